/*
 * Stand-in for the ad service's full-screen ad (the ad service is not rebuilt here): nothing is
 * ever served, so isLoaded() answers false and the screens go straight on.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // Always false here, where the real one answers true once an ad has loaded.
        return false;
    }

    public void setAdListener(AdListener listener) {
    }

    public void show() {
    }
}
