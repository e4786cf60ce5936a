/*
 * Robolectric tests that fill the post table through PostDao and start MainActivity. They then
 * drive the pages through clicks, tab selections and the touch helpers' swipe callbacks, checking
 * both what the rows show and what the DAO holds. Each test resets the database instance and takes
 * a fresh DAO. store() writes a real media file, so rows can load an image and a deletion can be
 * checked on disk. Queries deliver from background threads, so checks follow waitFor, and the
 * three-second undo window is passed by advancing the main looper's clock.
 */
package com.dralavia.repost;

import static com.dralavia.repost.AppTesting.start;
import static com.dralavia.repost.AppTesting.idle;
import static com.dralavia.repost.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.dralavia.repost.data.database.AppDatabase;
import com.dralavia.repost.data.database.model.PostState;
import com.dralavia.repost.data.database.model.PostType;
import com.dralavia.repost.ui.detail.UserDetailFragment;
import com.dralavia.repost.ui.detail.adapter.HeaderViewHolder;
import com.dralavia.repost.ui.detail.adapter.MediaHolder;
import com.dralavia.repost.ui.newpost.NewPostFragment;
import com.dralavia.repost.ui.newpost.adapter.PostHolder;
import com.dralavia.repost.ui.repost.RepostActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.MarkSwipeCallback;
import unnamed.Owner;
import unnamed.Post;
import unnamed.PostDao;

