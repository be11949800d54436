/*
 * Sets up push messaging and one shared interstitial ad when the process starts, then lets any
 * screen request that ad. onCreate initialises OneSignal, creates the ad and starts loading it;
 * the listener reloads after each close so another ad can be ready. showInterstitial shows the ad
 * only when it is loaded and more than three whole minutes have passed since the last show, stored
 * in the "PF" preferences.
 */
package com.evravo.tech.batterysaver;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class Aplicat extends MultiDexApplication {


    /**
     * Static so showInterstitial can reach it from any Context; it stays null until onCreate
     * assigns it.
     */
    private static InterstitialAd interstitialAd;
    @Override
    public void onCreate() {
        super.onCreate();

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.DEBUG, OneSignal.LOG_LEVEL.NONE);

// OneSignal Initialization
        OneSignal.startInit(this)

                .init();

        interstitialAd = new InterstitialAd(this);

        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        final AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                interstitialAd.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("", "onAdLoaded: ");

            }
        });

        interstitialAd.loadAd(adRequest);

    }


    public static void showInterstitial(Context context) {
        SharedPreferences pf = context.getSharedPreferences("PF", Context.MODE_PRIVATE);
        // Epoch milliseconds of the last show; 0 means the ad has never been shown.
        long d = pf.getLong("d", 0);
        if (interstitialAd.isLoaded()) {
            // A never-shown ad displays at once; otherwise minutesBetween counts whole minutes, so
            // after a show at 10:00:00 a call at 10:03:59 gives 3 and is skipped, and one at
            // 10:04:00 shows.
            if (d == 0) {
                pf.edit().putLong("d", new DateTime().getMillis()).commit();
                interstitialAd.show();
            } else if (Minutes.minutesBetween(new DateTime(pf.getLong("d", 0)), new DateTime()).getMinutes() >3) {
                // The time is written before showing, so the gap restarts from this call.
                pf.edit().putLong("d", new DateTime().getMillis()).commit();
                interstitialAd.show();
            }
        }
    }

}
