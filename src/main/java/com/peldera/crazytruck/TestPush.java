/*
 * Schedules repeating alarms the same way as PushNotification, but each broadcast posts a randomly
 * worded notification. Tapping it opens MainActivity with a random reward of 150 to 250 as "gift".
 * Two random helpers pick the wording number, 1 to 3, and the reward. The wording number is also
 * the notification id, so a new notification replaces a shown one with the same wording.
 */
package com.peldera.crazytruck;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.Random;

public class TestPush extends BroadcastReceiver {
    /**
     * Not changed anywhere in this class, so every tap intent uses request code 1.
     * FLAG_UPDATE_CURRENT then rewrites that one pending intent's gift extra on every broadcast.
     */
    private static int m_nLastID = 1;

    public TestPush() {
    }

    public static int RandomNum() {
        Random random = new Random();
        // nextInt(3) gives 0 to 2, so the result is 1 to 3, matching the three numbered cases of
        // RandomContent.
        return random.nextInt(3) + 1;
    }

    public static int RandomReward() {
        Random random = new Random();
        // nextInt(101) gives 0 to 100, so the reward ranges from 150 to 250 inclusive.
        return random.nextInt(101) + 150;
    }

    public static String RandomContent(int type) {
        String content = "";
        // Types 1 to 3 pick different lines; any other value gets the same line as type 2.
        switch (type) {
            case 1:
                content = "嗨！司机兄弟，你有一笔奖金可以领取！还不快来？";
                break;
            case 2:
                content = "立即打开游戏，领取礼物开始你的货车司机生涯吧！";
                break;
            case 3:
                content = "你有一笔丰厚的奖金还没领取~立即打开游戏驾驶真实货车吧！";
                break;
            default:
                content = "立即打开游戏，领取礼物开始你的货车司机生涯吧！";
                break;
        }

        return content;
    }

    public static void ShowNotificationRepeated(int alarmID, String appname, String title, String content, int hour, int min, int sec, int times) {
        Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent(activity, TestPush.class);
        intent.putExtra("appname", appname);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        // The extra is a fixed 200, not the alarm id, and onReceive never reads it; it picks a
        // random reward instead.
        intent.putExtra("gift", 200);
        PendingIntent sender = PendingIntent.getBroadcast(activity, alarmID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, min);
        c.set(Calendar.SECOND, sec);
        long firstTime = c.getTimeInMillis();
        long systemTime = System.currentTimeMillis();
        // move a past start time forward by whole periods until it is no longer past
        while (firstTime < systemTime) {
            firstTime += times * 1000L;
        }
        // For example, a 09:00 target at 10:30 with times 3600 starts at 11:00 and then repeats
        // hourly.
        am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, times * 1000L, sender);
        Log.d("Unity", "repeat finish");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        Log.d("Unity", "NotificationHelper.onReceive");
        //随机推送内容
        int num = RandomNum();
        try {
            // The lookup only decides whether to continue; the launch target below is
            // MainActivity, not this class.
            context.getClassLoader().loadClass("com.unity3d.player.UnityPlayerProxyActivity");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // When MainActivity receives this as a new intent, onNewIntent reads gift and forwards the
        // reward to the game.
        Intent launchIntent = new Intent(context,MainActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launchIntent.setAction(Intent.ACTION_MAIN);
        launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launchIntent.putExtra("gift", RandomReward());//随机金币范围150-250
        PendingIntent contentIntent = PendingIntent.getActivity(context,m_nLastID,launchIntent,PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context);
        builder.setSmallIcon(context.getApplicationInfo().icon);
        builder.setTicker("显示第二个通知");
        builder.setContentTitle(title);
        String des = RandomContent(num);
        builder.setContentText(des);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(Notification.DEFAULT_ALL);
        // Tapping removes the notification, unlike PushNotification's no-clear notifications.
        builder.setAutoCancel(true);
        builder.setContentIntent(contentIntent);
        Notification notification = builder.build();

        notification.defaults |= Notification.DEFAULT_SOUND;

        notification.defaults |= Notification.DEFAULT_VIBRATE;

        //发起通知
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // num is 1 to 3, so this replaces any shown notification that used the same wording.
        mNotificationManager.notify(num, notification);
        Log.d("Unity", "receiver finish");
    }
}