/** The New and Posted tabs and the user page, driven as the user would through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PostListsTest {
    private Application app;
    private PostDao dao;

    /**
     * Resetting the instance before taking the DAO ties dao to the database this test's activity
     * will open.
     */
    @Before
    public void freshDatabase() {
        AppDatabase.setInstance(null);
        app = RuntimeEnvironment.getApplication();
        dao = AppDatabase.getDatabase(app).postDao();
    }

    @Test
    public void newTabListsNewPostsNewestFirstWithMarksAndGotItSwapsTheGuide() throws Exception {
        MainActivity activity = start();
        NewPostFragment page = page(activity, 0);
        waitFor(() -> page.cardUserGuide.getVisibility() == View.VISIBLE);
        // Got it hides the guide, and the empty New list then shows its no-post text instead.
        page.btnGotIt.performClick();
        assertEquals(View.GONE, page.cardUserGuide.getVisibility());
        assertEquals(View.VISIBLE, page.tvNoPost.getVisibility());
        assertEquals(app.getString(R.string.no_post_yet), page.tvNoPost.getText().toString());

        // Four posts go in. Marking the last one reposted must keep it off New, while the
        // NOT_DOWNLOADED one stays listed.
        store("image", PostState.DONE, PostType.IMAGE);
        store("video", PostState.DONE, PostType.VIDEO);
        store("pending", PostState.NOT_DOWNLOADED, PostType.IMAGE);
        dao.updateRepostedState(store("posted", PostState.DONE, PostType.IMAGE), true);
        // The list updates from the database on its own, with no restart, once the inserts land.
        waitFor(() -> page.getAdapter().getItemCount() == 3);
        assertEquals(3, page.getAdapter().getItemCount());
        assertEquals(View.GONE, page.tvNoPost.getVisibility());
        assertEquals(View.GONE, page.cardUserGuide.getVisibility());
        // Newest first: "pending", inserted last of the three, is at 0 and "image" at 2.
        String[] owners = {"pending", "video", "image"};
        for (int i = 0; i < 3; i++) {
            PostHolder row = (PostHolder) row(page.recyclerView, i);
            assertEquals(owners[i], row.tvUsername.getText().toString());
            assertEquals("caption of " + owners[i], row.tvCaption.getText().toString());
            // Only the NOT_DOWNLOADED row at 0 shows retry, and only the VIDEO row at 1 shows the
            // video mark.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.ivRetry.getVisibility());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.ivVideo.getVisibility());
            assertEquals(View.GONE, row.layReposted.getVisibility());
            // Even the video row and the pending row show some image.
            assertNotNull(row.ivMedia.getDrawable());
        }
    }

    @Test
    public void postedTabListsTheLatestRepostFirstWithItsMark() throws Exception {
        MainActivity activity = start();
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_posted);
        NewPostFragment page = page(activity, 1);
        // The Posted tab has its own empty text, told apart from New's by the string resource.
        waitFor(() -> page.tvNoPost.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.tvNoPost.getVisibility());
        assertEquals(app.getString(R.string.no_posted_yet), page.tvNoPost.getText().toString());

        Post first = store("first", PostState.DONE, PostType.IMAGE);
        Post second = store("second", PostState.DONE, PostType.IMAGE);
        store("new", PostState.DONE, PostType.IMAGE);
        // "second" is marked before "first", so the later repost, "first", is expected on top
        // although it was inserted earlier.
        dao.updateRepostedState(second, true);
        dao.updateRepostedState(first, true);
        waitFor(() -> page.getAdapter().getItemCount() == 2);
        assertEquals(2, page.getAdapter().getItemCount());
        assertEquals(View.GONE, page.tvNoPost.getVisibility());
        String[] owners = {"first", "second"};
        for (int i = 0; i < 2; i++) {
            PostHolder row = (PostHolder) row(page.recyclerView, i);
            assertEquals(owners[i], row.tvUsername.getText().toString());
            assertEquals(View.VISIBLE, row.layReposted.getVisibility());
        }
    }

    @Test
    public void swipesMarkOrDeleteAfterThreeSecondsUnlessUndone() throws Exception {
        // Newest first puts kept at 0, marked at 1 and deleted at 2.
        Post deleted = store("deleted", PostState.DONE, PostType.IMAGE);
        Post marked = store("marked", PostState.DONE, PostType.IMAGE);
        Post kept = store("kept", PostState.DONE, PostType.IMAGE);
        MainActivity activity = start();
        NewPostFragment page = page(activity, 0);
        waitFor(() -> page.getAdapter().getItemCount() == 3);

        // Either swipe shows its undo; undo within three seconds keeps the row as it was.
        for (int direction : new int[] {ItemTouchHelper.RIGHT, ItemTouchHelper.LEFT}) {
            // Each direction is swiped on kept at position 0, then undone.
            swipe(page.recyclerView, 0, direction);
            RecyclerView.ViewHolder row = row(page.recyclerView, 0);
            // The swipe keeps the row in the list and shows its undo instead of removing it.
            assertEquals(View.VISIBLE, ((PostHolder) row).tvUndo.getVisibility());
            ((PostHolder) row).tvUndo.performClick();
            idle();
            // The holder is looked up again, since undo may rebind the row.
            assertEquals(View.INVISIBLE, ((PostHolder) row(page.recyclerView, 0)).tvUndo.getVisibility());
        }
        // Four seconds is past the three-second window, so an undone swipe that still ran would
        // show up here as a reposted kept or a missing row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, dao.getPostById(kept.getId()).getReposted());
        assertEquals(3, page.getAdapter().getItemCount());

        // Three seconds after a right swipe the post is reposted, after a left swipe it is gone.
        swipe(page.recyclerView, 1, ItemTouchHelper.RIGHT);
        // kept still sits at 0, so positions 1 and 2 are marked and deleted.
        swipe(page.recyclerView, 2, ItemTouchHelper.LEFT);
        // Advancing the main looper's clock fires the pending actions without a real wait. The DAO
        // work they start still needs waitFor.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // One row remains: marked moved to Posted and deleted is gone.
        waitFor(() -> page.getAdapter().getItemCount() == 1);
        assertEquals(1, page.getAdapter().getItemCount());
        assertEquals(1, dao.getPostById(marked.getId()).getReposted());
        assertNull(dao.getPostById(deleted.getId()));
        // Deleting a post also removes its media file.
        assertFalse(new File(deleted.getMedia().getPath()).exists());

        // On the Posted tab a right swipe makes the post new again.
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_posted);
        // marked is the only reposted post, so Posted lists one row.
        NewPostFragment posted = page(activity, 1);
        waitFor(() -> posted.getAdapter().getItemCount() == 1);
        swipe(posted.recyclerView, 0, ItemTouchHelper.RIGHT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // A right swipe on Posted clears the reposted flag, so the post leaves this list.
        waitFor(() -> posted.getAdapter().getItemCount() == 0);
        assertEquals(0, dao.getPostById(marked.getId()).getReposted());
    }

    @Test
    public void tapsDownloadOrTellThatTheMediaIsStillDownloading() throws Exception {
        // Newest first puts "loading" at 0 and "waiting" at 1.
        Post notDownloaded = store("waiting", PostState.NOT_DOWNLOADED, PostType.IMAGE);
        store("loading", PostState.DOWNLOADING, PostType.IMAGE);
        MainActivity activity = start();
        NewPostFragment page = page(activity, 0);
        waitFor(() -> page.getAdapter().getItemCount() == 2);

        ((PostHolder) row(page.recyclerView, 0)).getLayClick().performClick();
        // A tap on a DOWNLOADING row only shows a toast.
        assertEquals(app.getString(R.string.downloading_media), ShadowToast.getTextOfLatestToast());
        ((PostHolder) row(page.recyclerView, 1)).getLayClick().performClick();
        Intent service;
        // Startup may start other services, so the queue is drained to the first one carrying an
        // "id" extra.
        do {
            service = shadowOf(app).getNextStartedService();
        } while (service != null && !service.hasExtra("id"));
        assertNotNull(service);
        // The download service gets the id of the NOT_DOWNLOADED post that was tapped.
        assertEquals(notDownloaded.getId(), service.getLongExtra("id", 0));
    }

    @Test
    public void aNewPostAndReselectingTheTabScrollTheListToTheTop() throws Exception {
        // Four rows are enough that scrolling to the last one moves the first visible item off 0.
        for (int i = 0; i < 4; i++) store("owner" + i, PostState.DONE, PostType.IMAGE);
        MainActivity activity = start();
        NewPostFragment page = page(activity, 0);
        LinearLayoutManager layout = (LinearLayoutManager) page.recyclerView.getLayoutManager();
        waitFor(() -> page.getAdapter().getItemCount() == 4);

        // row() scrolls to the position, which moves the first visible item past 0.
        row(page.recyclerView, 3);
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        // A newly inserted post brings the list back to its top.
        store("newest", PostState.DONE, PostType.IMAGE);
        waitFor(() -> layout.findFirstVisibleItemPosition() == 0);
        assertEquals(5, page.getAdapter().getItemCount());
        assertEquals(0, layout.findFirstVisibleItemPosition());

        row(page.recyclerView, 4);
        assertTrue(layout.findFirstVisibleItemPosition() > 0);
        // Selecting the tab that is already selected scrolls its list to the top.
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_new);
        waitFor(() -> layout.findFirstVisibleItemPosition() == 0);
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }

    @Test
    public void theOwnersPageListsNewAndRepostedUnderHeadersAndLeadsBackAndToTheProfile() throws Exception {
        // fresh and old share the owner "someone" because store() uses the name as owner id too.
        // old is reposted, so Posted lists only it.
        Post fresh = store("someone", PostState.DONE, PostType.IMAGE);
        Post old = store("someone", PostState.DONE, PostType.IMAGE);
        dao.updateRepostedState(old, true);
        store("other", PostState.DONE, PostType.IMAGE);
        MainActivity activity = start();
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_posted);
        NewPostFragment posted = page(activity, 1);
        waitFor(() -> posted.getAdapter().getItemCount() == 1);
        ((PostHolder) row(posted.recyclerView, 0)).getLayUser().performClick();
        UserDetailFragment user = page(activity, 3);
        // Four items: the new header, fresh, the reposted header, old.
        waitFor(() -> user.getAdapter().getItemCount() == 4);
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertEquals(app.getString(R.string.mark_new), ((HeaderViewHolder) row(user.recyclerView, 0)).tvHeader.getText().toString());
        assertEquals(View.GONE, ((MediaHolder) row(user.recyclerView, 1)).layReposted.getVisibility());
        assertEquals(app.getString(R.string.mark_reposted), ((HeaderViewHolder) row(user.recyclerView, 2)).tvHeader.getText().toString());
        assertEquals(View.VISIBLE, ((MediaHolder) row(user.recyclerView, 3)).layReposted.getVisibility());

        // A tap opens the repost screen and offers the loaded interstitial its chance; a right
        // swipe moves the new post under the reposted header.
        boolean[] rolled = {false};
        // Swaps the activity's private Random for one that records the call and returns 0. rolled
        // then shows that the tap drew from it.
        Field random = MainActivity.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(activity, new Random() {
            @Override
            public int nextInt(int bound) {
                rolled[0] = true;
                return 0;
            }
        });
        row(user.recyclerView, 1).itemView.performClick();
        Intent repost = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepostActivity.class.getName(), repost.getComponent().getClassName());
        assertTrue(rolled[0]);
        // A right swipe here marks fresh reposted. The owner page then has one header over two
        // posts.
        swipe(user.recyclerView, 1, ItemTouchHelper.RIGHT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> user.getAdapter().getItemCount() == 3);
        assertEquals(1, dao.getPostById(fresh.getId()).getReposted());
        assertEquals(app.getString(R.string.mark_reposted), ((HeaderViewHolder) row(user.recyclerView, 0)).tvHeader.getText().toString());

        // The profile item first targets the profile app's package with the "_u" address.
        shadowOf(activity).clickMenuItem(R.id.action_open_user_profile);
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        assertEquals(Uri.parse("http://instagram.com/_u/someone"), profile.getData());
        assertEquals("com.instagram.android", profile.getPackage());
        // Without Instagram the plain profile address goes to whatever opens it, such as a browser.
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/someone"));
        // Registers a handler only for the plain address. checkActivities(true) makes a start that
        // nothing resolves throw, and the package-bound intent now has none.
        ResolveInfo browserInfo = new ResolveInfo();
        browserInfo.activityInfo = new ActivityInfo();
        browserInfo.activityInfo.packageName = "browser";
        browserInfo.activityInfo.name = "browser.Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(browser, browserInfo);
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_open_user_profile);
        // filterEquals compares action, data, type, package, component and categories, and ignores
        // extras.
        assertTrue(browser.filterEquals(shadowOf(activity).getNextStartedActivity()));

        // Home leaves the owner page for the tab it was opened from, Posted at 1.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.bottomNavigation.getVisibility());
    }

    @Test
    public void closingTheWindowEndsThePagesWork() {
        // A controller is kept so the test can walk the activity down its lifecycle.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        NewPostFragment page = page(controller.get(), 0);
        UserDetailFragment user = page(controller.get(), 3);
        controller.pause().stop().destroy();
        // Both pages dispose their start subscriptions once the activity is destroyed.
        assertTrue(page.startDisposable.isDisposed());
        assertTrue(user.startDisposable.isDisposed());
    }

    /** A post of the given owner and state, caption "caption of OWNER", with its media file on disk. */
    private Post store(String owner, PostState state, PostType type) throws Exception {
        // createTempFile gives each post a unique name, so links differ. The suffix follows the
        // type.
        File media = File.createTempFile("media", type == PostType.VIDEO ? ".mp4" : ".png", app.getFilesDir());
        Post post = new Post();
        post.setCaption("caption of " + owner);
        post.setLink("https://instagram.com/p/" + media.getName() + "/");
        post.setOwner(new Owner(owner, "", owner, ""));
        post.getMedia().setPath(media.getPath());
        // The same file serves as image and video path, so either kind finds a file on disk.
        post.getMedia().setPathVideo(media.getPath());
        post.getMedia().setPostType(type);
        post.getMedia().setState(state);
        // insertPost returns the new row id. It is stored on the post so later DAO calls by id or
        // by post find this row.
        post.setId(dao.insertPost(post));
        return post;
    }

    /** Drives the attached touch helper's swipe on the row at the position, as a finished swipe would. */
    private static void swipe(RecyclerView list, int position, int direction) throws Exception {
        RecyclerView.ViewHolder row = row(list, position);
        // Reads the helper's private mCallback field, since ItemTouchHelper exposes no getter for
        // it.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // Every ItemTouchHelper decoration is checked. A MarkSwipeCallback takes RIGHT and any
        // other callback takes LEFT, so only the matching one is called.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (!(list.getItemDecorationAt(i) instanceof ItemTouchHelper)) continue;
            ItemTouchHelper.Callback swipe = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(i));
            if ((swipe instanceof MarkSwipeCallback) == (direction == ItemTouchHelper.RIGHT)) {
                // Nonzero flags show the callback would accept a movement on this row.
                assertTrue(swipe.getMovementFlags(list, row) != 0);
                // Calling onSwiped directly skips the gesture and its animation, as if the swipe
                // had just finished.
                swipe.onSwiped(row, direction);
            }
        }
        idle();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        // Scrolling first makes the row laid out and bound. Otherwise
        // findViewHolderForAdapterPosition gives null.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity activity, int position) {
        // The cast is unchecked, so a wrong type fails with ClassCastException at the caller's
        // assignment.
        return (T) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }
}
