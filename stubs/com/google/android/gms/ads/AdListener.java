/*
 * Stand-in for the ad service's AdListener (the ad service is not rebuilt here). No ad is ever
 * shown, so nothing calls it.
 */
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
