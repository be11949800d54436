/*
 * The launcher screen and the Battery tab. It builds the layout, marks the Battery tab as the
 * current one, and fills a ViewPager with two MyFragment pages told apart by a "current_page"
 * argument. It also wires the About link to open AboutUS on top of this screen. That link does not
 * finish this screen, unlike a tab change.
 */
package com.evravo.tech.batterysaver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.evravo.tech.batterysaver.viewpagerdemo.MyFragment;

/**
 * Launcher screen, the Battery tab: the two battery pages in a pager and an entry to About.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupTabs(R.id.llBattery);

        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        // getItem runs only when the pager needs a page for a position it has no fragment for, so
        // the arguments are set once for each new page.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MyFragment page = new MyFragment(MainActivity.this);
                Bundle args = new Bundle();
                // Pages are numbered from 1: position 0 gets current_page 1 and position 1 gets 2.
                args.putInt("current_page", position + 1);
                page.setArguments(args);
                return page;
            }

            @Override
            public int getCount() {
                // A fixed count, so the pager only ever asks for positions 0 and 1.
                return 2;
            }
        });

        findViewById(R.id.txtAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AboutUS.class));
            }
        });
    }
}
