/*
 * Schedules repeating alarms that broadcast back to this receiver, which then posts a notification
 * whose tap opens the Unity proxy activity with the alarm id as "gift". ShowNotificationRepeated
 * packs title, content and id into the broadcast intent and registers it with AlarmManager.
 * onReceive reads those extras back, builds the launch intent and posts the notification under
 * that same id. CancelNotification rebuilds a matching pending intent to remove an alarm. The
 * static helpers read UnityPlayer.currentActivity, so they need a running Unity activity.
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
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class PushNotification extends BroadcastReceiver {

    /**
     * Posts a short toast on the UI thread of the current Unity activity, so it may be called from
     * any thread.
     */
    public static void ShowToastInfo(final String content) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void ShowNotificationRepeated(int alarmID, String appname, String title, String content, int hour, int min, int sec, int times) {
        Log.d("Unity", "shownotify:" + alarmID + appname + title + content + hour + min + sec + times);
        final Activity activity = UnityPlayer.currentActivity;
        Intent intent = new Intent(activity, PushNotification.class);
        intent.putExtra("appname", appname);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("gift", alarmID);
        // The alarm id is the request code. FLAG_CANCEL_CURRENT cancels any earlier pending intent
        // with the same id and target before this one is created with the new extras.
        PendingIntent sender = PendingIntent.getBroadcast(activity, alarmID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        // The first fire time is today at hour:min:sec in the device's default time zone.
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, min);
        c.set(Calendar.SECOND, sec);
        long firstTime = c.getTimeInMillis();
        long systemTime = System.currentTimeMillis();
        // move a past start time forward by whole periods until it is no longer past
        while (firstTime < systemTime) {
            firstTime += times * 1000L;
        }
        // times is the period in seconds. For example, with a 09:00 target at 10:30 and times
        // 3600, firstTime moves to 10:00 and then 11:00; the alarm then repeats hourly and wakes
        // the device.
        am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, times * 1000L, sender);
    }

    public static void CancelNotification(int id) {
        Activity activity = UnityPlayer.currentActivity;
        // Pending intents are compared without their extras, so matching the request code and
        // target class is enough to cancel the alarm set for this id.
        PendingIntent pi = PendingIntent.getBroadcast(activity, id,
                new Intent(activity, PushNotification.class), 0);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pi);
    }

    public PushNotification() {
        Log.d("Unity", "push init");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        // The alarm id returns here as gift and serves as both the notification id and the tap
        // intent's request code, so each id has one notification slot.
        int gift = intent.getIntExtra("gift", -1);
        Log.d("Unity", "NotificationHelper.onReceive" + gift);
        Class<?> expandedlaunchcls = null;
        try {
            Log.d("Unity", "getclass");
            // Loading the class checks that the launch activity exists; if it fails, the method
            // returns without posting.
            expandedlaunchcls = context.getClassLoader().loadClass("com.unity3d.player.UnityPlayerProxyActivity");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Unity", "error:" + e);
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            Log.d("Unity", "getpackage");
            // The result is discarded; only an exception matters, and it ends the broadcast
            // without a notification.
            packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Unity", "error:" + e);
            return;
        }

        try {
            Intent launchIntent = new Intent(context, expandedlaunchcls);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            launchIntent.setAction(Intent.ACTION_MAIN);
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launchIntent.putExtra("gift", gift);

            // Flags 0 returns an existing matching intent unchanged, which keeps the same data
            // here because its only extra equals the request code.
            PendingIntent contentIntent = PendingIntent.getActivity(context, gift, launchIntent, 0);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = new Notification.Builder(context)
                    .setAutoCancel(false)
                    .setOngoing(false)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setTicker("")
                    .setContentIntent(contentIntent)
                    .setWhen(System.currentTimeMillis())
                    .build();

            // Assigning defaults and flags directly overwrites what the builder set; FLAG_NO_CLEAR
            // keeps the notification from being removed by clear-all.
            n.defaults = Notification.DEFAULT_SOUND;

            n.flags = Notification.FLAG_NO_CLEAR;

            n.contentIntent = contentIntent;
            //统一管理notification，如果这边的ID设定的相同，那会被最后一个收到的notification所取代
            notificationManager.notify(gift, n);
            Log.d("Unity", "gift" + gift);
        } catch (Exception e) {
            Log.d("Unity", "notification" + e);
            return;
        }
    }
}
