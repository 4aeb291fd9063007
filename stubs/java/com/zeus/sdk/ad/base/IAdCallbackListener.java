// Stand-in for the ad, billing, sign-in and analytics SDK: the listener of ad events.
package com.zeus.sdk.ad.base;

public interface IAdCallbackListener {
    void onAdCallback(AdType adType, AdCallbackType callbackType, String msg);
}
