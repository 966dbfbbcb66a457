/*
 * Wraps one interstitial ad: the constructor starts loading it, and showAd displays it only if
 * loading has finished. The attached InterstitialAdListener reloads after each close, so later
 * showAd calls can find an ad ready.
 */
package com.ixravia.uygulamapaylas;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {

    /**
     * Package-private so InterstitialAdListener can reload with the same ad and request.
     */
    InterstitialAd interstitialAd;
    AdRequest adRequest;

    public InterstitialAdManager(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.reklam_tamekran));
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
    }

    public void showAd() {
        // Before the first load completes, or after a failed load, this is a no-op rather than an
        // error.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
