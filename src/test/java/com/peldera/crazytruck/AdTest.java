/*
 * Checks that MainActivity's ad methods, called as the game's scripts call them, drive the
 * AresAdSdk singleton and send the right messages back to the game. The AresAdSdk shown here finds
 * the ad ready for a placement tag in the system property zeus.ad.TAG, so each test sets that
 * property before it asks or shows. Results are read in two places: the SDK's set of ads on screen
 * (isShown) and sent(), the logged messages to the game.
 */
package com.peldera.crazytruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdType;

import java.util.List;

import org.junit.Test;

public class AdTest extends GameTestBase {
    private final AresAdSdk ads = AresAdSdk.getInstance();

    @Test
    public void videoReadyPlaysToTheGame() {
        // No zeus.ad.noVideo property is set, so hasRewardAd gives null and no video is ready for
        // this tag.
        assertFalse(activity.HasVideo("noVideo"));
        System.setProperty("zeus.ad.video", "VIDEO");
        // The value VIDEO goes through AdType.valueOf, so it must match an enum name exactly.
        assertTrue(activity.HasVideo("video"));
        activity.ShowVideo(1, "video");
        assertEquals(List.of("GlobalA VedioPlayedCallback succ_1"), sent());
    }

    @Test
    public void interstitialClickReachesTheGame() {
        System.setProperty("zeus.ad.inter", "INTERSTITIAL");
        assertTrue(activity.HasInterstitial("inter"));
        // An ad is ready for this tag, but it is an interstitial, and HasVideo is expected to
        // answer false for it.
        assertFalse(activity.HasVideo("inter"));
        activity.ShowInterstitial("inter");
        // The interstitial's CLICK_AD event is expected to reach the game through the same
        // VedioPlayedCallback method as a finished video, with its own success message.
        assertEquals(List.of("GlobalA VedioPlayedCallback succ_2"), sent());
        // showInterstitialAd marks the interstitial as shown only when the tag's property is
        // INTERSTITIAL.
        assertTrue(ads.isShown(AdType.INTERSTITIAL));
    }

    @Test
    public void closeAdMapsNumbersToTypes() {
        System.setProperty("zeus.ad.inter", "INTERSTITIAL");
        // showBannerAd ignores the tag, so a banner needs no property and is always marked shown.
        activity.ShowBanner(0, "banner");
        activity.ShowInterstitial("inter");
        activity.CloseAd(3);
        assertFalse(ads.isShown(AdType.INTERSTITIAL));
        assertTrue(ads.isShown(AdType.BANNER));
        activity.CloseAd(2);
        assertFalse(ads.isShown(AdType.BANNER));
        activity.ShowBanner(0, "banner");
        // A number with no ad type of its own, such as 9, is still expected to close the banner.
        activity.CloseAd(9);
        assertFalse(ads.isShown(AdType.BANNER));
        activity.ShowBanner(0, "banner");
        activity.ShowInterstitial("inter");
        activity.CloseAllAd();
        assertFalse(ads.isShown(AdType.BANNER) || ads.isShown(AdType.INTERSTITIAL));
    }

    @Test
    public void backKeyAndShowExitCloseTheInterstitialFirst() {
        System.setProperty("zeus.ad.inter", "INTERSTITIAL");
        activity.ShowInterstitial("inter");
        // With an interstitial on screen, AresAdSdk.onBackPressed removes it and returns true, so
        // this first press must not finish the activity.
        activity.onBackPressed();
        assertFalse(activity.isFinishing() || ads.isShown(AdType.INTERSTITIAL));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The previous activity is finishing, so a fresh MainActivity is built before ShowExit is
        // tried in the same way.
        startGame();
        activity.ShowInterstitial("inter");
        activity.ShowExit();
        assertFalse(activity.isFinishing());
        activity.ShowExit();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showAdTipFollowsTheService() {
        // Boolean.getBoolean reads zeus.adTip: it is false when the property is unset and true
        // only for "true" in any letter case.
        assertFalse(activity.ShowAdTip());
        System.setProperty("zeus.adTip", "true");
        assertTrue(activity.ShowAdTip());
    }
}
