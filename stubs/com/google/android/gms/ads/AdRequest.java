/*
 * Stand-in for Google Mobile Ads' request (com.google.android.gms.ads.AdRequest): the code only
 * builds an empty one and hands it to loadAd.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
