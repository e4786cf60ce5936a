/*
 * Stand-in for the in-app billing library's processor (com.anjlab.android.iab.v3.BillingProcessor).
 * Billing is not rebuilt and there is no store here: it answers unpaid. It reports itself
 * initialised, lists no products, knows no purchase, and every purchase ends in a billing error
 * ("billing unavailable"). Nothing in it ever reports a purchase. Callbacks are posted on the main
 * thread.
 */
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class BillingProcessor {
    /** The billing error code for "billing unavailable" (1 would mean the user cancelled). */
    private static final int BILLING_UNAVAILABLE = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private IBillingHandler eventHandler;

    public BillingProcessor(Context context, String licenseKey, String merchantId, IBillingHandler handler) {
        eventHandler = handler;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IBillingHandler handler = eventHandler;
                if (handler != null) {
                    handler.onBillingInitialized();
                }
            }
        });
    }

    /** The service counts as available: it just has nothing to sell. */
    public static boolean isIabServiceAvailable(Context context) {
        return true;
    }

    /** Starts no purchase flow: reports a billing error and returns false. */
    public boolean purchase(Activity activity, String productId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IBillingHandler handler = eventHandler;
                if (handler != null) {
                    handler.onBillingError(BILLING_UNAVAILABLE,
                            new IllegalStateException("Billing unavailable: no store on this host"));
                }
            }
        });
        return false;
    }

    public boolean consumePurchase(String productId) {
        return false;
    }

    public SkuDetails getPurchaseListingDetails(String productId) {
        return null;
    }

    public TransactionDetails getPurchaseTransactionDetails(String productId) {
        return null;
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Drops the handler and any pending callback. */
    public void release() {
        eventHandler = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
