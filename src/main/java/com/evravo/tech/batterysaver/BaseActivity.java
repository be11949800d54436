package com.evravo.tech.batterysaver;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evravo.tech.batterysaver.data.BtInfo_Data;
import com.evravo.tech.batterysaver.data.ConstantData;

/**
 * Base of the tab screens: takes the battery snapshot and the screen size class into
 * ConstantData before the screen builds its views, and wires the header tabs.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * TABS and SCREENS are parallel: the tab at index i opens the screen at index i. Both must
     * keep the same order and length.
     */
    private static final int[] TABS = {R.id.llBattery, R.id.llbatttery_Details, R.id.llCharge,
            R.id.llMode, R.id.llTask_Killer};
    private static final Class<?>[] SCREENS = {MainActivity.class, BT_Details.class, BT_Charge.class,
            BT_Mode_Setting_List.class, BT_Task_Killer.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The battery broadcast is sticky, so registering no receiver returns its latest value.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        BtInfo_Data data = new BtInfo_Data();
        // Level as a percent of scale. For example, 45 of 100 gives 45, and integer division
        // truncates, so 199 of 200 gives 99.
        data.level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        data.health = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        data.temperature = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        data.voltage = battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        data.technology = battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        data.status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        data.plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // Stored before the subclass builds its views, because subclasses call super.onCreate
        // first and their pages read this snapshot.
        ConstantData.btInfo_Data = data;
        // Keeps only the size bits of screenLayout, e.g. 4 on an xlarge screen.
        ConstantData.devicesize_flag = getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /**
     * Draws the given tab as the current one; each other tab opens its screen in place of this one.
     */
    protected void setupTabs(int currentTab) {
        // Needs the layout already set, and every id in TABS must be present in it.
        for (int i = 0; i < TABS.length; i++) {
            View tab = findViewById(TABS[i]);
            if (TABS[i] == currentTab) {
                tab.setBackgroundResource(R.drawable.gradient_header_tab_click);
                // The current tab gets no listener, so tapping it does nothing.
                continue;
            }
            tab.setBackgroundResource(R.drawable.gradient_header_tab);
            final Class<?> screen = SCREENS[i];
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(BaseActivity.this, screen));
                    // Finishing keeps a single tab screen on the back stack. The zero transitions
                    // switch screens without animation.
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        }
    }
}
