/*
 * Drives MainActivity through AppTesting.start and the Settings tab. settingsPage selects the
 * settings item in the bottom navigation and finds the fragment by the tag FragmentPagerAdapter
 * gives page 2. settingsRow then waits for the list's first row, which holds the upgrade section
 * and the prices. Every test starts from a reset database instance.
 */
package com.dralavia.repost;

import static com.dralavia.repost.AppTesting.start;
import static com.dralavia.repost.AppTesting.idle;
import static com.dralavia.repost.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dralavia.repost.data.database.AppDatabase;
import com.dralavia.repost.ui.settings.SettingHolder;
import com.dralavia.repost.ui.settings.SettingsFragment;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Settings tab through the billing stand-in, the ads for a non-pro user, the rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAdsAndRateTest {
    @Before
    public void freshDatabase() {
        AppDatabase.setInstance(null);
    }

    @Test
    public void aCoffeeTapGoesToPurchaseAndEndsInTheBillingError() {
        MainActivity activity = start(null);
        SettingHolder row = settingsRow(activity);
        assertEquals(View.VISIBLE, row.layUpgrade.getVisibility());
        // The stand-in lists no products: the prices stay as the layout has them.
        assertEquals(View.GONE, row.tvPriceOne.getVisibility());
        row.btnOneCup.performClick();
        idle();
        // With no product listed, a one-cup tap ends in the billing_error toast.
        assertEquals(activity.getString(R.string.billing_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBannerShowsUntilAProPurchaseMakesTheUserPro() {
        MainActivity activity = start(null);
        // A user without pro sees the banner once it has loaded.
        waitFor(() -> activity.adView.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());

        SettingsFragment settings = settingsPage(activity);
        // Calling the billing listener with the pro product id must finish the activity and start
        // a new MainActivity.
        new SettingsFragment.BillingListener(settings).onProductPurchased(settings.productIdPro, null);
        waitFor(activity::isFinishing);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertNotNull(restart);
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // Starting from that restart intent shows the pro title and hides both the upgrade section
        // and the banner.
        MainActivity pro = start(restart);
        assertEquals(activity.getString(R.string.repost_pro), pro.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, settingsRow(pro).layUpgrade.getVisibility());
        assertEquals(View.GONE, pro.adView.getVisibility());
    }

    @Test
    public void theRateDialogShowsOnTheFifthLaunchAndNotAfterNo() {
        // getShownDialogs counts every dialog shown in the test, so four launches leave it at zero
        // and the fifth shows the rate dialog.
        for (int launch = 1; launch <= 4; launch++) {
            start(null);
            assertEquals(0, ShadowDialog.getShownDialogs().size());
        }
        start(null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // After No, a sixth launch must not show it again, so the count stays at 1.
        start(null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private static SettingsFragment settingsPage(MainActivity activity) {
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_settings);
        idle();
        return (SettingsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
    }

    private static SettingHolder settingsRow(MainActivity activity) {
        SettingsFragment settings = settingsPage(activity);
        // Rows are bound only after layout, so the holder at position 0 is polled until it exists.
        waitFor(() -> settings.recyclerView.findViewHolderForAdapterPosition(0) != null);
        return (SettingHolder) settings.recyclerView.findViewHolderForAdapterPosition(0);
    }

}
