/* Stand-in for the JPush SDK's BasicPushNotificationBuilder: the constructor and the three fields this app sets. */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Notification style for pushes: small icon, Notification.FLAG_* flags and DEFAULT_* defaults.
 */
public class BasicPushNotificationBuilder {
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    protected final Context mContext;

    public BasicPushNotificationBuilder(Context context) {
        mContext = context;
    }
}
