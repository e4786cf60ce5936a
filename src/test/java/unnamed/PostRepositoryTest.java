/*
 * Drives the provided repository end to end against a local MockWebServer and the app database
 * under Robolectric. setUp routes fixed post-page paths to a full carousel page, a page without
 * shared data and a page whose media has no owner; every other path gets a 404. Tests go through
 * getPostsToDownload, which stores a row, then fetchPost and downloadMedia, reading state back
 * through the DAO after each step. tearDown closes and clears the database singleton so each test
 * starts from a fresh store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.dralavia.repost.data.database.AppDatabase;
import com.dralavia.repost.data.database.model.PostState;
import com.dralavia.repost.data.database.model.PostType;

import java.io.File;
import java.net.InetAddress;
import java.util.List;

import org.json.JSONException;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import retrofit2.HttpException;

/** The repository as RepositoryProvider wires it, against post pages and media served here. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PostRepositoryTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private PostRepository repository;
    private PostDao dao;
    private String base;

    @Before
    public void setUp() throws Exception {
        // Paths are matched exactly, including the trailing slash, so the links built from base
        // below must keep it.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.equals("/instagram.com/p/CAROUSEL/")) return new MockResponse().setBody(page());
                // A page with no shared-data script, which fetchPost treats as holding no posts.
                if (path.equals("/instagram.com/p/PLAIN/")) return new MockResponse().setBody("<html>login</html>");
                // Shared data whose media lacks an owner, which makes parsing fail with
                // JSONException.
                if (path.equals("/instagram.com/p/NO_OWNER/")) return new MockResponse().setBody(
                        "<script>window._sharedData = {\"entry_data\":{\"PostPage\":[{\"graphql\":{\"shortcode_media\":{\"id\":\"1\"}}}]}};</script>");
                // The body is five bytes, which the download test checks as the file length.
                if (path.equals("/img.jpg")) return new MockResponse().setBody("IMAGE");
                // Everything else is a 404, including the GONE page, /pic.jpg, /vid.mp4 and
                // /missing.jpg.
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system choose a free port, so base can only be built after start.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        base = "http://127.0.0.1:" + server.getPort();
        app = RuntimeEnvironment.getApplication();
        repository = RepositoryProvider.INSTANCE.provideRepository(app);
        // The DAO comes from the same database singleton the repository uses, so rows it writes
        // are visible here.
        dao = AppDatabase.getDatabase(app).postDao();
    }

    @After
    public void tearDown() throws Exception {
        // The instance is closed and then set to null so that no later test is handed this closed
        // database.
        AppDatabase.getInstance().close();
        AppDatabase.setInstance(null);
        server.shutdown();
    }

    private String page() {
        // Template for one sidecar child: %d gives the id suffix, %b is_video, and %s any extra
        // fields, used for the second child's video_url.
        String child = "{\"node\":{\"id\":\"c%d\",\"is_video\":%b,\"display_url\":\"" + base + "/img.jpg\"%s}}";
        // Parent media with an owner, a caption and two children: c1 an image and c2 a video.
        String media = "{\"id\":\"777\",\"owner\":{\"username\":\"alice\",\"profile_pic_url\":\"" + base + "/pic.jpg\",\"id\":\"42\"},"
                + "\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":\"hello\"}}]},\"is_video\":false,"
                + "\"display_url\":\"" + base + "/img.jpg\",\"edge_sidecar_to_children\":{\"edges\":["
                + String.format(child, 1, false, "") + ","
                + String.format(child, 2, true, ",\"video_url\":\"" + base + "/vid.mp4\"") + "]}}";
        return "<html><script>window._sharedData = {\"entry_data\":{\"PostPage\":[{\"graphql\":{\"shortcode_media\":"
                + media + "}}]}};</script></html>";
    }

    /**
     * Stores a row in the given state and path, then copies the generated id back so later
     * repository calls address that row.
     */
    private Post insert(PostState state, String path) {
        Post post = new Post();
        post.setLink(base + "/instagram.com/p/X/");
        post.getMedia().setState(state);
        post.getMedia().setPath(path);
        post.setId(dao.insertPost(post));
        return post;
    }

    @Test
    public void newLinkIsStoredFetchedAndDownloaded() {
        String link = base + "/instagram.com/p/CAROUSEL/";
        // A new link yields one stored row, not yet downloaded.
        List<Post> found = repository.getPostsToDownload(link).blockingGet();
        assertEquals(1, found.size());
        assertEquals(PostState.NOT_DOWNLOADED, dao.getPostById(found.get(0).getId()).getMedia().getState());

        // fetchPost gives one post per sidecar child; the first reuses the row it was given, as
        // the next check shows.
        List<Post> posts = repository.fetchPost(found.get(0)).blockingGet();
        assertEquals(2, posts.size());
        assertEquals(found.get(0).getId(), posts.get(0).getId());
        Post first = dao.getPostById(posts.get(0).getId());
        Post second = dao.getPostById(posts.get(1).getId());
        // The second child carries the parent's owner and caption.
        assertEquals("alice", second.getOwner().getUsername());
        assertEquals("hello", second.getCaption());
        assertEquals(PostType.IMAGE, first.getMedia().getPostType());
        assertEquals(base + "/img.jpg", first.getMedia().getMediaUrl());
        assertEquals(PostType.VIDEO, second.getMedia().getPostType());
        assertEquals(base + "/vid.mp4", second.getMedia().getMediaVideoUrl());
        assertEquals(PostState.DOWNLOADED_INFO, second.getMedia().getState());

        // blockingAwait waits for the file write and the state update to DONE.
        repository.downloadMedia(first).blockingAwait();
        Post done = dao.getPostById(first.getId());
        assertEquals(PostState.DONE, done.getMedia().getState());
        File file = new File(done.getMedia().getPath());
        assertEquals(app.getFilesDir(), file.getParentFile());
        // Five bytes, the length of the IMAGE body.
        assertEquals(5, file.length());

        // The link is stored with all its children: nothing more to fetch.
        assertTrue(repository.getPostsToDownload(link).blockingGet().isEmpty());
    }

    @Test
    public void pageWithoutSharedDataGivesNoPosts() {
        // Even a page with no shared data is stored as a row first.
        Post post = repository.getPostsToDownload(base + "/instagram.com/p/PLAIN/").blockingGet().get(0);
        assertTrue(repository.fetchPost(post).blockingGet().isEmpty());
    }

    @Test
    public void failedRequestsPutTheRowBack() {
        // The 404 reaches the caller as HttpException, and the row is set back to NOT_DOWNLOADED.
        Post post = repository.getPostsToDownload(base + "/instagram.com/p/GONE/").blockingGet().get(0);
        repository.fetchPost(post).test().assertError(HttpException.class);
        assertEquals(PostState.NOT_DOWNLOADED, dao.getPostById(post.getId()).getMedia().getState());
        // A page that fails to parse puts the row back too.
        Post broken = repository.getPostsToDownload(base + "/instagram.com/p/NO_OWNER/").blockingGet().get(0);
        repository.fetchPost(broken).test().assertError(JSONException.class);
        assertEquals(PostState.NOT_DOWNLOADED, dao.getPostById(broken.getId()).getMedia().getState());

        // A row that already has info, with its media URL pointing at a path that returns 404.
        Post info = insert(PostState.DOWNLOADED_INFO, "");
        info.getMedia().setMediaUrl(base + "/missing.jpg");
        // downloadMedia still completes without error, since blockingAwait does not throw, and the
        // row keeps DOWNLOADED_INFO.
        repository.downloadMedia(info).blockingAwait();
        assertEquals(PostState.DOWNLOADED_INFO, dao.getPostById(info.getId()).getMedia().getState());
    }

    @Test
    public void postsMoveBetweenListsAndAreDeleted() throws Exception {
        Post post = insert(PostState.DOWNLOADED_INFO, "");
        // true moves the row from the new list to the posted list and sets reposted to 1; false
        // moves it back.
        repository.updatePostStatus(post, true).test().assertComplete();
        assertTrue(repository.getNewPosts().blockingFirst().isEmpty());
        assertEquals(1, repository.getPostedPosts().blockingFirst().get(0).getReposted());
        repository.updatePostStatus(post, false).test().assertComplete();
        assertTrue(repository.getPostedPosts().blockingFirst().isEmpty());
        assertEquals(post.getId(), repository.getNewPosts().blockingFirst().get(0).getId());
        repository.markReposted(post).test().assertComplete();
        assertEquals(1, dao.getPostById(post.getId()).getReposted());
        repository.markAllRead().test().assertComplete();
        assertEquals(1, dao.getPostById(post.getId()).getRead());

        // A real file in the files directory, so deletePost can be seen removing both the file and
        // the row.
        File file = new File(app.getFilesDir(), "a.png");
        assertTrue(file.createNewFile());
        post.getMedia().setPath(file.getPath());
        repository.deletePost(post).test().assertComplete();
        assertFalse(file.exists());
        assertNull(dao.getPostById(post.getId()));
    }

    @Test
    public void doneRowWhoseFileIsGoneIsReset() {
        Post post = insert(PostState.DONE, new File(app.getFilesDir(), "gone.png").getPath());
        // Reading the new list finds a DONE row whose file does not exist. It returns and stores
        // that row as DOWNLOADED_INFO with an empty path.
        Post listed = repository.getNewPosts().blockingFirst().get(0);
        assertEquals(PostState.DOWNLOADED_INFO, listed.getMedia().getState());
        Post stored = dao.getPostById(post.getId());
        assertEquals(PostState.DOWNLOADED_INFO, stored.getMedia().getState());
        assertEquals("", stored.getMedia().getPath());
    }

    @Test
    public void postCrossesAParcelWhole() {
        // Every field is set to a non-default value, so the equality check covers all of them.
        Post post = new Post(7, "c", "h", "l", "p", 1, 9, 1, new Owner("1", "u", "n", "f"),
                new MediaItem("a", "b", "c", "d", 2, 3, PostType.VIDEO, PostState.DONE), new Sidecar("s", "[]", 2));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(post, 0);
        // The parcel is rewound to the start before it is read back.
        parcel.setDataPosition(0);
        assertEquals(post, parcel.readParcelable(Post.class.getClassLoader()));
    }

    @Test
    public void flagsSurviveANewStore() {
        repository.updateAllStatus(true).blockingAwait();
        repository.setPermissionDialogShown(true).blockingAwait();
        // A second repository from the provider still sees both flags, so they are kept in storage
        // rather than in the first instance.
        PostRepository again = RepositoryProvider.INSTANCE.provideRepository(app);
        assertTrue(again.hasPendingPosts());
        assertTrue(again.isPermissionDialogShown());
    }
}
