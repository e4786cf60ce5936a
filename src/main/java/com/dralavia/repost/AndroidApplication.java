/*
 * Application entry point that builds the injection component from database, network and
 * preferences modules, runs ContextInstaller once a base context is attached, and in onCreate
 * registers the notification channel and configures LoggerConfig. The platform calls
 * attachBaseContext before onCreate, so ContextInstaller.install runs before the channel and
 * logger setup.
 */
package com.dralavia.repost;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;
import kotlin.jvm.internal.DefaultConstructorMarker;

import unnamed.ContextInstaller;
import unnamed.DaggerAppComponent;
import unnamed.DatabaseModule;
import unnamed.LoggerConfig;
import unnamed.NetworkModule;
import unnamed.PreferencesModule;

public final class AndroidApplication extends DaggerApplication {
    /**
     * Holder with no state; the marker-taking constructor only delegates to the private one, and
     * this single instance is created when the class loads.
     */
    public static final Companion Companion = new Companion(null);

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Each call here builds a new component with fresh module instances, bound to this
        // application.
        return DaggerAppComponent.builder()
                .application(this)
                .databaseModule(new DatabaseModule())
                .networkModule(new NetworkModule())
                .preferencesModule(new PreferencesModule())
                .build();
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);

        // Runs after super so that this application already has its base context when the
        // installer receives it.
        ContextInstaller.install(this);
    }

	@Override
	public void onCreate() {
		super.onCreate();

        createNotificationChannel();

        LoggerConfig.configure(new LoggerConfig.Settings(3, 5));
	}

    private void createNotificationChannel() {
        // Channels exist only from API 26; on older versions nothing is registered, and
        // registering the same id on later launches adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel("compopularrepost_channel", "Repost Service Channel",
                            NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
