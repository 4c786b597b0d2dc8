// Stand-in for the uni-app mini-program SDK (io.dcloud, not served): the screen WeChat opens with a payment result.
// The result belongs to the mini-program runtime, which is not rebuilt, so the screen closes at once.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
