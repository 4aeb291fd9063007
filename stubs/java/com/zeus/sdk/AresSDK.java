// Stand-in for the ad, billing, sign-in and analytics SDK: the lifecycle hooks, which log each call with its values.
package com.zeus.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import java.util.Arrays;

public class AresSDK {
    public static final String TAG = "AresSDK";
    private static final AresSDK instance = new AresSDK();

    public static AresSDK getInstance() {
        return instance;
    }

    static void log(String tag, String call, Object... values) {
        Log.i(tag, call + Arrays.deepToString(values));
    }

    public void onCreate() {
        log(TAG, "onCreate");
    }

    public void onPause() {
        log(TAG, "onPause");
    }

    public void onResume() {
        log(TAG, "onResume");
    }

    public void onDestroy() {
        log(TAG, "onDestroy");
    }

    public void onRestart() {
        log(TAG, "onRestart");
    }

    public void onStart() {
        log(TAG, "onStart");
    }

    public void onStop() {
        log(TAG, "onStop");
    }

    public void onNewIntent(Intent intent) {
        log(TAG, "onNewIntent", intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        log(TAG, "onActivityResult", requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log(TAG, "onConfigurationChanged", newConfig);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        log(TAG, "onRequestPermissionResult", requestCode, permissions, grantResults);
    }
}
