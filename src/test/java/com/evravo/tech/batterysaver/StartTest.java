/*
 * A smoke test of startup. It checks that the app runs under its own application class and that
 * the manifest's launcher intent names MainActivity. With a charging, USB-plugged snapshot, that
 * screen shows all five header tabs and the page grid shows the broadcast's values.
 */
package com.evravo.tech.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class StartTest {

    @Test
    public void launcherOpensMainScreenWithTabsAndBatteryPage() {
        Context context = RuntimeEnvironment.getApplication();
        // Confirms the manifest's application class Aplicat is the one Robolectric created.
        assertTrue(context instanceof Aplicat);
        Screens.battery(45, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_USB);

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        for (int tab : new int[]{R.id.llBattery, R.id.llbatttery_Details, R.id.llCharge, R.id.llMode, R.id.llTask_Killer}) {
            assertEquals(View.VISIBLE, main.findViewById(tab).getVisibility());
        }
        List<String> page = Screens.texts(main.findViewById(R.id.rv));
        // No profile was saved in this test, so the capacity reads "Unknown mAH". The other values
        // map through the ConstantData tables, and 287 tenths shows as 28.7 ℃.
        assertTrue(page.toString(), page.containsAll(List.of("Unknown mAH", "Good", "28.7\u2103", "3850mV", "Li-ion", "Charging", "USB")));
    }
}
