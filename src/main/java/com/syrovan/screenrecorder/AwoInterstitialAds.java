/*
 * Loads, shows and rate-limits AdMob interstitial ads through static state shared by every caller.
 * A request loads asynchronously and stores the result in interstitialAd. Showing that ad clears
 * the field, and closing it requests the next one. ShowInterstitialAds shows the stored ad or,
 * when none is loaded, starts a load instead. ShowInterstitialWithInterval counts calls in a
 * private preferences file and tries to show only once the count reaches Configs.ADS_INTERVAL,
 * then resets the count.
 */
package com.syrovan.screenrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

public class AwoInterstitialAds {
    public static String TAG = "Ads interstitial ";

    /**
     * Scratch value for the counter in ShowInterstitialWithInterval, overwritten from preferences
     * before each use.
     */
    public static int i = 0;

    public static final String KEY_INT = "KEY_ADMOB";
    public static final String KEY_RATE = "KEY_RATE";



    /**
     * Loaded ad waiting to be shown; null before the first load, after a failed load, or once the
     * last ad has started showing.
     */
    public static InterstitialAd interstitialAd;


    public static void AdmobInterstitialRequest(Activity activity) {
        if (Configs.SHOW_INTERSTITIAL) {
            // The stored ad's callback outlives this activity, so it holds the activity weakly.
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            // The toast uses the application context, which stays valid after the activity is
            // destroyed.
            Context appContext = activity.getApplicationContext();
            AdRequest adRequest = new AdRequest.Builder().build();
            // The load is asynchronous, so the callbacks below run later and interstitialAd keeps
            // its old value until then.
            InterstitialAd.load(activity, Configs.INTERSTITIAL_ID, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    AwoInterstitialAds.interstitialAd = interstitialAd;
                    Log.i(TAG, "onAdLoaded");
                    super.onAdLoaded(AwoInterstitialAds.interstitialAd);
                    // Set on the stored ad before any show call can reach it, so every show of
                    // this ad reports to these handlers.
                    AwoInterstitialAds.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // Requests the next ad as soon as this one closes, so one is usually
                            // ready for the next show; once the activity is gone, the next show call
                            // requests it.
                            Activity current = activityRef.get();
                            if (current != null && !current.isDestroyed()) {
                                AdmobInterstitialRequest(current);
                            }
                            Log.d(TAG, "The ad was closed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.d(TAG, "The interstitial ad failed to show.");
                            Log.d(TAG, adError.toString());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Cleared as soon as showing starts so a later show call cannot show
                            // the same ad twice.
                            AwoInterstitialAds.interstitialAd = null;
                            Toast.makeText(appContext, "Now Ad Showing!", Toast.LENGTH_SHORT).show();
                            Log.d(TAG, "The ad was shown.");
                        }
                    });

                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i(TAG, loadAdError.getMessage());
                    // A failed load leaves no ad, so the next ShowInterstitialAds call starts
                    // another request.
                    interstitialAd = null;
                }
            });
        }
    }


    public static void ShowInterstitialAds(Activity activity) {
        if (Configs.SHOW_INTERSTITIAL) {
            if (interstitialAd != null) {
                // A call made with nothing loaded shows nothing this time; it only starts a load
                // that a later call can show.
                interstitialAd.show(activity);
            } else {
                AdmobInterstitialRequest(activity);
            }
        }
    }



    public static void PutSharedPrefForAdmob(Activity activity, int counter) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName() + "_sharedAdmob.xml", Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_INT, counter);
        // commit writes to disk before returning, so the next Get call in the same flow reads the
        // new count.
        editor.commit();
    }

    public static int GetSharedPrefForAdmob(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName() + "_sharedAdmob.xml", Context.MODE_PRIVATE);
        // Returns 0 when the key is absent, which is also the state after a clear.
        return prefs.getInt(KEY_INT, 0);
    }

    public static void ClearSharedPrefForAdmob(Activity activity) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName() + "_sharedAdmob.xml", Context.MODE_PRIVATE).edit();
        // Removes every key in this preferences file, so the counter reads back as 0.
        editor.clear();
        editor.commit();
    }

    // Shows a loaded ad only on every ADS_INTERVAL-th call; the call count is kept in shared preferences
    public static void ShowInterstitialWithInterval(Activity activity) {
        // With ADS_INTERVAL 2, the first two calls raise the stored count to 1 and 2, and the
        // third finds 2, resets it and shows the ad if one is loaded.
        if (GetSharedPrefForAdmob(activity) >= Configs.ADS_INTERVAL) {
            ClearSharedPrefForAdmob(activity);


            if (interstitialAd != null) {
                interstitialAd.show(activity);
            } else {
                if (Configs.SHOW_INTERSTITIAL) {

                }
            }

        } else {
            i = GetSharedPrefForAdmob(activity);
            // Pre-increment stores the read count plus one.
            PutSharedPrefForAdmob(activity, ++i);

        }
    }


}
