/*
 * Shows the mode's brightness as a percent and lets the user change it through
 * BT_Brightness_Progress. onCreate reads "adMode_data" and falls back to 25 when nothing is
 * stored. Tapping the row starts the picker for a result under PICK_BRIGHTNESS. onActivityResult
 * takes the percent from the reply, stores it in a new Advance_Mode_data and updates the label, so
 * the label and the stored JSON always change together.
 */
package com.evravo.tech.batterysaver;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.evravo.tech.batterysaver.data.Advance_Mode_data;
import com.google.gson.Gson;

/**
 * The Mode tab: the mode's brightness, picked with BT_Brightness_Progress and saved as
 * Advance_Mode_data JSON under "adMode_data".
 */
public class BT_Mode_Setting_List extends BaseActivity {

    /**
     * Request code that lets onActivityResult tell the picker's reply apart from others.
     */
    private static final int PICK_BRIGHTNESS = 1;

    private TextView txtBrightness;
    private SharedPreferences preferences;
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_mode_setting_list);
        setupTabs(R.id.llMode);

        txtBrightness = (TextView) findViewById(R.id.txtBrightness);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String saved = preferences.getString("adMode_data", "");
        // 25 % is the picker's own default when no mode is saved.
        int brightness = saved.equals("") ? 25 : gson.fromJson(saved, Advance_Mode_data.class).getBrightness();
        txtBrightness.setText(brightness + " %");

        findViewById(R.id.llBrightness).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(BT_Mode_Setting_List.this, BT_Brightness_Progress.class),
                        PICK_BRIGHTNESS);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled or backed-out results without RESULT_OK leave both the
        // stored mode and the label as they were.
        if (requestCode == PICK_BRIGHTNESS && resultCode == RESULT_OK) {
            // The picker returns the percent in the intent's flags.
            Advance_Mode_data mode = new Advance_Mode_data();
            // A new object replaces what was stored, so only the brightness just picked is kept
            // under "adMode_data".
            mode.setBrightness(data.getFlags());
            preferences.edit().putString("adMode_data", gson.toJson(mode)).commit();
            txtBrightness.setText(mode.getBrightness() + " %");
        }
    }
}
