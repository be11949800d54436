/*
 * Checks how a saved profile and the battery snapshot reach the two battery pages. Each test first
 * posts a sticky broadcast through Screens.battery, because BaseActivity reads it when each
 * activity is created. The tests then either fill the Details form or write the profile JSON
 * straight into preferences, build MainActivity and compare the shown texts.
 */
package com.evravo.tech.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.BatteryManager;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evravo.tech.batterysaver.data.Battery_Details;
import com.google.gson.Gson;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class BatteryPagesTest {

    /**
     * The same default preferences BT_Details writes to, so the test can read what the form saved.
     */
    private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void savedProfileIsScaledByLevelOnPageOneOfAnUnpluggedPhone() {
        Screens.battery(45, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        BT_Details form = Robolectric.buildActivity(BT_Details.class).setup().get();
        int[] fields = {R.id.edtmAH, R.id.edtStandby, R.id.edtTalk, R.id.edtNetwork, R.id.edtMusic, R.id.edtVideo};
        // The video field is left blank so that the first Save must be refused.
        String[] values = {"3000", "300", "20", "10", "50", ""};
        for (int i = 0; i < fields.length; i++) ((EditText) form.findViewById(fields[i])).setText(values[i]);
        form.findViewById(R.id.btnSave).performClick();
        // The blank field stopped save before any write, so the key is still absent and reads as
        // the default.
        assertEquals("", preferences.getString("battery_details", ""));

        ((EditText) form.findViewById(R.id.edtVideo)).setText("8");
        form.findViewById(R.id.btnSave).performClick();
        Battery_Details saved = new Gson().fromJson(preferences.getString("battery_details", ""), Battery_Details.class);
        assertEquals("3000", saved.batterymAH);
        assertEquals("10", saved.internet);
        assertEquals("8", saved.video);

        // The expected hours are the saved figures scaled by the 45 % level and cut to whole
        // hours. Standby 300 gives 135 and talk 20 gives 9. Internet 10 gives 4.5, shown as 4,
        // music 50 gives 22.5, shown as 22, and video 8 gives 3.6, shown as 3. Capacity 3000 gives
        // 1350mAH.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("135 h", Screens.text(main, R.id.txtstandby));
        assertEquals("9 h", Screens.text(main, R.id.txtphone));
        assertEquals("4 h", Screens.text(main, R.id.txtNetwork));
        assertEquals("22 h", Screens.text(main, R.id.txtMusic));
        assertEquals("3 h", Screens.text(main, R.id.txtVideo));
        List<String> grid = Screens.texts(main.findViewById(R.id.rv));
        // The other grid values come from the broadcast and the ConstantData tables: 287 tenths
        // becomes 28.7 ℃, and plugged 0 becomes Unplugged.
        assertTrue(grid.toString(), grid.containsAll(List.of("Network", "4 h", "1350mAH", "Good", "28.7\u2103",
                "3850mV", "Li-ion", "Discharging", "Unplugged")));
    }

    @Test
    @Config(qualifiers = "xlarge-xhdpi")
    public void recreatedPagesKeepTheSavedProfileAndLargeTextOnAnExtraLargeScreen() {
        Screens.battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        // The JSON has unquoted keys and numbers. Gson's fromJson reads it leniently and turns the
        // numbers into the String fields.
        preferences.edit().putString("battery_details", "{batterymAH:3000,standbytime:300,talktime:20,"
                + "internet:10,music:50,video:8}").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate runs onCreate again, so the pages must be rebuilt from the saved profile. At 50
        // %, standby 300 becomes 150 h and 3000 mAh becomes 1500mAH.
        controller.recreate();
        MainActivity main = controller.get();
        assertEquals("150 h", Screens.text(main, R.id.txtstandby));
        assertEquals("1500mAH", Screens.text(main, R.id.txtcrntbattery));
        // 18sp at density 2
        assertEquals(36f, ((TextView) main.findViewById(R.id.txthealth)).getTextSize(), 0.5f);
    }

    @Test
    public void pageTwoShowsChargeIconOnlyWhenChargingOrFull() {
        // Each row pairs a status with the drawable page two must load; Full counts the same as
        // Charging.
        int[][] cases = {
                {BatteryManager.BATTERY_STATUS_CHARGING, R.drawable.status_charge_icon},
                {BatteryManager.BATTERY_STATUS_FULL, R.drawable.status_charge_icon},
                {BatteryManager.BATTERY_STATUS_DISCHARGING, R.drawable.status_uncharge_icon}};
        for (int[] c : cases) {
            // Each round replaces the sticky intent, and the new activity reads it in onCreate.
            Screens.battery(80, c[0], BatteryManager.BATTERY_PLUGGED_AC);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ImageView icon = main.findViewById(R.id.imgstatus);
            // getCreatedFromResId tells which drawable resource the icon was loaded from.
            assertEquals(c[1], shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals("AC", Screens.text(main, R.id.txtplugged));
        }
    }
}
