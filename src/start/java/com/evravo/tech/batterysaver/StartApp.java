/*
 * Runs the app without a device. It posts a sticky battery broadcast whose extras come from system
 * properties with defaults, and then opens the manifest's launcher activity. Next it replays the
 * taps named in -Dtap, switching to any activity a tap starts. Last it prints the visible texts
 * and draws the decor view into a PNG. Opening an activity and each tap are followed by settle, so
 * posted main-thread work and background results land before the next step.
 */
package com.evravo.tech.batterysaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric, its host here: a sticky battery broadcast stands for the
 * device's battery, the launcher activity of the manifest opens, the views named in -Dtap are
 * tapped in turn, and the texts shown are printed and the screen saved to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Sent before any activity is built because BaseActivity reads the sticky intent in its
        // onCreate. The scale is fixed at 100, so -Dlevel is already a percent. The temperature is
        // in tenths of a degree, so the default 287 shows as 28.7 ℃.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 45))
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, Integer.getInteger("status", BatteryManager.BATTERY_STATUS_CHARGING))
                .putExtra(BatteryManager.EXTRA_PLUGGED, Integer.getInteger("plugged", BatteryManager.BATTERY_PLUGGED_USB))
                .putExtra(BatteryManager.EXTRA_HEALTH, Integer.getInteger("health", BatteryManager.BATTERY_HEALTH_GOOD))
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("temperature", 287))
                .putExtra(BatteryManager.EXTRA_VOLTAGE, Integer.getInteger("voltage", 3850))
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, System.getProperty("technology", "Li-ion")));

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(launch);
        // An unset property splits into one empty string, which the isEmpty check skips. A name
        // that is not an id resolves to 0, and then findViewById returns null and the click
        // throws.
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (tap.isEmpty()) continue;
            activity.findViewById(context.getResources().getIdentifier(tap, "id", context.getPackageName())).performClick();
            settle();
            // Only an activity started by this tap is followed. It becomes the target of later
            // taps, and the earlier one is left as it is.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) activity = open(next);
        }

        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // The decor view already has its size once setup has run. The output directory must exist,
        // or FileOutputStream throws.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + file.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit. A class
        // that is not an Activity makes asSubclass throw.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets background work (such as the task killer's scan) post its results, then runs them. */
    private static void settle() throws InterruptedException {
        // -Dwait is in seconds. The default 3 gives 30 rounds, each sleeping 100 ms of real time
        // for background threads and then running 100 ms of main-looper time.
        for (int i = 0; i < Integer.getInteger("wait", 3) * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void print(View view) {
        // A hidden or off-screen view is skipped together with all its children. The others print
        // depth-first, in child order, and only when non-empty.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
