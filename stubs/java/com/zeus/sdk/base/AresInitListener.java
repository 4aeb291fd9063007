// Stand-in for the ad, billing, sign-in and analytics SDK: the listener of the platform's sign-in and payments.
package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

public interface AresInitListener {
    void onLogout();

    void onLoginResult(int errCode, AresToken aresToken);

    void onPayResult(int errCode, String msg);

    void onSwitchAccount(AresToken aresToken);
}
