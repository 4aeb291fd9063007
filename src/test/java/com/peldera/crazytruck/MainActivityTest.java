/*
 * Calls MainActivity's public methods directly, as the game's scripts do, and checks their
 * effects: messages to the game (sent()), calls logged by the SDK classes, toasts, and the intents
 * the activity starts. Each test gets a fresh activity from GameTestBase.startGame. Switches, the
 * channel, redemption codes and similar answers are driven by system properties that the tests set
 * before calling.
 */
package com.peldera.crazytruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdType;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends GameTestBase {
    /**
     * Takes the next started intent off the shadow's queue, so successive calls return successive
     * intents; it gives null when none is left.
     */
    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startInitsTheSdksAndForwardsTheLifecycle() {
        assertEquals(activity, UnityPlayer.currentActivity);
        // The AresPlatform shown here always reports sign-in error 5 from init, and the test
        // expects this fixed text as the toast at start.
        assertEquals("登录失败 ---- Demo提示,请修改", ShadowToast.getTextOfLatestToast());
        // A banner is put on screen first, so the check after destroy shows that closing the
        // activity removes it.
        activity.ShowBanner(0, "banner");
        controller.pause().stop().destroy();
        assertEquals(List.of("onCreate[]", "onStart[]", "onResume[]", "onPause[]", "onStop[]", "onDestroy[]"),
                logs(AresSDK.TAG));
        assertFalse(AresAdSdk.getInstance().isShown(AdType.BANNER));
    }

    @Test
    public void giftFromNotificationReachesTheGame() {
        // An intent without a "gift" extra is expected to send nothing to the game.
        controller.newIntent(new Intent(activity, MainActivity.class));
        // A gift of 0 is still forwarded, so 0 counts as a real gift value and not as "no gift".
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("gift", 0));
        assertEquals(List.of("GlobalA OpenFromNotifyCallBack 0"), sent());
    }

    @Test
    public void switchesFollowTheService() {
        // CheckCtrl is expected to answer true for any name, while the other switches stay false
        // until their properties are set.
        assertTrue(activity.CheckCtrl("any"));
        assertFalse(activity.CanShowSwich("showShop"));
        assertFalse(activity.CanShowMarket());
        System.setProperty("zeus.switch.showShop", "true");
        System.setProperty("zeus.switch.showMarket", "true");
        assertTrue(activity.CanShowSwich("showShop"));
        assertTrue(activity.CanShowMarket());
    }

    @Test
    public void channelAndParametersComeFromTheService() {
        System.setProperty("zeus.channel", "vivo");
        System.setProperty("zeus.customParam", "p=1");
        assertEquals("vivo", activity.GetChannelName());
        assertEquals("p=1", activity.GetCustomParam());
        assertFalse(activity.IsTestEnv());
        // Only requires the returned time to lie within 5 seconds of the wall clock, in
        // milliseconds.
        assertTrue(Math.abs(activity.GetStandardTime() - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void analyticsReachTheServiceWithTheirValues() {
        activity.OnPlayerLevel(3);
        activity.StartLevel("L1");
        activity.FailLevel("L1");
        activity.FinishLevel("L2");
        activity.Buy("fuel", 2, 1.5);
        activity.Use("fuel", 1, 1.5);
        activity.Bonus("tyre", 1, 3.0, 2);
        activity.Bonus(50.0, 1);
        activity.OnEvent("crash");
        activity.OnEvent("crash", Map.of("road", "hill"));
        activity.OnEventValue("score", Map.of("road", "hill"), 90);
        // AresSDK.log formats each call as its name followed by Arrays.deepToString of its values,
        // so maps appear through their toString. The one-entry maps keep that text fixed.
        assertEquals(List.of("onPlayerLevel[3]", "startLevel[L1]", "failLevel[L1]", "finishLevel[L2]",
                "buy[fuel, 2, 1.5]", "use[fuel, 1, 1.5]", "bonus[tyre, 1, 3.0, 2]", "bonus[50.0, 1]",
                "onEvent[crash]", "onEvent[crash, {road=hill}]", "onEventValue[score, {road=hill}, 90]"),
                logs(AresAnalyticsAgent.TAG));
    }

    @Test
    public void toastsShowTheirText() {
        activity.ShowToastInGame("加油");
        assertEquals("加油", ShadowToast.getTextOfLatestToast());
        // ShowToastInfo is static and is called without an activity.
        PushNotification.ShowToastInfo("再见");
        assertEquals("再见", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void skipQQOpensTheChat() {
        assertTrue(activity.SkipQQ("12345"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345", started().getDataString());
    }

    @Test
    public void gotoMarketOpensTheStoreThenRewards() throws InterruptedException {
        activity.GotoMarket();
        assertEquals("market://details?id=com.peldera.crazytruck", started().getDataString());
        // The reward message arrives after a delay, so the test polls up to 100 times 20 ms, that
        // is 2 seconds, before asserting.
        for (int i = 0; i < 100 && sent().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(List.of("GlobalA GotoMarketCallback 6082"), sent());
    }

    @Test
    public void redemptionCodeIsGoodOnce() {
        System.setProperty("zeus.code.TRUCK", "500");
        // The code is worth 500 the first time; the second use and the empty code both fail with
        // error 1 and the toast "invalid code".
        activity.UseRedemptionCode("TRUCK");
        activity.UseRedemptionCode("TRUCK");
        activity.UseRedemptionCode("");
        assertEquals(List.of("GlobalA UseRedemptionCodeCallbackSucc 500",
                "GlobalA UseRedemptionCodeCallbackFail 1_invalid code",
                "GlobalA UseRedemptionCodeCallbackFail 1_invalid code"), sent());
        assertEquals("invalid code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openEmailOffersMailApps() {
        activity.OpenEmail();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real mail intent in its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example", mail.getDataString());
    }

    @Test
    public void callPhoneAsksForThePermissionFirst() {
        activity.CallPhone("10086");
        // Without the CALL_PHONE permission, the first call is expected to request it with code
        // 1001.
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);
        // started() may give null here, and ACTION_CALL.equals(null) is false, so this also holds
        // when nothing was started.
        assertFalse(Intent.ACTION_CALL.equals(started().getAction()));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        activity.CallPhone("10086");
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }
}
