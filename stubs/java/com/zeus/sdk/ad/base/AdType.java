// Stand-in for the ad, billing, sign-in and analytics SDK: the kinds of ad.
package com.zeus.sdk.ad.base;

public enum AdType {
    SPLASH, BANNER, INTERSTITIAL, NATIVE, VIDEO
}
