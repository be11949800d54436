package com.evravo.tech.batterysaver;

import android.os.Bundle;

/**
 * The Charge tab: the header tabs only.
 */
public class BT_Charge extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_charge);
        // The layout must be set first, since setupTabs finds each tab by id.
        setupTabs(R.id.llCharge);
    }
}
