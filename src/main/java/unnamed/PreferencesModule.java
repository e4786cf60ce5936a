package unnamed;

import android.app.Application;

/**
 * Provides the flags the repository keeps in the application's shared preferences.
 */
public final class PreferencesModule {
    public Preferences providePreferences(Application application) {
        return new SharedPreferencesStore(application);
    }
}
