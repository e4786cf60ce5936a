/*
 * Stand-in for Google Mobile Ads' listener (com.google.android.gms.ads.AdListener): the callbacks
 * the app overrides, doing nothing unless overridden.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
