// Stand-in for the ad, billing, sign-in and analytics SDK: the listener of the ad SDK's init.
package com.zeus.sdk.ad.base;

public interface IAdListener {
    void onInitResult(int code, String msg);

    void onAward(String msg);
}
