// Stand-in for the ad, billing, sign-in and analytics SDK: the platform's sign-in and billing. No account
// service is here, so sign-in fails (5); every purchase answers unpaid (11) unless a test's own
// call, setPaying(true), makes the store pay.
package com.zeus.sdk.base;

import android.app.Activity;

import com.zeus.sdk.param.PayParams;

public class AresPlatform {
    private static final AresPlatform instance = new AresPlatform();
    private Activity activity;
    private AresInitListener listener;
    private boolean paying;
    private String paidProductId;

    public static AresPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity, AresInitListener listener) {
        this.activity = activity;
        this.listener = listener;
        paying = false;
        paidProductId = null;
        listener.onLoginResult(5, null);
    }

    public AresInitListener getInitListener() {
        return listener;
    }

    public void setPaying(boolean paying) {
        this.paying = paying;
    }

    public void pay(Activity activity, PayParams params) {
        android.util.Log.i("AresPlatform", "pay " + params);
        if (paying) {
            paidProductId = params.getProductId();
            listener.onPayResult(10, "{\"productId\":\"" + paidProductId + "\"}");
        } else {
            listener.onPayResult(11, "unpaid");
        }
    }

    public void checkPay(AresPayListener payListener) {
        if (paidProductId != null) {
            payListener.onResult(10, paidProductId);
        } else {
            payListener.onResult(11, "no paid order");
        }
    }

    public void exitSDK() {
        activity.finish();
    }
}
