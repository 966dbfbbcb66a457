/*
 * Listener for the interstitial ad that starts loading a new ad with the manager's request
 * whenever one is closed; load results are ignored.
 */
package com.ixravia.uygulamapaylas;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
    final InterstitialAdManager manager;
    InterstitialAdListener(InterstitialAdManager manager) {
        this.manager = manager;
    }
    @Override
    public void onAdClosed() {
        manager.interstitialAd.loadAd(manager.adRequest);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLoaded() {

    }
}
