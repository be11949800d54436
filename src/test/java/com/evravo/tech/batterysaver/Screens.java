/*
 * Helpers shared by the tests. battery posts the device's battery state as a sticky
 * ACTION_BATTERY_CHANGED intent; health, temperature, voltage and technology are fixed. texts and
 * text read what a screen shows. waitFor pumps the main looper until a condition holds.
 */
package com.evravo.tech.batterysaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** What the tests share: the device's battery, the texts a screen shows, and waiting for work. */
final class Screens {

    /**
     * Must run before an activity is built, because BaseActivity takes the snapshot in onCreate. A
     * later call replaces the earlier sticky intent. The scale is 100, so level equals the
     * percent.
     */
    static void battery(int level, int status, int plugged) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 287)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 3850)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, "Li-ion"));
    }

    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Unlike the launcher's print, this keeps empty texts and hidden views. It collects them
        // depth-first, in child order.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    static String text(Activity activity, int id) {
        // An id that is missing from the screen, or that is not a TextView, makes this throw
        // rather than return a value.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the main looper while background threads work, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each round, so one that already holds returns at once. At
        // most there are 500 rounds of 20 ms sleep, about 10 s, each also running 100 ms of looper
        // time.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checked once more so that a condition which became true in the last round still passes.
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /**
     * Only static helpers, so it has no instances.
     */
    private Screens() {
    }
}
