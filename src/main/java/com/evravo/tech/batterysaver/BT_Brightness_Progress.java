/*
 * Lets the user pick a screen brightness percent on a 0 to 255 seek bar and hands it back to the
 * calling activity. onCreate starts at 25 percent, or, when "adMode_data" JSON is stored, takes
 * the saved "brightness" preference if ConstantData.advancebrighness is set and the JSON's
 * brightness otherwise, converting percent to bar units. The bar listener keeps seebbarvalue and
 * percentagevalue in step and, at each drag end, stores the percent in the result intent. Pressing
 * back sets the shared flag and saves the percent, so a later opening with stored mode data reads
 * it back.
 */
package com.evravo.tech.batterysaver;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evravo.tech.batterysaver.data.Advance_Mode_data;
import com.evravo.tech.batterysaver.data.ConstantData;
import com.google.gson.Gson;

public class BT_Brightness_Progress extends Activity{

    private SeekBar brighnesscontroll;
    private TextView txtbrighnesscontroll;
    /**
     * 63 is 25 * 255 / 100 in integer maths, the bar position matching the 25 percent default in
     * intbrighness.
     */
    private int seebbarvalue =63;
    private float brighnessvalue;
    private int percentagevalue;
    private Advance_Mode_data get_text_data;
    private int intbrighness = 25;
    private Intent resultIntent;
    private SharedPreferences.Editor editor;
    private SharedPreferences preferences;
    private String stradMode_data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.btry_brightness_progress);

        // The intent that started this activity is reused as the result sent back.
        resultIntent = getIntent();

        brighnesscontroll = findViewById(R.id.brighnesscontroll);
        txtbrighnesscontroll = findViewById(R.id.txtbrighnesscontroll);

        txtbrighnesscontroll.setText(intbrighness + " %");
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        editor = preferences.edit();
        stradMode_data = preferences.getString("adMode_data","");

        Gson gson = new Gson();


        // An empty string means no mode data is stored, so the 25 percent defaults stay.
        if (!stradMode_data.equalsIgnoreCase("")){

            get_text_data = gson.fromJson(stradMode_data, Advance_Mode_data.class);
            if (ConstantData.advancebrighness) {
                // Falls back to 0 when no "brightness" value has been saved yet.
                intbrighness = preferences.getInt("brightness",0);
                txtbrighnesscontroll.setText(intbrighness + " %");
                // Percent to bar units, truncated: 40 percent gives 40 * 255 / 100 = 102.
                seebbarvalue = (intbrighness * 255 / 100);
            } else {
                intbrighness = get_text_data.getBrightness();
                txtbrighnesscontroll.setText(intbrighness + " %");
                seebbarvalue = (intbrighness * 255 / 100);
            }
        }

        percentagevalue = intbrighness;
        brighnesscontroll.setProgress(seebbarvalue);
        brighnesscontroll.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                seebbarvalue = progress;
                // Only the label is shifted; seebbarvalue already holds the raw value. Progress 5
                // becomes 15, shown as 15 * 100 / 255 = 5 percent, and 255 shows 100 percent.
                if(progress <= 10) {
                    progress = progress + 10;
                }
                percentagevalue = (progress * 100 / 255);
                txtbrighnesscontroll.setText(percentagevalue + " %");

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                percentagevalue = (seebbarvalue * 100 / 255);
                txtbrighnesscontroll.setText(percentagevalue + " %");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // A drag ending at 10 or below snaps the bar to 10, which shows as 10 * 100 / 255
                // = 3 percent.
                if(seebbarvalue <= 10){
                    seebbarvalue = 10;
                    seekBar.setProgress(seebbarvalue);
                }

                brighnessvalue  = (seebbarvalue / 100f);
                Log.e("brighnessvalue",""+brighnessvalue);
                percentagevalue = (seebbarvalue * 100 / 255);
                txtbrighnesscontroll.setText(percentagevalue + " %");
                // the chosen percentage is returned through the intent flags
                resultIntent.setFlags(percentagevalue);
                // This runs on every drag end, so the last drag sets the result.
                setResult(RESULT_OK,resultIntent);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With this flag set, later openings take the saved "brightness" value instead of the JSON
        // brightness.
        ConstantData.advancebrighness = true;

        // Saves the shown percent: the opening one, or the last one computed by a bar event.
        editor.putInt("brightness",percentagevalue);
        editor.commit();
    }
}
