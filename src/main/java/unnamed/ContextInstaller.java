package unnamed;

import android.content.Context;
import android.support.multidex.MultiDex;

/**
 * Installs the secondary dex files for the application.
 */
public final class ContextInstaller {
    private ContextInstaller() {
    }

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
