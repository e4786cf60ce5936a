package com.dralavia.repost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import com.dralavia.repost.service.ClipboardListenerService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import unnamed.Post;
import unnamed.PostListFragment;

/**
 * Starts the app in Robolectric, its host here, as a device would: the application and the main
 * window, and the clipboard service the window asks for. With -Dlink=... the link is put on the
 * clipboard. Once the background work has settled it prints what the window lists and saves a
 * picture of the window to target/start.png. Not a test: run it with
 * mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dlink=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final long SETTLE_MS = 3000;
    private static final long LIMIT_MS = 60000;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);

        // The system starts the services the window asked for.
        Intent request;
        while ((request = shadowOf(app).getNextStartedService()) != null) {
            if (ClipboardListenerService.class.getName().equals(request.getComponent().getClassName())) {
                Robolectric.buildService(ClipboardListenerService.class, request).create().startCommand(0, 1);
            }
        }

        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("link", link));
            System.out.println("Copied " + link);
        }

        // Waits until the New list has not changed for a while (and holds something once a link
        // was copied), with a bound.
        String rows = rows(activity);
        long changed = System.currentTimeMillis();
        long end = changed + LIMIT_MS;
        while (System.currentTimeMillis() < end) {
            idle(100);
            String now = rows(activity);
            if (!now.equals(rows)) {
                rows = now;
                changed = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - changed > SETTLE_MS && (link.isEmpty() || !rows.isEmpty())) {
                break;
            }
        }

        System.out.println("Window: " + activity.toolbar.getTitle());
        Menu tabs = activity.bottomNavigation.getMenu();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.size(); i++) {
            titles.append(tabs.getItem(i).isChecked() ? " [" : " ").append(tabs.getItem(i).getTitle())
                    .append(tabs.getItem(i).isChecked() ? "]" : "");
        }
        System.out.println("Tabs:" + titles);
        System.out.println("New:" + (rows.isEmpty() ? " (no posts)" : "\n" + rows));

        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void idle(long ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The New tab's rows: owner, caption, state. */
    private static String rows(MainActivity activity) {
        PostListFragment page = (PostListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        List<Post> posts = page.getAdapter().getItems();
        StringBuilder rows = new StringBuilder();
        for (Post post : posts) {
            rows.append("  @").append(post.getOwner().getUsername()).append(" | ")
                    .append(post.getCaption().replace('\n', ' ')).append(" | ")
                    .append(post.getMedia().getState()).append('\n');
        }
        return rows.toString();
    }
}
