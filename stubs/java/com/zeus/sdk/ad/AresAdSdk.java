// Stand-in for the ad, billing, sign-in and analytics SDK: the ad SDK. The ad ready for a placement TAG is
// the system property zeus.ad.TAG (VIDEO or INTERSTITIAL); a reward ad plays to its end, an
// interstitial is clicked and stays on screen, as a banner does, until it is closed.
package com.zeus.sdk.ad;

import android.app.Activity;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;

import java.util.EnumSet;
import java.util.Set;

public class AresAdSdk {
    private static final AresAdSdk instance = new AresAdSdk();
    private final Set<AdType> shown = EnumSet.noneOf(AdType.class);
    private IAdCallbackListener callbackListener;

    public static AresAdSdk getInstance() {
        return instance;
    }

    public void init(Activity activity, IAdListener listener) {
        shown.clear();
        callbackListener = null;
        listener.onInitResult(0, "init success");
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        callbackListener = listener;
    }

    public boolean isShown(AdType type) {
        return shown.contains(type);
    }

    public AdType hasRewardAd(Activity activity, String tag) {
        String ad = System.getProperty("zeus.ad." + tag);
        return ad == null ? null : AdType.valueOf(ad);
    }

    public void showRewardAd(Activity activity, String tag) {
        AdType ad = hasRewardAd(activity, tag);
        if (ad != null && callbackListener != null) {
            callbackListener.onAdCallback(ad, AdCallbackType.PLAY_FINISH, tag);
        }
    }

    public void showInterstitialAd(Activity activity, String tag) {
        if (hasRewardAd(activity, tag) == AdType.INTERSTITIAL) {
            shown.add(AdType.INTERSTITIAL);
            if (callbackListener != null) {
                callbackListener.onAdCallback(AdType.INTERSTITIAL, AdCallbackType.CLICK_AD, tag);
            }
        }
    }

    public void showBannerAd(Activity activity, int bannerType, String tag) {
        shown.add(AdType.BANNER);
    }

    public void closeAd(AdType type) {
        shown.remove(type);
    }

    public void closeAd() {
        shown.clear();
    }

    public boolean onBackPressed() {
        return shown.remove(AdType.INTERSTITIAL);
    }

    public boolean showAdTip() {
        return Boolean.getBoolean("zeus.adTip");
    }

    public void exit() {
        shown.clear();
    }
}
