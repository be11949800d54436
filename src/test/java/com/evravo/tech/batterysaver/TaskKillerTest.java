/*
 * Drives the task-killer screen end to end under Robolectric, then checks how often the
 * interstitial may show. The first test installs three labelled packages in the shadow package
 * manager and four fake running services in the shadow activity manager. It reaches BT_Task_Killer
 * through the click on MainActivity and waits for the scan to finish. Then it checks counts, rows,
 * selection changes and the kill result. The second test writes stamps of chosen age under key "d"
 * of the "PF" preferences and checks whether Aplicat.showInterstitial replaces them.
 */
package com.evravo.tech.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TaskKillerTest {

    /**
     * Robolectric builds a fresh application for each test, so packages, services and preferences
     * set in one test do not leak into the other.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scansSelectsAndKillsRunningApps() throws Exception {
        Screens.battery(45, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        List<RunningServiceInfo> services = new ArrayList<>();
        String[][] apps = {{"com.example.mail", "Mail"}, {"com.example.music", "Music"}, {"com.example.maps", "Maps"}};
        for (String[] app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[1];
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        // Mail runs two services, and one of them is the last one scanned.
        for (String process : new String[]{"com.example.mail", "com.example.music", "com.example.maps", "com.example.mail"}) {
            RunningServiceInfo service = new RunningServiceInfo();
            service.process = process;
            // Pids run 100 to 103, one per service in the order added.
            service.pid = 100 + services.size();
            services.add(service);
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setServices(services);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.llTask_Killer).performClick();
        // The killer activity is built from the intent MainActivity started, so it gets whatever
        // that click put on the intent.
        BT_Task_Killer killer = Robolectric.buildActivity(BT_Task_Killer.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Screens.waitFor(() -> killer.next.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, killer.scanPanel.getVisibility());
        // Four services but three apps: Mail's two services count once, and every app starts
        // selected.
        assertEquals("Apps: 3", killer.rowTxtCodeSize.getText().toString());
        assertEquals("3 selected", killer.count.getText().toString());
        RecyclerView list = killer.rv;
        Screens.waitFor(() -> list.getChildCount() == 3);
        // Each row gives three texts: the label, a size of 0 Kb for these fake packages, and an
        // empty field.
        assertEquals(List.of("Mail", "0 Kb", "", "Music", "0 Kb", "", "Maps", "0 Kb", ""), Screens.texts(list));

        // Position 2 is Maps, so unchecking it takes the count from 3 to 2.
        CheckBox lastRow = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imgIcon_checkbox);
        lastRow.performClick();
        assertEquals("2 selected", killer.count.getText().toString());
        // Clearing the header checkbox deselects every row, and checking it again selects all
        // three.
        killer.imgIconCheckbox.setChecked(false);
        assertEquals("0 selected", killer.count.getText().toString());
        // With nothing selected, the kill button leaves the list screen showing.
        killer.findViewById(R.id.imageView34).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, killer.next.getVisibility());
        killer.imgIconCheckbox.setChecked(true);
        assertEquals("3 selected", killer.count.getText().toString());

        killer.findViewById(R.id.imageView34).performClick();
        Screens.waitFor(() -> killer.result.getVisibility() == View.VISIBLE);
        assertEquals("3 apps, 0 MB freed", killer.result.getText().toString());
        // The shadow keeps only the last package killed. Maps rather than Mail shows that kills
        // follow list order, not the order services were scanned.
        assertEquals("com.example.maps", shadowOf(activityManager).getBackgroundPackage());
        assertEquals(View.GONE, killer.next.getVisibility());
    }

    @Test
    public void interstitialShowsFirstThenNotWithinThreeWholeMinutes() {
        SharedPreferences pf = context.getSharedPreferences("PF", Context.MODE_PRIVATE);
        Aplicat.showInterstitial(context);
        long first = pf.getLong("d", 0);
        assertNotEquals(0, first);

        // A stamp 238 seconds old must stay unchanged, meaning no ad was shown.
        long justUnder = System.currentTimeMillis() - (4 * 60 - 2) * 1000;
        pf.edit().putLong("d", justUnder).commit();
        Aplicat.showInterstitial(context);
        assertEquals(justUnder, pf.getLong("d", 0));

        // A stamp 241 seconds old is replaced by the new show time.
        long fourMinutes = System.currentTimeMillis() - 4 * 60 * 1000 - 1000;
        pf.edit().putLong("d", fourMinutes).commit();
        Aplicat.showInterstitial(context);
        assertNotEquals(fourMinutes, pf.getLong("d", 0));
    }
}
