// Stand-in for the ad, billing, sign-in and analytics SDK: its tools. Switches, channel, custom
// parameter and test flag come from the system properties zeus.switch.KEY, zeus.channel,
// zeus.customParam and zeus.testEnv; a redemption code CODE is good once when zeus.code.CODE
// gives its reward.
package com.zeus.sdk.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;

import java.util.HashSet;
import java.util.Set;

public class SdkTools {
    private static final Set<String> usedCodes = new HashSet<>();

    public static boolean swichState(String key) {
        return Boolean.getBoolean("zeus.switch." + key);
    }

    public static String getChannelName() {
        return System.getProperty("zeus.channel");
    }

    public static String getCustomParam() {
        return System.getProperty("zeus.customParam");
    }

    public static boolean isTestEnv() {
        return Boolean.getBoolean("zeus.testEnv");
    }

    public static long getStandardTime() {
        return System.currentTimeMillis();
    }

    private static boolean open(String uri) {
        Activity activity = UnityPlayer.currentActivity;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean skipQQChat(String qq) {
        return open("mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    public static void gotoMarket(AresAwardCallback callback) {
        if (open("market://details?id=" + UnityPlayer.currentActivity.getPackageName())) {
            callback.onAward("market");
        }
    }

    public static void useRedemptionCode(String code, DataCallback<String> callback) {
        String reward = System.getProperty("zeus.code." + code);
        if (reward != null && usedCodes.add(code)) {
            callback.onSuccess(reward);
        } else {
            callback.onFailed(1, "invalid code");
        }
    }
}
