// Stand-in for the ad, billing, sign-in and analytics SDK: the callback of an award.
package com.zeus.sdk.base;

public interface AresAwardCallback {
    void onAward(String msg);
}
