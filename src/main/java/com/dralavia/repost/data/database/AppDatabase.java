/*
 * Room database with one DAO, kept as a process-wide singleton: getDatabase returns the stored
 * instance or, on first use, builds post.db under a lock and stores it. The static getDatabase,
 * getInstance and setInstance all reach the same volatile INSTANCE field.
 */
package com.dralavia.repost.data.database;

import android.app.Application;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.PostDao;

public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase INSTANCE = null;

    public abstract PostDao postDao();

    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AppDatabase getDatabase(Application app) {
            AppDatabase instance = AppDatabase.getInstance();
            if (instance != null) return instance;

            // The second check inside the lock stops two threads that both saw null from building
            // two databases; volatile makes the stored instance visible to the unlocked read
            // above.
            synchronized(this) {
                instance = AppDatabase.getInstance();
                if (instance == null) {
                    instance = AppDatabase.Companion.buildDatabase(app);
                    AppDatabase.setInstance(instance);
                }
            }
            return instance;
        }

        private final AppDatabase buildDatabase(Application application) {
            // Main-thread queries are permitted, and when no migration path reaches the current
            // version Room drops and recreates the tables, losing stored posts.
            return Room.databaseBuilder(application, AppDatabase.class, "post.db")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
    }

    public static AppDatabase getDatabase(Application app) {
        return Companion.getDatabase(app);
    }

    public static final AppDatabase getInstance() {
        return INSTANCE;
    }

    public static final void setInstance(AppDatabase instance) {
        INSTANCE = instance;
    }
}
