/*
 * Stand-in for the ads consent library's update callback
 * (com.google.ads.consent.ConsentInfoUpdateListener).
 */
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String reason);
}
