// Stand-in for JPush's TagAliasCallback (the JPush SDK is not served by any registry here):
// told the outcome of JPushInterface.setAlias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
