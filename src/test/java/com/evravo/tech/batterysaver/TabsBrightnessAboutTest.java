/*
 * Covers header navigation, the brightness picker's round trip, and the three About actions. The
 * @Before method posts a 60 % discharging, unplugged snapshot, so every activity built here finds
 * one in onCreate. The brightness test passes results between two activities by hand through the
 * shadows, because Robolectric does not deliver them on its own.
 */
package com.evravo.tech.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.BatteryManager;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TabsBrightnessAboutTest {

    /**
     * Runs before each test, because each screen's BaseActivity reads the sticky intent when it is
     * created.
     */
    @Before
    public void battery() {
        Screens.battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
    }

    @Test
    public void eachTabOpensItsScreenWithThatTabCurrent() {
        // The order starts on MainActivity and ends back on it, so each of the five tabs is
        // clicked once from a different screen.
        int[] tabs = {R.id.llbatttery_Details, R.id.llCharge, R.id.llMode, R.id.llTask_Killer, R.id.llBattery};
        Class<?>[] screens = {BT_Details.class, BT_Charge.class, BT_Mode_Setting_List.class, BT_Task_Killer.class, MainActivity.class};
        Activity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < tabs.length; i++) {
            current.findViewById(tabs[i]).performClick();
            // A tab replaces the current screen instead of stacking on it.
            assertTrue(current.isFinishing());
            Intent next = shadowOf(current).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            current = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup().get();
            // Only the tab of the screen just opened has the clicked gradient; each of the other
            // four has the plain one.
            for (int tab : tabs) {
                int background = tab == tabs[i] ? R.drawable.gradient_header_tab_click : R.drawable.gradient_header_tab;
                assertEquals(background, shadowOf(current.findViewById(tab).getBackground()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void pickedBrightnessIsSavedShownAndKeptWhenBackedOutUntouched() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        BT_Mode_Setting_List mode = Robolectric.buildActivity(BT_Mode_Setting_List.class).setup().get();
        // Nothing is stored under "adMode_data" yet, so the screen shows its default of 25.
        assertEquals("25 %", Screens.text(mode, R.id.txtBrightness));

        mode.findViewById(R.id.llBrightness).performClick();
        // The same request intent is used to build the picker and later to deliver its result, so
        // the request code matches PICK_BRIGHTNESS.
        Intent pick = shadowOf(mode).getNextStartedActivityForResult().intent;
        BT_Brightness_Progress picker = Robolectric.buildActivity(BT_Brightness_Progress.class, pick).setup().get();
        assertEquals("25 %", Screens.text(picker, R.id.txtbrighnesscontroll));
        SeekBar bar = picker.findViewById(R.id.brighnesscontroll);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        // The drag is framed by start and stop tracking calls, as a real touch would be. The test
        // expects progress 102 to read as 40 %.
        drag.onStartTrackingTouch(bar);
        bar.setProgress(102);
        drag.onStopTrackingTouch(bar);
        picker.onBackPressed();
        // receiveResult hands the picker's result code and intent to the mode screen's
        // onActivityResult.
        shadowOf(mode).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("40 %", Screens.text(mode, R.id.txtBrightness));
        assertTrue(preferences.getString("adMode_data", "").contains("40"));

        // A second picker opened with a plain intent must reopen at the last value.
        // ConstantData.advancebrighness is set once the picker has been left, and then it opens at
        // its saved "brightness".
        picker = Robolectric.buildActivity(BT_Brightness_Progress.class, new Intent()).setup().get();
        assertEquals("40 %", Screens.text(picker, R.id.txtbrighnesscontroll));
        assertEquals(102, ((SeekBar) picker.findViewById(R.id.brighnesscontroll)).getProgress());
        picker.onBackPressed();
        // Backing out without touching the bar keeps the stored brightness at 40.
        assertEquals(40, preferences.getInt("brightness", 0));
    }

    @Test
    public void aboutContactsSharesEditedTextAndRates() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.txtAbout).performClick();
        // About is built from the intent MainActivity started, so the test follows the real link.
        AboutUS about = Robolectric.buildActivity(AboutUS.class, shadowOf(main).getNextStartedActivity()).setup().get();

        click(about, "contactus");
        // The started intent carries the mail intent under EXTRA_INTENT, so the test checks the
        // inner one.
        Intent mail = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());

        click(about, "shareapps");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        EditText text = dialog.findViewById(R.id.edtName);
        // The dialog is prefilled with a message that ends with the store link for this package.
        assertTrue(text.getText().toString().endsWith("details?id=" + about.getPackageName() + " Enjoy!"));
        text.setText("Edited message");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the button posted before the test looks for the started intent.
        ShadowLooper.idleMainLooper();
        Intent send = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Edited message", send.getStringExtra(Intent.EXTRA_TEXT));

        click(about, "RateThisapp");
        assertEquals(Uri.parse("market://details?id=" + about.getPackageName()),
                shadowOf(about).getNextStartedActivity().getData());
    }

    /**
     * Calls the preference's click listener directly instead of clicking a row in the list.
     */
    private static void click(AboutUS about, String key) {
        Preference preference = about.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }
}
