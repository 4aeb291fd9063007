/*
 * Schedules reminders through PushNotification and TestPush, then checks the alarms they set in
 * AlarmManager, the notification an alarm posts, and where tapping it leads. fire sends the next
 * alarm's PendingIntent directly and returns the single posted notification; tap sends that
 * notification's content intent and returns the activity intent it started. The scheduling tests
 * read each alarm's interval and trigger time.
 */
package com.peldera.crazytruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayerProxyActivity;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationTest extends GameTestBase {
    /**
     * The current hour, read once per test instance; hour - 2 gives a start time that has already
     * passed today.
     */
    private final int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the scheduled alarm, then gives the notification that it posted. */
    private Notification fire() throws Exception {
        alarms().getNextScheduledAlarm().operation.send();
        // Lets the alarm's receiver run before the posted notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf((NotificationManager)
                activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("drawable", activity.getResources().getResourceTypeName(posted.get(0).getSmallIcon().getResId()));
        return posted.get(0);
    }

    /** Taps the notification, and gives the intent of the activity that it started. */
    private Intent tap(Notification notification) throws PendingIntent.CanceledException {
        notification.contentIntent.send();
        // The started intent is read from the application's shadow, where an intent sent through a
        // PendingIntent is recorded.
        return shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void dailyReminderPostsItsTextAndOpensTheGame() throws Exception {
        // The period is in seconds: 86400 is one day, and the alarm interval becomes 86400000 ms.
        PushNotification.ShowNotificationRepeated(7, "app", "Daily", "Come back", hour + 1, 0, 0, 86400);
        Notification notification = fire();
        assertEquals("Daily", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        Intent game = tap(notification);
        assertEquals(UnityPlayerProxyActivity.class.getName(), game.getComponent().getClassName());
        // The gift extra carries the notification id, 7 here.
        assertEquals(7, game.getIntExtra("gift", -1));
    }

    @Test
    public void cancelNotificationLeavesNoAlarm() {
        PushNotification.ShowNotificationRepeated(7, "app", "Daily", "Come back", hour + 1, 0, 0, 86400);
        PushNotification.CancelNotification(7);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void giftReminderGivesTheGameAGift() throws Exception {
        TestPush.ShowNotificationRepeated(3, "app", "Gift", "unused", hour + 1, 0, 0, 86400);
        Notification notification = fire();
        // TestPush ignores the text passed in and is expected to pick one of its three random
        // contents.
        assertTrue(List.of(TestPush.RandomContent(1), TestPush.RandomContent(2), TestPush.RandomContent(3))
                .contains(notification.extras.getString(Notification.EXTRA_TEXT)));
        Intent game = tap(notification);
        int gift = game.getIntExtra("gift", -1);
        // The gift is expected to be a random amount from 150 to 250 inclusive.
        assertTrue(gift >= 150 && gift <= 250);
        // Handing the tapped intent to the running activity is what delivers the gift to the game.
        controller.newIntent(game);
        assertEquals(List.of("GlobalA OpenFromNotifyCallBack " + gift), sent());
    }

    @Test
    public void monthlyPeriodDoesNotOverflow() {
        PushNotification.ShowNotificationRepeated(7, "app", "Daily", "Come back", hour - 2, 0, 0, 30 * 86400);
        TestPush.ShowNotificationRepeated(8, "app", "Gift", "unused", hour - 2, 0, 0, 30 * 86400);
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            // 30 days is 2,592,000 s, or 2,592,000,000 ms, more than Integer.MAX_VALUE
            // (2,147,483,647), so the interval has to be computed in long.
            assertEquals(30 * 86400000L, alarm.interval);
        }
    }

    @Test
    public void pastStartTimeLandsOnTheNextPeriod() {
        long now = System.currentTimeMillis();
        PushNotification.ShowNotificationRepeated(7, "app", "Daily", "Come back", hour - 2, 0, 0, 60);
        TestPush.ShowNotificationRepeated(8, "app", "Gift", "unused", hour - 2, 0, 0, 60);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        // The ids differ (7 and 8), so both alarms are expected to stay scheduled.
        assertEquals(2, scheduled.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // With the start two hours past and a 60 s period, the next trigger must come within
            // the coming 60 s, plus 1 s of slack, rather than in the past.
            assertTrue(alarm.triggerAtTime >= now && alarm.triggerAtTime <= now + 61000);
        }
    }
}
