/*
 * Stand-in for the in-app billing library's product listing (com.anjlab.android.iab.v3.SkuDetails).
 * The billing stand-in lists no products, so none is ever made; the app reads priceText.
 */
package com.anjlab.android.iab.v3;

public class SkuDetails {
    public final String priceText;

    private SkuDetails(String priceText) {
        this.priceText = priceText;
    }
}
