package unnamed;

import android.app.Application;

import com.dralavia.repost.data.database.AppDatabase;

/**
 * Provides the post database and the repository over it, the network service and the preferences.
 */
public final class DatabaseModule {
    public AppDatabase provideAppDatabase(Application application) {
        return AppDatabase.getDatabase(application);
    }

    public PostRepository providePostRepository(Application application, AppDatabase appDatabase,
                                                ApiService apiService, Preferences preferences) {
        return new PostRepositoryImpl(application, appDatabase.postDao(), appDatabase, apiService, preferences);
    }
}
