package com.dralavia.repost;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts the main window and lets background work deliver to the main thread, for the tests. */
final class AppTesting {
    private AppTesting() {
    }

    static MainActivity start() {
        return start(null);
    }

    static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Lets the database and Rx threads deliver to the main thread, for up to 5 s. */
    static void waitFor(BooleanSupplier condition) {
        waitFor(condition, 5);
    }

    static void waitFor(BooleanSupplier condition, int seconds) {
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
