/*
 * Robolectric tests that start MainActivity and check its bottom navigation, the pager pages at
 * positions 0 to 3, the owner page opened through showDetail, and the path from a stored post row
 * to the repost screen. Each test drops the database instance first. Posts are inserted before
 * start, so the first load can already see them. Pages are found by the tag the pager's fragment
 * adapter gives them.
 */
package com.dralavia.repost;

import static com.dralavia.repost.AppTesting.start;
import static com.dralavia.repost.AppTesting.idle;
import static com.dralavia.repost.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dralavia.repost.data.database.AppDatabase;
import com.dralavia.repost.data.database.model.PostState;
import com.dralavia.repost.data.database.model.PostType;
import com.dralavia.repost.ui.detail.UserDetailFragment;
import com.dralavia.repost.ui.newpost.NewPostFragment;
import com.dralavia.repost.ui.newpost.adapter.PostHolder;
import com.dralavia.repost.ui.repost.RepostActivity;
import com.dralavia.repost.ui.settings.SettingsFragment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Owner;
import unnamed.Post;

/** The app as it starts: AndroidApplication's component, the main window and its pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void freshDatabase() {
        // Runs before each test, so a test sees only the posts it inserts itself.
        AppDatabase.setInstance(null);
    }

    @Test
    public void startShowsTheThreeTabsOverTheNewList() {
        // start() already idles the main looper, so the selected tab and the first page exist when
        // asserted.
        MainActivity activity = start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof AndroidApplication);
        assertEquals(3, activity.bottomNavigation.getMenu().size());
        assertNotNull(activity.bottomNavigation.getMenu().findItem(R.id.navigation_new));
        assertNotNull(activity.bottomNavigation.getMenu().findItem(R.id.navigation_posted));
        assertNotNull(activity.bottomNavigation.getMenu().findItem(R.id.navigation_settings));
        // New is the tab selected at start, matching pager position 0.
        assertEquals(R.id.navigation_new, activity.bottomNavigation.getSelectedItemId());
        NewPostFragment page = (NewPostFragment) page(activity, 0);
        assertEquals(0, activity.viewPager.getCurrentItem());
        // The empty New list shows the user guide.
        waitFor(() -> page.cardUserGuide.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.cardUserGuide.getVisibility());
    }

    @Test
    public void eachTabAndTheUserPageShowTheirPage() throws Exception {
        // Stored before start so the owner "someone" with id 7 exists when the user page loads.
        storePost();
        MainActivity activity = start();
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_posted);
        idle();
        assertEquals(1, activity.viewPager.getCurrentItem());
        // Pages 0 and 1 are told apart by the "new" argument: false on Posted, true on New.
        assertFalse(page(activity, 1).getArguments().getBoolean("new"));
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_settings);
        idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        // The Settings page has its list adapter attached once the page is shown.
        assertNotNull(((SettingsFragment) page(activity, 2)).recyclerView.getAdapter());
        activity.bottomNavigation.setSelectedItemId(R.id.navigation_new);
        idle();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertTrue(page(activity, 0).getArguments().getBoolean("new"));

        // The user page lists the owner's posts under a header, also when opened again.
        UserDetailFragment user = (UserDetailFragment) page(activity, 3);
        // Two rounds show that reopening keeps two items (the header and the one stored post)
        // rather than adding more.
        for (int round = 0; round < 2; round++) {
            // Id "7" and username "someone" match the owner given by storePost.
            activity.showDetail(new Owner("7", "", "someone", ""));
            waitFor(() -> user.getAdapter().getItemCount() == 2);
            assertEquals(3, activity.viewPager.getCurrentItem());
            assertEquals(2, user.getAdapter().getItemCount());
            assertEquals("someone", activity.toolbar.getTitle().toString());
            // While the user page shows, the navigation is hidden but keeps its space.
            assertEquals(View.INVISIBLE, activity.bottomNavigation.getVisibility());
            // Back leaves the user page for page 0 and shows the navigation again.
            activity.onBackPressed();
            idle();
            assertEquals(0, activity.viewPager.getCurrentItem());
            assertEquals(View.VISIBLE, activity.bottomNavigation.getVisibility());
        }
    }

    @Test
    public void aStoredPostOpensTheRepostScreen() throws Exception {
        storePost();
        MainActivity activity = start();
        NewPostFragment page = (NewPostFragment) page(activity, 0);
        // The row exists only after the query delivers and the list lays out, so the test waits
        // for it.
        waitFor(() -> page.recyclerView.findViewHolderForAdapterPosition(0) != null);
        PostHolder row = (PostHolder) page.recyclerView.findViewHolderForAdapterPosition(0);
        assertEquals("someone", row.tvUsername.getText().toString());
        // The post is DONE with a file on disk, so a tap opens the repost screen.
        row.getLayClick().performClick();

        // Robolectric only records the started intent, so the test builds RepostActivity itself
        // from that intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RepostActivity.class.getName(), intent.getComponent().getClassName());
        RepostActivity repost = Robolectric.buildActivity(RepostActivity.class, intent).setup().get();
        idle();
        // The repost screen shows the owner's name somewhere in its view tree.
        assertTrue(shows(repost.getWindow().getDecorView(), "someone"));
    }

    /** A downloaded image post of the owner "someone" (id 7) in the database. */
    private static void storePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File image = new File(app.getFilesDir(), "post.png");
        // Fails at once if the file already exists, instead of storing a path to an old file.
        assertTrue(image.createNewFile());
        Post post = new Post();
        post.setCaption("a caption");
        post.setLink("https://instagram.com/p/CODE/");
        post.setOwner(new Owner("7", "", "someone", ""));
        post.getMedia().setPath(image.getPath());
        post.getMedia().setPostType(PostType.IMAGE);
        post.getMedia().setState(PostState.DONE);
        AppDatabase.getDatabase(app).postDao().insertPost(post);
    }

    /**
     * The pager's fragment adapter tags each page "android:switcher:<pager id>:<position>". The
     * lookup gives null for a page not yet created.
     */
    private static Fragment page(MainActivity activity, int position) {
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position);
    }

    /**
     * Searches the tree depth-first. contentEquals compares only the characters, so styled text
     * still matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        // No TextView in this subtree holds exactly that text.
        return false;
    }
}
