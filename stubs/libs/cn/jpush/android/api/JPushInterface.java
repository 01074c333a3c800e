/* Stand-in for the JPush SDK's JPushInterface: the calls and broadcast constants this app uses; no push server is contacted. */
package cn.jpush.android.api;

import android.content.Context;
import android.util.SparseArray;

import java.util.Set;

/**
 * Keeps what the app hands it (notification builders, alias, tags) and reports every alias
 * request as successful (code 0) at once. Push broadcasts use the action and extra names below.
 */
public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final SparseArray<BasicPushNotificationBuilder> sBuilders = new SparseArray<>();
    private static boolean sStopped = true;
    private static String sAlias;
    private static Set<String> sTags;

    /** No logging of its own, so nothing to switch. */
    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
        sStopped = false;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    public static void setPushNotificationBuilder(Integer id, BasicPushNotificationBuilder builder) {
        sBuilders.put(id, builder);
    }

    public static BasicPushNotificationBuilder getPushNotificationBuilder(int id) {
        return sBuilders.get(id);
    }

    /** Stores alias and tags (null leaves the old value) and calls back with code 0. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        if (alias != null) sAlias = alias;
        if (tags != null) sTags = tags;
        if (callback != null) callback.gotResult(0, alias, tags);
    }

    public static String getAlias() {
        return sAlias;
    }

    public static Set<String> getTags() {
        return sTags;
    }
}
