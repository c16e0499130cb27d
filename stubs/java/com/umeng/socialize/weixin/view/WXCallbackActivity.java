// Stand-in for Umeng social SDK's WXCallbackActivity (the SDK is not served by any registry
// here): WeChat would call back into it, but there is no WeChat here, so it just finishes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
