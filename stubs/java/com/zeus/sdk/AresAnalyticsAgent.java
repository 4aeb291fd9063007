// Stand-in for the ad, billing, sign-in and analytics SDK: analytics, which logs each call with its values.
package com.zeus.sdk;

import java.util.Map;

public class AresAnalyticsAgent {
    public static final String TAG = "AresAnalyticsAgent";

    public static void onPlayerLevel(int level) {
        AresSDK.log(TAG, "onPlayerLevel", level);
    }

    public static void startLevel(String levelId) {
        AresSDK.log(TAG, "startLevel", levelId);
    }

    public static void failLevel(String levelId) {
        AresSDK.log(TAG, "failLevel", levelId);
    }

    public static void finishLevel(String levelId) {
        AresSDK.log(TAG, "finishLevel", levelId);
    }

    public static void buy(String item, int count, double price) {
        AresSDK.log(TAG, "buy", item, count, price);
    }

    public static void use(String item, int count, double price) {
        AresSDK.log(TAG, "use", item, count, price);
    }

    public static void bonus(String item, int count, double price, int type) {
        AresSDK.log(TAG, "bonus", item, count, price, type);
    }

    public static void bonus(double coinAmount, int type) {
        AresSDK.log(TAG, "bonus", coinAmount, type);
    }

    public static void onEvent(String eventId) {
        AresSDK.log(TAG, "onEvent", eventId);
    }

    public static void onEvent(String eventId, Map<String, String> kvList) {
        AresSDK.log(TAG, "onEvent", eventId, kvList);
    }

    public static void onEventValue(String eventId, Map<String, String> kvList, int value) {
        AresSDK.log(TAG, "onEventValue", eventId, kvList, value);
    }
}
