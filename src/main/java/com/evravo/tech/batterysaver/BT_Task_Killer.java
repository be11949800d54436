/*
 * Scans running services, or running app processes on releases before Lollipop, on an io thread
 * and collects each resolvable app into runningList. While it runs, it shows each app and the scan
 * percentage on the ring, label and icon through runOnUiThread. After the loop, process_memory
 * sets each app's size from process memory info, and a final post with k equal to total swaps the
 * scan panel for the list two seconds later. A click on the clear button then kills the selected
 * packages one by one on an io thread, and update redraws the progress and the freed-memory
 * message. The select-all checkbox and the clear button use adapter, which exists only once the
 * list is shown.
 */
package com.evravo.tech.batterysaver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.timqi.sectorprogressview.ColorfulRingProgressView;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Several fields here are written on an io thread and read in Runnables posted to the UI thread,
 * with no locking between them.
 */
public class BT_Task_Killer extends BaseActivity {

    public static Timer timer;
    /**
     * Fields annotated with BindView are filled by BT_Task_Killer_ViewBinding when
     * ButterKnife.bind runs in onCreate, and set back to null by its unbind.
     */
    @BindView(R.id.rippleEffect)
    ImageView rippleEffect;

    @BindView(R.id.progress1)
    ColorfulRingProgressView progress1;

    @BindView(R.id.loadingPercentage)
    TextView loadingPercentage;

    @BindView(R.id.loadingText)
    TextView loading;

