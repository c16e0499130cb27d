// Stand-in for JPush's JPushInterface (the JPush SDK is not served by any registry here): there
// is no push service, so setting an alias always succeeds; the callback hears responseCode 0 on
// the main thread.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void setAlias(Context context, final String alias,
            final TagAliasCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, null);
            }
        });
    }
}
