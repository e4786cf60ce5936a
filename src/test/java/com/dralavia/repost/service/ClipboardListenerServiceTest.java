/*
 * Runs ClipboardListenerService under Robolectric against a PostServer that serves post folders
 * kept in a temporary directory. Each test resets the database instance and starts the server over
 * that folder with port 0. post writes a folder with one small file per medium and returns its
 * link, and copy puts text on the clipboard the service reads. Results are checked in the rows
 * getUnreadPosts returns and in the service's foreground notification. waitFor sleeps and idles in
 * 50 ms steps for up to 200 rounds and never fails by itself, so the assertions after each wait
 * report a timeout.
 */
package com.dralavia.repost.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dralavia.repost.MainActivity;
import com.dralavia.repost.R;
import com.dralavia.repost.data.database.AppDatabase;
import com.dralavia.repost.data.database.model.PostState;
import com.dralavia.repost.data.database.model.PostType;
import com.dralavia.repost.ui.newpost.NewPostFragment;
import com.dralavia.repost.ui.newpost.adapter.PostHolder;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import postserver.PostServer;
import unnamed.Post;
import unnamed.PostDao;

/** The clipboard service as the app's component builds it, against the post server in stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ClipboardListenerServiceTest {
    @Rule
    public TemporaryFolder posts = new TemporaryFolder();
    private PostServer server;
    private Application app;
    private PostDao dao;

    @Before
    public void setUp() throws Exception {
        AppDatabase.setInstance(null);
        app = RuntimeEnvironment.getApplication();
        dao = AppDatabase.getDatabase(app).postDao();
        server = PostServer.start(posts.getRoot(), 0);
    }

    @After
    public void tearDown() {
        server.stop();
        AppDatabase.setInstance(null);
    }

    @Test
    public void aCopiedLinkIsStoredAndItsMediaDownloaded() throws Exception {
        ServiceController<ClipboardListenerService> service = start(new Intent(app, ClipboardListenerService.class));
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // A fresh service posts on its channel with the no-new-posts text.
        assertEquals("compopularrepost_channel", notification.getChannelId());
        assertEquals(app.getString(R.string.you_have_no_new_posts), text(notification));

        // With the app not in front, the foreground notification tells the count.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.emptyList());
        copy(post("ONE", "a.png"));
        // Waits for the row's download and the notification text together, because they are
        // updated separately.
        waitFor(() -> rows().size() == 1 && rows().get(0).getMedia().getState() == PostState.DONE
                && "1 new post".equals(text(shadowOf(service.get()).getLastForegroundNotification())));
        Post post = rows().get(0);
        assertEquals(PostState.DONE, post.getMedia().getState());
        assertEquals("ONE", post.getOwner().getUsername());
        // The stored file holds exactly what post wrote on the server and lies under the app's
        // files directory.
        assertEquals("data of a.png", new String(Files.readAllBytes(new File(post.getMedia().getPath()).toPath())));
        assertTrue(post.getMedia().getPath().startsWith(app.getFilesDir().getPath()));
        assertEquals("1 new post", text(shadowOf(service.get()).getLastForegroundNotification()));
    }

    @Test
    public void aCarouselGivesOneRowPerChildAndACopyAgainSaysAlreadyDownloaded() throws Exception {
        start(new Intent(app, ClipboardListenerService.class));
        String link = post("MANY", "a.png", "b.png", "c.mp4");
        copy(link);
        // A post with three media must give three rows, each DONE.
        waitFor(() -> rows().size() == 3 && done(rows()));
        List<Post> rows = rows();
        assertEquals(3, rows.size());
        assertTrue(done(rows));
        assertEquals(PostType.VIDEO, rows.get(0).getMedia().getPostType());
        assertEquals("data of c.mp4", new String(Files.readAllBytes(new File(rows.get(0).getMedia().getPathVideo()).toPath())));
        // The first copy of a link raises no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Copying the same link again toasts already_downloaded and adds no rows.
        copy(link);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.already_downloaded), ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows().size());
    }

    @Test
    public void textThatIsNoPostLinkDoesNothing() throws Exception {
        start(new Intent(app, ClipboardListenerService.class));
        post("ONE", "a.png");
        // The server's base URL with an owner path is not the link getPostUrl returns; it must add
        // no row and raise no toast within a second.
        copy(server.getBaseUrl() + "instagram.com/ONE/");
        idle(1000);
        assertTrue(rows().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStopActionStopsTheService() throws Exception {
        ServiceController<ClipboardListenerService> service = start(new Intent(app, ClipboardListenerService.class));
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The notification carries exactly one action, whose saved intent is sent back to the
        // service.
        assertEquals(1, notification.actions.length);
        Intent stop = shadowOf(notification.actions[0].actionIntent).getSavedIntent();
        // Start id 2 follows the 1 the first start used.
        service.withIntent(stop).startCommand(0, 2);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // After stopping, no notification is left with the manager.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void aTapOnAPostLeftAtDownloadedInfoDownloadsItById() throws Exception {
        String link = post("TAP", "a.png");
        Post post = new Post();
        post.setLink(link);
        post.getMedia().setMediaUrl(server.getBaseUrl() + "media/TAP/a.png");
        post.getMedia().setPostType(PostType.IMAGE);
        // The row is stored with its media URL on the server but left at DOWNLOADED_INFO, so only
        // a tap on it can finish the download.
        post.getMedia().setState(PostState.DOWNLOADED_INFO);
        long id = dao.insertPost(post);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NewPostFragment page = (NewPostFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        waitFor(() -> page.recyclerView.findViewHolderForAdapterPosition(0) != null);
        ((PostHolder) page.recyclerView
                .findViewHolderForAdapterPosition(0)).getLayClick().performClick();
        Intent intent;
        // Drains the services the activity started until one carries the id extra, skipping any
        // started without it.
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (intent != null && !intent.hasExtra("id"));
        assertNotNull(intent);
        assertEquals(id, intent.getLongExtra("id", 0));

        // Starting the service with that intent must download the file and mark the row DONE.
        start(intent);
        waitFor(() -> dao.getPostById(id).getMedia().getState() == PostState.DONE);
        assertEquals(PostState.DONE, dao.getPostById(id).getMedia().getState());
        assertTrue(new File(dao.getPostById(id).getMedia().getPath()).isFile());
    }

    @Test
    public void theNotificationBringsTheWindowToTheNewTab() throws Exception {
        ServiceController<ClipboardListenerService> service = start(new Intent(app, ClipboardListenerService.class));
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The notification opens MainActivity; delivered by newIntent while the second tab shows,
        // it must select the New item and pager page 0.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_posted);
        idle(200);
        assertEquals(1, activity.viewPager.getCurrentItem());
        controller.newIntent(open);
        idle(200);
        assertEquals(R.id.navigation_new, activity.bottomNavigation.getSelectedItemId());
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    private ServiceController<ClipboardListenerService> start(Intent intent) {
        // Builds the service with the intent, runs onCreate, then onStartCommand with flags 0 and
        // start id 1.
        return Robolectric.buildService(ClipboardListenerService.class, intent).create().startCommand(0, 1);
    }

    /** A post folder on the server with a few bytes per medium; returns its link. */
    private String post(String code, String... media) throws Exception {
        File dir = posts.newFolder(code);
        for (String name : media) {
            Files.write(new File(dir, name).toPath(), ("data of " + name).getBytes());
        }
        return server.getPostUrl(code);
    }

    private static String text(Notification notification) {
        // String.valueOf turns missing content text into "null" instead of throwing, so the
        // comparisons just fail.
        return String.valueOf(shadowOf(notification).getContentText());
    }

    private void copy(String text) {
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", text));
    }

    private List<Post> rows() {
        return dao.getUnreadPosts();
    }

    private static boolean done(List<Post> rows) {
        for (Post row : rows) {
            if (row.getMedia().getState() != PostState.DONE) return false;
        }
        return true;
    }

    private static void idle(long ms) throws InterruptedException {
        // The sleep gives background threads time; idling then runs queued main-looper tasks and
        // advances the looper clock by the same span.
        Thread.sleep(ms);
        ShadowLooper.idleMainLooper();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the Rx threads deliver to the main thread, for up to 10 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
    }
}
