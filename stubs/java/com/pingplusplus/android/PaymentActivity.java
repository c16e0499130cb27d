// Stand-in for Ping++'s PaymentActivity (the Ping++ SDK is not served by any registry here):
// there is no payment channel, so every charge (extra
// "com.pingplusplus.android.PaymentActivity.CHARGE") is answered unpaid: RESULT_CANCELED with
// "pay_result" = "cancel".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
