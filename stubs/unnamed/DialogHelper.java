/*
 * Stand-in for the rate dialog library, under the name the app uses (unnamed.DialogHelper; the
 * library is not served). init counts launches and keeps the install date; shouldShow tells when
 * LoggerConfig's days or launches are reached and the user has neither rated nor declined; show
 * builds and shows the dialog. "Rate" opens the store listing and stops asking, "Later" starts the
 * count again, "No" stops asking. Kept in SharedPreferences.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.format.DateUtils;
import android.support.v7.app.AlertDialog;

import com.dralavia.repost.R;

public final class DialogHelper {
    private static final String PREFS = "rate_dialog";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final long DAY_MS = DateUtils.DAY_IN_MILLIS;

    private static long installDate;
    private static int launchTimes;
    private static boolean optOut;

    private DialogHelper() {
    }

    /** Call once per launch. */
    public static void init(Context context) {
        SharedPreferences prefs = prefs(context);
        installDate = prefs.getLong(KEY_INSTALL_DATE, 0);
        if (installDate == 0) {
            installDate = System.currentTimeMillis();
        }
        launchTimes = prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1;
        optOut = prefs.getBoolean(KEY_OPT_OUT, false);
        prefs.edit().putLong(KEY_INSTALL_DATE, installDate).putInt(KEY_LAUNCH_TIMES, launchTimes).apply();
    }

    public static boolean shouldShow() {
        if (optOut || installDate == 0) {
            return false;
        }
        LoggerConfig.Settings settings = LoggerConfig.getSettings();
        return launchTimes >= settings.launchTimes
                || System.currentTimeMillis() - installDate >= settings.installDays * DAY_MS;
    }

    public static AlertDialog show(final Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStore(context);
                        stopAsking(context);
                    }
                })
                .setNeutralButton(R.string.rate_dialog_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        askLater(context);
                    }
                })
                .setNegativeButton(R.string.rate_dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        stopAsking(context);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        askLater(context);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    private static void openStore(Context context) {
        String packageName = context.getPackageName();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    private static void stopAsking(Context context) {
        optOut = true;
        prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
    }

    private static void askLater(Context context) {
        installDate = System.currentTimeMillis();
        launchTimes = 0;
        prefs(context).edit().putLong(KEY_INSTALL_DATE, installDate).putInt(KEY_LAUNCH_TIMES, 0).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
