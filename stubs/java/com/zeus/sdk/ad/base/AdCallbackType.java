// Stand-in for the ad, billing, sign-in and analytics SDK: what an ad reports.
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    PLAY_FINISH, CLICK_AD
}
