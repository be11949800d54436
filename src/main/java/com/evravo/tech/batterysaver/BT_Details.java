/*
 * Loads the saved battery profile into six text fields and writes it back when Save is pressed
 * with every field filled. onCreate reads the "battery_details" string from the default shared
 * preferences and, when one is there, parses it with Gson and copies each property into its field.
 * save checks the fields in a fixed order and stops at the first blank one. Otherwise it builds a
 * new Battery_Details from the trimmed texts and commits its JSON under the same key.
 */
package com.evravo.tech.batterysaver;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evravo.tech.batterysaver.data.Battery_Details;
import com.google.gson.Gson;

/**
 * The Details tab: the user's battery profile, saved as Battery_Details JSON under
 * "battery_details" for the battery pages.
 */
public class BT_Details extends BaseActivity {

    private EditText edtmAH, edtStandby, edtTalk, edtNetwork, edtMusic, edtVideo;
    private SharedPreferences preferences;
    private final Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_details);
        setupTabs(R.id.llbatttery_Details);

        edtmAH = (EditText) findViewById(R.id.edtmAH);
        edtStandby = (EditText) findViewById(R.id.edtStandby);
        edtTalk = (EditText) findViewById(R.id.edtTalk);
        edtNetwork = (EditText) findViewById(R.id.edtNetwork);
        edtMusic = (EditText) findViewById(R.id.edtMusic);
        edtVideo = (EditText) findViewById(R.id.edtVideo);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as "", so the parse is skipped and the fields keep whatever the
        // layout gives them.
        String saved = preferences.getString("battery_details", "");
        if (!saved.equals("")) {
            Battery_Details details = gson.fromJson(saved, Battery_Details.class);
            edtmAH.setText(details.batterymAH);
            edtStandby.setText(details.standbytime);
            edtTalk.setText(details.talktime);
            edtNetwork.setText(details.internet);
            edtMusic.setText(details.music);
            edtVideo.setText(details.video);
        }

        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    private void save() {
        // The array order decides which field is marked: the first blank one, starting with
        // capacity. Because of the trim, a field of only spaces counts as blank. With video left
        // "", video gets the error and nothing is stored.
        EditText[] fields = {edtmAH, edtStandby, edtTalk, edtNetwork, edtMusic, edtVideo};
        for (EditText field : fields) {
            if (field.getText().toString().trim().equals("")) {
                field.setError(getString(R.string.fill_all));
                Toast.makeText(this, R.string.fill_all, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        Battery_Details details = new Battery_Details();
        details.batterymAH = edtmAH.getText().toString().trim();
        details.standbytime = edtStandby.getText().toString().trim();
        details.talktime = edtTalk.getText().toString().trim();
        details.internet = edtNetwork.getText().toString().trim();
        details.music = edtMusic.getText().toString().trim();
        details.video = edtVideo.getText().toString().trim();
        // commit writes before returning, so a screen built right after reads the new profile.
        // Values are stored trimmed, so " 8 " is saved as "8".
        preferences.edit().putString("battery_details", gson.toJson(details)).commit();
        Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
    }
}