    @BindView(R.id.androidIcon)
    ImageView androidIcon;
    @BindView(R.id.processTitle)
    TextView processTitle;

    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Bound to id ee; it is hidden when the list appears and shown again when killing starts.
     */
    @BindView(R.id.ee)
    LinearLayout scanPanel;
    /**
     * Holds the list area; it is made visible after the scan and hidden when killing starts.
     */
    @BindView(R.id.next)
    View next;
    @BindView(R.id.row_txtCodeSize)
    TextView rowTxtCodeSize;
    /**
     * Select-all toggle over every row of the adapter.
     */
    @BindView(R.id.imgIcon_checkbox)
    CheckBox imgIconCheckbox;
    @BindView(R.id.count)
    TextView count;
    /**
     * Hidden by update once the last selected app has been processed.
     */
    @BindView(R.id.scanandroidLay)
    RelativeLayout scanandroidLay;
    @BindView(R.id.result)
    TextView result;
    /**
     * Stays null until the delayed Runnable in publishScanProgress creates it on the UI thread.
     */
    private AppsAdapter adapter;
    private ActivityManager activityManager;
    private PackageManager pm;
    /**
     * Filled by getItems on an io thread; process_memory then pairs memory results with it by
     * index, and the adapter wraps this same list.
     */
    private ArrayList<App> runningList = new ArrayList<>();
    private int noOfApplications;
    /**
     * Number of entries the scan returned, counting skipped ones; it is the divisor of the scan
     * percentage.
     */
    private int total;
    private RunningServiceInfo serviceInfo;
    /**
     * Sum in kilobytes of the total PSS of every app in runningList, recomputed by process_memory.
     */
    private float ramUsedByApps;
    private LinearLayout llTask_Killer;
    private LinearLayout llBattery;
    private LinearLayout llCharge;
    private LinearLayout llMode;
    private LinearLayout llbatttery_Details;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_task_killer);
        // Binding has to happen before any annotated view below is used, such as rippleEffect and
        // imgIconCheckbox.
        ButterKnife.bind(this);

        // The scan started at the end of onCreate reads activityManager and pm, so both are set
        // first.
        activityManager = (ActivityManager) BT_Task_Killer.this.getSystemService(ACTIVITY_SERVICE);
        pm = getPackageManager();

        llBattery = findViewById(R.id.llBattery);
        llCharge = findViewById(R.id.llCharge);
        llMode = findViewById(R.id.llMode);
        llbatttery_Details = findViewById(R.id.llbatttery_Details);
        llTask_Killer = findViewById(R.id.llTask_Killer);
        // The Task Killer tab gets the highlighted background and the other four tabs share the
        // plain one.
        llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab_click);
        llMode.setBackgroundResource(R.drawable.gradient_header_tab);
        llbatttery_Details.setBackgroundResource(R.drawable.gradient_header_tab);
        llCharge.setBackgroundResource(R.drawable.gradient_header_tab);
        llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
        rippleEffect.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pulse));
        // Each tab opens its screen, finishes this one and passes 0, 0 to
        // overridePendingTransition so the switch has no animation.
        llBattery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BT_Task_Killer.this, MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);


            }
        });

        // Selects or clears every row, then redraws the whole list.
        imgIconCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    adapter.checkAll();
                } else {
                    adapter.uncheckAll();
                }
                adapter.notifyDataSetChanged();
            }
        });


        llbatttery_Details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BT_Task_Killer.this, BT_Details.class);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
            }
        });
        llCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(BT_Task_Killer.this, BT_Charge.class);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);

            }
        });
        llMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BT_Task_Killer.this, BT_Mode_Setting_List.class);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);

            }
        });
        // The scan runs on an io thread. The Disposable is not stored, and the observer only
        // prints errors.
        getItems().subscribeOn(Schedulers.io())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a Completable and does not run it. Its subscribe performs the whole scan on the
     * subscribing thread and completes once the final progress post has been queued.
     */
    public Completable getItems() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {


                // Lollipop and newer: scan running services; older: scan running app processes
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    // One process can appear under several services. Such an entry is added only
                    // when Utils.duplicateCheck returns 1 for its process name against
                    // runningList.
                    List<RunningServiceInfo> runningProcesses = activityManager.getRunningServices(Integer.MAX_VALUE);
                    // total is the divisor in publishScanProgress, so it must be set before any
                    // progress is posted; with no services running, no progress is posted at all.
                    total = runningProcesses.size();
                    if (runningProcesses != null) {
                        for (int k = 0; k < runningProcesses.size(); k++) {

                            serviceInfo = runningProcesses.get(k);
                            App app = new App();
                            PackageInfo m = null;
                            try {
                                // The service's process name is looked up as a package name. When
                                // none matches, the step is reported as done and the service is
                                // skipped.
                                m = getPackageManager().getPackageInfo(serviceInfo.process, 0);
                            } catch (PackageManager.NameNotFoundException ee) {
                                ee.printStackTrace();
                                publishScanProgress(k);
                                continue;
                            }

                            // A null package info and the process named in this check are both
                            // skipped without a progress post.
                            if (m == null) {

                            } else if (serviceInfo.process.equalsIgnoreCase("com.util.batsaver")) {

                            } else {
                                app.setPackageName(serviceInfo.process);
                                // When pid is 0, the uid is stored in pId instead, and
                                // process_memory later passes that value as a pid.
                                if (serviceInfo.pid != 0) {
                                    app.pId = serviceInfo.pid;
                                } else {
                                    app.pId = serviceInfo.uid;
                                }
                                // If the label lookup fails, the service is skipped, so a kept app
                                // always has its title from the package manager.
                                CharSequence t = "";
                                try {
                                    t = (pm.getApplicationLabel((pm.getApplicationInfo(runningProcesses.get(k).process, PackageManager.GET_META_DATA))));
                                } catch (PackageManager.NameNotFoundException e1) {
                                    e1.printStackTrace();
                                    publishScanProgress(k);
                                    continue;
                                }
                                app.setTitle(String.valueOf(t));


                                try {
                                    // A failed icon lookup only leaves the icon unset; the app is
                                    // still kept.
                                    Drawable d = pm.getApplicationIcon(pm.getApplicationInfo(runningProcesses.get(k).process, PackageManager.GET_META_DATA));
                                    app.setIcon(d);
                                } catch (PackageManager.NameNotFoundException e1) {
                                    e1.printStackTrace();
                                }
                                // Only an entry that passes the duplicate check is preselected,
                                // added, shown and counted in progress. A rejected entry posts
                                // nothing.
                                if (Utils.duplicateCheck(runningList, serviceInfo.process) == 1) {
                                    app.setSelected(true);
                                    runningList.add(app);
                                    try {
                                        publishProgress(app);
                                        publishScanProgress(k);

                                        // Slows the scan by 100 ms for each added app, so each
                                        // posted icon and title stays on screen for a moment. An
                                        // interruption is only logged.
                                        Thread.sleep(100);
                                    } catch (Exception es) {
                                        Log.i("makemachine", es.getMessage());
                                    }
                                }
                            }


                        }
                        // Runs after the loop, so every pId is final and every size is set before
                        // the list appears.
                        process_memory();
                        // The whole scan is done: posting k = total shows the list.
                        if (total > 0) publishScanProgress(total);
                    }

                } else {
                    // On older releases running app processes are scanned instead; each app is
                    // posted through publishProgress, and the end of the scan shows the list.
                    List<RunningAppProcessInfo> runningProcesses = activityManager.getRunningAppProcesses();
                    // Both fields take the full process count, including processes later left out.
                    total = noOfApplications = runningProcesses.size();
                    if (runningProcesses != null) {
                        for (int k = 0; k < runningProcesses.size(); k++) {
                            try {
                                // Waiting 50 ms before and 100 ms after each process makes this
                                // branch take about 150 ms per process. For example, 20 processes
                                // take about 3 s.
                                Thread.sleep(50);
                            } catch (Exception ee) {
                                Log.i("makemachine", ee.getMessage());
                            }
                            RunningAppProcessInfo pInfo = runningProcesses.get(k);
                            App app = new App();
                            app.setPackageName(pInfo.processName);
                            app.pId = pInfo.pid;
                            // Every process is preselected in this branch.
                            app.setSelected(true);
                            CharSequence t = null;
                            try {
                                // A failed lookup leaves t null, which later keeps the process out
                                // of runningList.
                                t = pm.getApplicationLabel((pm.getApplicationInfo(runningProcesses.get(k).processName, PackageManager.GET_META_DATA)));
                            } catch (PackageManager.NameNotFoundException e1) {
                            }
                            app.setTitle("" + t);

                            try {
                                Drawable d = pm.getApplicationIcon(pm.getApplicationInfo(runningProcesses.get(k).processName, PackageManager.GET_META_DATA));
                                app.icon = d;
                            } catch (PackageManager.NameNotFoundException e1) {
                            }

                            // Both the process named here and one without a label are left out of
                            // the list.
                            if (pInfo.processName.equalsIgnoreCase("com.util.batsaver") || t == null) {

                            } else {
                                runningList.add(app);
                            }

                            // Every process is posted here, even one left out of runningList. In
                            // this branch publishScanProgress runs only once, after the loop.
                            try {
                                Thread.sleep(100);
                                publishProgress(app);
                            } catch (Exception ee) {
                                Log.i("makemachine", ee.getMessage());
                            }

                        }

                        process_memory();
                        if (total > 0) publishScanProgress(total);
                    }

                }

                // Completion comes before the list appears; the UI switch still waits 2 s on the
                // main thread.
                e.onComplete();
            }
        });
    }


    /**
     * Gathers the pId of each app in runningList, asks ActivityManager for memory info on all of
     * them in one call, and stores each total PSS in kilobytes as that app's size and into
     * ramUsedByApps. For example, two apps at 1024 and 2048 kB give 3072. Any Throwable is
     * swallowed, which keeps the sizes set so far. The method returns 0.
     */
    public int process_memory() {
        ramUsedByApps = 0;
        try {
            int pids[] = new int[runningList.size()];

            for (int i = 0; i < runningList.size(); i++) {
                pids[i] = runningList.get(i).pId;

            }
            Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(pids);
            // The i-th memory result is written to the i-th app, so the pids array must follow
            // runningList order.
            for (int i = 0; i < memoryInfoArray.length; i++) {

                ramUsedByApps = ramUsedByApps + memoryInfoArray[i].getTotalPss();

                runningList.get(i).setSize(memoryInfoArray[i].getTotalPss());

            }
        } catch (Throwable e) {
        }


        return 0;
    }


    /**
     * Shows the given app's icon and title in the scan area on the UI thread.
     */
    private void publishProgress(App app) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                androidIcon.setImageDrawable(app.getIcon());
                processTitle.setText(app.getTitle());
            }
        });
    }

    /**
     * The percentage uses integer division, so k 3 with total 8 gives 37. Because k is the index
     * of the entry just handled, the first entry shows 0.
     */
    private void publishScanProgress(final int k) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress1.setPercent(k * 100 / total);
                loading.setText(BT_Task_Killer.this.getString(R.string.ana, k * 100 / total + "%"));
                // Once the whole scan is done (k == total, posted once after the loop), the list is
                // shown after a 2-second delay.
                if (k == total) {
                    // This Handler is created inside the UI Runnable, so it posts to the main
                    // thread. The list appears 2000 ms after the scan ends.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Animation a = AnimationUtils.loadAnimation(BT_Task_Killer.this, android.R.anim.fade_out);
                            scanPanel.setAnimation(a);
                            scanPanel.setVisibility(View.GONE);
                            // Builds the text "Apps: " followed by the list size in the colour
                            // parsed here.
                            Spannable sp = new SpanUtils()
                                    .append("Apps: ")
                                    .append("" + runningList.size())
                                    .setForegroundColor(Color.parseColor("#f82366"))
                                    .create();
                            rowTxtCodeSize.setText(sp);

                            // The adapter wraps runningList itself, so the kill step reads the
                            // same App objects.
                            adapter = new AppsAdapter(runningList, BT_Task_Killer.this);
                            rv.setAdapter(adapter);
                            next.setVisibility(View.VISIBLE);
                            BT_Task_Killer.this.updateCount(adapter.getItemCount());
                            Aplicat.showInterstitial(BT_Task_Killer.this);
                        }
                    }, 2000);
                }
            }
        });
    }

    /**
     * Each subscription reruns the kill loop on an io thread chosen by subscribeOn.
     */
    public Completable kill() {
        return Completable.create(new CompletableOnSubscribe() {
            @Override
            public void subscribe(CompletableEmitter e) throws Exception {
                boostingInnerProcess(0);
            }
        })
                .subscribeOn(Schedulers.io());
    }

    /**
     * Shared by the kill loop and update. The loop overwrites current and app for every entry, and
     * update's Runnable reads memory when it runs.
     */
    private int current;
    private float memory;
    App app;

    /**
     * Kills each selected package in turn, totalling its size (in kilobytes) into memory for the
     * final message. update takes the fields current and app as they are when it is called.
     */
    public void boostingInnerProcess(float j) {
        // Takes the selection from the adapter once, on the io thread, before the loop starts.
        ArrayList<App> selected = adapter.getSelectedApps();
        current = 0;
        memory = 0;
        for (int p = 0; p < selected.size(); p++) {
            current = p;
            app = selected.get(p);
            // Sizes are in kilobytes, as set by process_memory.
            memory = memory + app.getSize();
            // update is posted before the kill.
            update(selected.size());
            // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and affects
            // only background processes of that package.
            activityManager.killBackgroundProcesses(app.getPackageName());

            try {
                // Waits 200 ms per app; for example, 5 selected apps take about 1 s.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Copies current and app into locals so each Runnable keeps the values from its own call. With
     * 4 selected apps the posts show 0, 25, 50 and 75 percent, and the post with current 3 then
     * shows 100 and the result.
     */
    private void update(final int selected) {
        final int current = this.current;
        final App app = this.app;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                progress1.setPercent(current * 100 / selected);
                loading.setText(BT_Task_Killer.this.getString(R.string.del, (current * 100) / selected + "%"));
                processTitle.setText("" + app.getTitle());
                // Unlike the scan, which sets the image, the icon is set here as the background.
                androidIcon.setBackgroundDrawable(app.getIcon());

                // Only the update for the last selected app switches to the result view.
                if (current == selected - 1) {
                    scanandroidLay.setVisibility(View.GONE);
                    loading.setText("");
                    progress1.setPercent(100f);
                    // Passes the selected count and memory in whole megabytes. The float is cast
                    // to int before dividing, so 5120 kB gives 5.
                    result.setText(BT_Task_Killer.this.getString(R.string.clear, selected, (int) memory / 1024));
                    result.setVisibility(View.VISIBLE);


                }
            }

        });
    }

    /**
     * Shows the number, a space, then the pro string.
     */
    public void updateCount(int s) {
        count.setText(s + " " + BT_Task_Killer.this.getString(R.string.pro));

    }


    /**
     * Starts killing on an io thread after hiding the list and showing the progress panel again;
     * with nothing selected the list stays.
     */
    @OnClick(R.id.imageView34)
    public void onViewClicked() {
        if (adapter.getSelectedApps().isEmpty()) return;
        // Resets the ring so the kill percentage starts from zero.
        progress1.setPercent(0);
        next.setVisibility(View.GONE);
        scanPanel.setVisibility(View.VISIBLE);
        // The subscription is not stored, and errors are only printed.
        kill().subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
