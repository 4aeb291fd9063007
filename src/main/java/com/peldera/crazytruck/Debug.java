/*
 * Sends info, warning and error text to the Android log under one shared tag, and holds string key
 * constants kept in one place.
 */
package com.peldera.crazytruck;

public class Debug {
    /**
     * The three log methods below all use this tag, so filtering the log by it shows every message
     * from this class.
     */
    public static final String TAG = "Unity android";


    public static void Log(String str) {
        android.util.Log.i(TAG, str);
    }

    public static void Warning(String str) {
        android.util.Log.w(TAG, str);
    }

    public static void Error(String str) {
        android.util.Log.e(TAG, str);
    }


    public static final String PowerStrengthPs = "PowerStrengthPs";
    public static final String PhysicalKey = "PowerStrength";
    public static final String TitleKey = "GameTitle";
    public static final String LeaveGameForOneDayKey = "LeaveGameForOneDayKey";
    public static final String LeaveGameForLongTimeKey = "LeaveGameForLongTimeKey";


}
