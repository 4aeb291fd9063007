/*
 * Acts as the Unity game's main activity and connects it to a platform SDK for login, payment,
 * analytics and ads. onCreate registers the platform listener, forwards onCreate to the SDK and
 * then starts the ad SDK, whose init result installs the ad callback listener. Each lifecycle
 * callback is also passed to the SDK. Results from payments, pay checks, market awards, redemption
 * codes, ad events and notification launches go back to the game through UnitySendMessage to the
 * "GlobalA" object. Each result carries a method name and a string payload, often prefixed "succ_"
 * or "fail_". Many public methods are one-line pass-throughs to SDK calls.
 */
package com.peldera.crazytruck;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPayListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.tools.SdkTools;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    // region SDK状态相关
    private boolean hasRewardFromMarket = false;
    /**
     * GotoMarket uses this single timer: each award callback schedules a new one-shot task on it,
     * so the message to the game is sent from the timer's thread.
     */
    Timer timer = new Timer();
    /**
     * Overwritten on every award, so it only references the most recently scheduled task.
     */
    TimerTask task;
    int _customVal = -1;

    /**
     * onCreate calls this before it forwards onCreate to the SDK, so the listener is registered
     * first.
     */
    public void InitSDK() {
        AresPlatform.getInstance().init(this, new AresInitListener() {

            @Override
            public void onLogout() {
            }

            public void onInitResult(int errCode, String msg) {
            }

            @Override
            public void onLoginResult(int errCode, AresToken aresToken) {
                // Only code 5 acts, by showing a toast; code 4 and any other code are ignored.
                switch (errCode) {
                    case 4:
                        break;
                    case 5:
                        Toast.makeText(MainActivity.this, "登录失败 ---- Demo提示,请修改", Toast.LENGTH_LONG).show();
                        break;
                }
            }

            @Override
            public void onPayResult(int errCode, String msg) {
                // Each handled code sends one PayCallBack message: 10 reports success with the
                // product id, while 11, 33 and 34 report failure with the raw message. Any other
                // code sends nothing, so the game gets no reply for it.
                switch (errCode) {
                    case 10:
                        // Stays "0" when msg is not JSON or has no productId, since either case
                        // throws JSONException. For example, {"productId":"gem1"} gives
                        // "succ_gem1", and the text "ok" gives "succ_0".
                        String productId = "0";
                        try {
                            JSONObject result = new JSONObject(msg);
                            productId = result.getString("productId");
                        } catch (JSONException ex) {
                        }
                        UnityPlayer.UnitySendMessage("GlobalA", "PayCallBack", "succ_" + productId);
                        break;
                    case 11:
                        UnityPlayer.UnitySendMessage("GlobalA", "PayCallBack", "fail_" + msg);
                        ShowToast(msg);
                        break;
                    case 33:
                        UnityPlayer.UnitySendMessage("GlobalA", "PayCallBack", "fail_" + msg);
                        ShowToast("取消支付");
                        break;
                    case 34:
                        UnityPlayer.UnitySendMessage("GlobalA", "PayCallBack", "fail_" + msg);
                        ShowToast(msg);
                        break;
                }
            }

            @Override
            public void onSwitchAccount(AresToken aresToken) {
            }
        });
    }

    public void InitADSDK() {
        AresAdSdk.getInstance().init(this, new IAdListener() {
            @Override
            public void onInitResult(int i, String s) {
                // The ad callback listener is installed only after the ad SDK reports an init
                // result, whatever its code.
                SetAdCallbackListener();

            }

            @Override
            public void onAward(String s) {
            }
        });
    }

    public void Init() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InitSDK();
        AresSDK.getInstance().onCreate();

        InitADSDK();
        Init();
    }

    @Override
    public void onPause() {
        // The SDK hook runs before the superclass in pause, resume, restart, start and stop, but
        // after it in onDestroy.
        AresSDK.getInstance().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        AresSDK.getInstance().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AresSDK.getInstance().onDestroy();

        // Ad SDK shutdown runs last, after the platform SDK's destroy hook.
        AresAdSdk.getInstance().exit();
    }

    @Override
    public void onRestart() {
        AresSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public void onStart() {
        AresSDK.getInstance().onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        AresSDK.getInstance().onStop();
        super.onStop();
    }


    @Override
    public void onNewIntent(Intent intent) {
        AresSDK.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
        // A notification launch carries "gift", with -1 meaning absent, so only values of 0 or
        // more reach the game, as decimal text; for example, 200 is sent as "200".
        int gift = intent.getIntExtra("gift", -1);
        if (gift > -1) {
            UnityPlayer.UnitySendMessage("GlobalA", "OpenFromNotifyCallBack", gift + "");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AresSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // When the ad SDK consumes the back press, the default handling in the superclass is
        // skipped.
        if (AresAdSdk.getInstance().onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AresSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    // endregion

    public void ShowExit() {
        // Uses the same ad check as onBackPressed, but when the ad SDK does not consume it, this
        // starts the platform SDK's exit flow instead of the activity's back handling.
        if (AresAdSdk.getInstance().onBackPressed()) {
            return;
        }
        AresPlatform.getInstance().exitSDK();
    }

    public boolean CheckCtrl(String SwichKey) {
        return true;
    }

    public boolean CanShowSwich(String SwichKey) {
        // Reads a named switch from the SDK; CanShowMarket is the same check with the fixed key
        // "showMarket".
        return SdkTools.swichState(SwichKey);
    }

    public boolean CanShowMarket() {
        return SdkTools.swichState("showMarket");
    }

    public String GetChannelName() {
        return SdkTools.getChannelName();
    }

    public void OnPlayerLevel(int level) {
        AresAnalyticsAgent.onPlayerLevel(level);
    }

    public void StartLevel(String levelID) {
        AresAnalyticsAgent.startLevel(levelID);
    }

    public void FailLevel(String levelID) {
        AresAnalyticsAgent.failLevel(levelID);
    }

    public void FinishLevel(String leveID) {
        AresAnalyticsAgent.finishLevel(leveID);
    }

    public void Buy(String item, int count, double price) {
        AresAnalyticsAgent.buy(item, count, price);
    }

    public void Use(String item, int count, double price) {
        AresAnalyticsAgent.use(item, count, price);
    }

    public void Bonus(String item, int count, double price, int type) {
        AresAnalyticsAgent.bonus(item, count, price, type);
    }

    public void Bonus(double coinAmount, int type) {
        AresAnalyticsAgent.bonus(coinAmount, type);
    }

    public void OnEvent(String eventId) {
        AresAnalyticsAgent.onEvent(eventId);
    }

    public void OnEvent(String eventId, Map<String, String> kvList) {
        AresAnalyticsAgent.onEvent(eventId, kvList);
    }

    public void OnEventValue(String eventId, Map<String, String> kvList, int value) {
        AresAnalyticsAgent.onEventValue(eventId, kvList, value);
    }

    public long GetStandardTime() {
        return SdkTools.getStandardTime();
    }

    public boolean IsTestEnv() {
        return SdkTools.isTestEnv();
    }

    public void ShowToastInGame(String str) {
        // Concatenating "" turns a null argument into the text "null" before it reaches the toast.
        ShowToast(str + "");
    }

    /**
     * Static so the pay and redemption listeners can call it. It posts to the UI thread of
     * UnityPlayer.currentActivity, so callers may be on any thread, but that activity must be set.
     */
    public static void ShowToast(final String content) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(UnityPlayer.currentActivity, content, Toast.LENGTH_LONG).show();
            }
        });
    }

    public boolean SkipQQ(String qq) {
        return SdkTools.skipQQChat(qq);
    }

    public String GetCustomParam() {
        return SdkTools.getCustomParam();
    }


    /**
     * The quantity is always 1. The outcome arrives later in onPayResult, registered in InitSDK,
     * not as a return value.
     */
    public void Pay(String proID, String name, String desc, int price) {
        PayParams params = new PayParams();
        params.setProductId(proID);
        params.setProductName(name);
        params.setProductDesc(desc);
        params.setBuyNum(1);
        params.setPrice(price);

        AresPlatform.getInstance().pay(this, params);
    }

    public void CheckPay() {
        // Only codes 10 and 11 reach the game as CheckPayCallBack; on failure the message is also
        // shown as a toast, and any other code sends nothing.
        AresPlatform.getInstance().checkPay(new AresPayListener() {
            @Override
            public void onResult(int code, String message) {
                if (code == 10) {
                    UnityPlayer.UnitySendMessage("GlobalA", "CheckPayCallBack", "succ_" + message);
                } else if (code == 11) {
                    UnityPlayer.UnitySendMessage("GlobalA", "CheckPayCallBack", "fail_" + message);
                    ShowToast(message);
                }
            }
        });
    }

    public void GotoMarket() {
        SdkTools.gotoMarket(new AresAwardCallback() {
            @Override
            public void onAward(String s) {
                // After a 50 ms delay on the shared timer, the fixed payload "6082" goes to
                // GotoMarketCallback; the award string s is not passed on.
                task = new TimerTask() {
                    public void run() {
                        Debug.Log("发放奖励回调");
                        UnityPlayer.UnitySendMessage("GlobalA", "GotoMarketCallback", "6082");
                    }
                };
                timer.schedule(task, 50);
            }
        });
    }

    public void UseRedemptionCode(String code) {
        // Success forwards the SDK's string as it is. Failure sends "code_message" and toasts the
        // message; for example, code 3 with "used" becomes "3_used".
        SdkTools.useRedemptionCode(code, new DataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                UnityPlayer.UnitySendMessage("GlobalA", "UseRedemptionCodeCallbackSucc", s);
            }

            @Override
            public void onFailed(int i, String s) {
                UnityPlayer.UnitySendMessage("GlobalA", "UseRedemptionCodeCallbackFail", i + "_" + s);
                ShowToast(s);
            }
        });

    }


    public void ShowBanner(int banner_type, String tag) {
        AresAdSdk.getInstance().showBannerAd(this, banner_type, tag);
    }

    public boolean HasBanner() {
        return true;
    }


    public boolean HasVideo(String tag) {
        // hasRewardAd reports which ad type is ready for the tag. This returns true only for a
        // video, and HasInterstitial compares the same call with an interstitial, so the two
        // cannot both be true from one reported type.
        return AresAdSdk.getInstance().hasRewardAd(this, tag) == AdType.VIDEO;
    }

    public void ShowVideo(int ty, String tag) {
        Debug.Log("zeus--------------ShowVideo");
        // Completion comes back later as VedioPlayedCallback "succ_1", from the listener set in
        // SetAdCallbackListener.
        AresAdSdk.getInstance().showRewardAd(this, tag);
    }

    public boolean HasInterstitialGift(String tag) {
        return false;
    }

    public boolean HasInterstitial(String tag) {
        return AresAdSdk.getInstance().hasRewardAd(this, tag) == AdType.INTERSTITIAL;
    }

    public void ShowInterstitial(String tag) {
        AresAdSdk.getInstance().showInterstitialAd(this, tag);
    }


    /**
     * Maps the game's codes 1 to 5 to splash, banner, interstitial, native and video; any other
     * code, for example 0 or 7, falls back to banner.
     */
    public void CloseAd(int adType) {
        AdType type = AdType.BANNER;
        if (adType == 1) {
            type = AdType.SPLASH;
        } else if (adType == 2) {
            type = AdType.BANNER;
        } else if (adType == 3) {
            type = AdType.INTERSTITIAL;
        } else if (adType == 4) {
            type = AdType.NATIVE;
        } else if (adType == 5) {
            type = AdType.VIDEO;
        }
        AresAdSdk.getInstance().closeAd(type);
    }

    public void CloseAllAd() {
        AresAdSdk.getInstance().closeAd();
    }

    public boolean HasNative(String tag) {
        return true;
    }

    public boolean HasMore(String tag) {
        return true;
    }


    public void OpenEmail() {
        Uri uri = Uri.parse("mailto:support@mail.example");
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

    public void CallPhone(String tel) {
        // Without the permission, this only requests it and returns, so no call is placed. The
        // game has to call again after the permission is granted.
        if (checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_CALL_PHONE_REQUEST_CODE);
        } else {
            // ACTION_CALL dials at once, which is why the CALL_PHONE permission is checked first.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
        }
    }

    public boolean ShowAdTip() {
        return AresAdSdk.getInstance().showAdTip();
    }

    /**
     * Runs from the ad SDK's init result. Only two events reach the game, both as
     * VedioPlayedCallback: a finished video sends "succ_1" and a clicked interstitial sends
     * "succ_2". All other ad types and events are dropped.
     */
    public void SetAdCallbackListener() {
        //广告回调
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType callbackType, String msg) {
                if (adType == AdType.VIDEO && callbackType == AdCallbackType.PLAY_FINISH) {
                    Debug.Log("zeus---VIDEO-----------PLAY_FINISH");
                    UnityPlayer.UnitySendMessage("GlobalA", "VedioPlayedCallback", "succ_1");
                } else if (adType == AdType.INTERSTITIAL && callbackType == AdCallbackType.CLICK_AD) {
                    Debug.Log("zeus---INTERSTITIAL-----------CLICK_AD");
                    UnityPlayer.UnitySendMessage("GlobalA", "VedioPlayedCallback", "succ_2");
                }

            }
        });
    }

    /**
     * The request code CallPhone passes to requestPermissions; the result arrives in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_CALL_PHONE_REQUEST_CODE = 1001;


}
