/* Stand-in for the JPush SDK's TagAliasCallback: the callback this app implements. */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of JPushInterface.setAliasAndTags; code 0 means success.
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
