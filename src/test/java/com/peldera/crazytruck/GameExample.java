/*
 * Runs the game's Java side without the engine, for manual exploration rather than assertions: run
 * builds MainActivity, then hands each line of the calls file to call, which either fires alarms,
 * taps the newest notification, or invokes a method found by reflection. After each step, report
 * drains the main looper and prints the started activities, logs, toasts and notifications that
 * the step caused. report keeps counters and a set of what it has already printed, so each line
 * shows only new output. A "tap" line works only after report has seen at least one notification.
 */
package com.peldera.crazytruck;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayerProxyActivity;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: does the engine's part. It starts MainActivity as Android would, then runs a calls
 * file (-Dcalls=FILE, else calls.txt beside this class) line by line, as the game's scripts call.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Set in the first line of run, and call and report both read it, so neither can be used
     * before run starts.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Index of the first ShadowLog entry not yet printed; it only moves forward, so each log line
     * is printed once.
     */
    private int logsSeen;
    /**
     * Count of toasts already reported; if one step shows several toasts, only the text of the
     * latest is printed.
     */
    private int toastsSeen;
    /**
     * Compares notifications by object identity, so each posted Notification object is printed
     * once, however often report scans the full list.
     */
    private final Set<Notification> notificationsSeen = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * The last notification first seen by report; it stays null until one is posted, and a "tap"
     * line before that throws NullPointerException.
     */
    private Notification newest;

    @Test
    public void run() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        report("start MainActivity");
        String file = System.getProperty("calls");
        List<String> lines = file == null
                ? List.of(new String(getClass().getResourceAsStream("/calls.txt").readAllBytes(), StandardCharsets.UTF_8).split("\n"))
                : Files.readAllLines(Path.of(file));
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Words are split on runs of whitespace, so no argument can contain a space; map
            // arguments are written as key=value pairs joined by commas.
            Object result = call(line.split("\\s+"));
            Thread.sleep(100); // time for what the call scheduled, such as GotoMarket's timer
            // Method.invoke gives null for a void method, so only calls with a non-null result
            // print an arrow and the value.
            report(line + (result == null ? "" : " -> " + result));
        }
        // Closing goes through pause, stop and destroy, so those lifecycle callbacks and their
        // logs show up under "close MainActivity".
        controller.pause().stop().destroy();
        report("close MainActivity");
    }

    private Object call(String[] words) throws Exception {
        Context context = controller.get();
        if (words[0].equals("alarms")) {
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Every scheduled alarm is fired at once, whatever its trigger time.
            for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
                alarm.operation.send();
            }
            return null;
        }
        if (words[0].equals("tap")) {
            newest.contentIntent.send();
            return null;
        }
        Class<?> target = MainActivity.class;
        String name = words[0];
        int dot = name.indexOf('.');
        // A word such as "PushNotification.CancelNotification" picks that class in the app's
        // package; dot > 0 keeps a leading dot from being read as an empty class name.
        if (dot > 0) {
            target = Class.forName("com.peldera.crazytruck." + name.substring(0, dot));
            name = name.substring(dot + 1);
        }
        // getMethods includes inherited public methods. The first one matching both the name and
        // the argument count wins, and getMethods has no fixed order, so two overloads with the
        // same count are not told apart.
        for (Method method : target.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == words.length - 1) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < args.length; i++) {
                    args[i] = convert(words[i + 1], types[i]);
                }
                // The activity is the receiver; for a static method Method.invoke ignores it.
                return method.invoke(context, args);
            }
        }
        // An unknown name or a wrong argument count ends the whole run with this exception.
        throw new IllegalArgumentException("no method " + name + " with " + (words.length - 1) + " arguments");
    }

    private static Object convert(String word, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == double.class) {
            return Double.parseDouble(word);
        } else if (type == boolean.class) {
            // Boolean.parseBoolean gives false for any word except "true" in any letter case.
            return Boolean.parseBoolean(word);
        } else if (type == Map.class) {
            // For example, "road=hill,time=day" gives {road=hill, time=day} in that order. A pair
            // without "=" makes kv[1] throw ArrayIndexOutOfBoundsException.
            Map<String, String> map = new LinkedHashMap<>();
            for (String pair : word.split(",")) {
                String[] kv = pair.split("=", 2);
                map.put(kv[0], kv[1]);
            }
            return map;
        }
        // Every other parameter type gets the word unchanged.
        return word;
    }

    /** Lets Android deliver what the call started, then prints what came of it. */
    private void report(String call) {
        System.out.println(call);
        // Runs the work that the call posted to the main thread before collecting what it
        // produced.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        // Keeps taking started intents until none is left. A started proxy activity is created for
        // real, and an intent for MainActivity is delivered to the running instance through
        // onNewIntent rather than creating a second one.
        while ((started = shadowOf(controller.get().getApplication()).getNextStartedActivity()) != null) {
            System.out.println("  activity: " + started.toUri(0));
            // Intents without an explicit component, such as a store or mail intent, give an empty
            // name and are only printed.
            String component = started.getComponent() == null ? "" : started.getComponent().getClassName();
            if (component.equals(UnityPlayerProxyActivity.class.getName())) {
                Robolectric.buildActivity(UnityPlayerProxyActivity.class, started).setup();
            } else if (component.equals(MainActivity.class.getName())) {
                controller.newIntent(started);
            }
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            System.out.println("  log " + logs.get(logsSeen).tag + ": " + logs.get(logsSeen).msg);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        NotificationManager notifications = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
        // getAllNotifications lists everything still posted, including earlier ones. The set lets
        // only new ones through, and if one step posts several, newest ends as the last one in the
        // list.
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (notificationsSeen.add(notification)) {
                newest = notification;
                System.out.println("  notification: " + notification.extras.getString(Notification.EXTRA_TITLE)
                        + " / " + notification.extras.getString(Notification.EXTRA_TEXT));
            }
        }
    }
}
