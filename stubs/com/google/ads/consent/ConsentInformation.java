/*
 * Stand-in for the ads consent library's entry point (com.google.ads.consent.ConsentInformation).
 * There is no consent server: the request is taken to come from outside the EEA, so no consent
 * form is needed and the update answers PERSONALIZED through the listener, on the main thread.
 */
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class ConsentInformation {
    private static ConsentInformation instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentInfoUpdated(ConsentStatus.PERSONALIZED);
            }
        });
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }
}
