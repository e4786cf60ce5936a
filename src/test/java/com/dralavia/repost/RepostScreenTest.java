/*
 * Drives the repost activity under Robolectric with native graphics, one test per behaviour. Each
 * test calls open, which stores a finished post in the database and launches the activity on it.
 * Taps go through click, which idles the main looper after each tap. Results from Glide, Rx or
 * ffmpeg are polled with waitFor. The fields below are filled by setUp and open, so open must run
 * before a test reads the post, media, activity or view. tearDown clears the ffmpeg system
 * property, kills any ffmpeg run still going and tears down Glide, so one test's leftovers do not
 * reach the next.
 */
package com.dralavia.repost;

import static com.dralavia.repost.AppTesting.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralavia.repost.data.database.AppDatabase;
import com.dralavia.repost.data.database.model.PostState;
import com.dralavia.repost.data.database.model.PostType;
import com.dralavia.repost.ui.repost.RepostActivity;
import com.dralavia.repost.ui.widget.CustomMarkerView;
import com.dralavia.repost.ui.widget.CustomPostMarkerView;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Owner;
import unnamed.Post;

/** The repost screen opened on a stored post, with its preview, tag, player and actions. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepostScreenTest {
    private Application app;
    /**
     * post, media, controller, activity and view are assigned only by open, so they stay null in a
     * test that has not called it.
     */
    private Post post;
    private File media;
    private ActivityController<RepostActivity> controller;
    private RepostActivity activity;
    private CustomPostMarkerView view;

    @Before
    public void setUp() {
        // Resets the shared database instance before each test, so the post open inserts does not
        // meet rows left in an instance from an earlier test.
        AppDatabase.setInstance(null);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // One test points this property at a missing binary; clearing it here, even after a failed
        // assertion, keeps later tests on the default.
        System.clearProperty("ffmpeg.binary");
        // Stops an overlay run a test may have left going, so the shared FFmpeg instance starts
        // the next test with nothing running.
        FFmpeg.getInstance(app).killRunningProcesses();
        Glide.tearDown();
    }

    @Test
    public void aProUserSeesThePictureWithTheTagUpAndTheInstagramItem() throws Exception {
        // commit writes synchronously, so the pro flag is stored before the activity reads it
        // during setup.
        app.getSharedPreferences("repost_preferences", Context.MODE_PRIVATE).edit().putBoolean("is_pro", true).commit();
        open(PostType.IMAGE);
        assertNotNull(view.imageView.getDrawable());
        assertEquals(View.VISIBLE, view.markerBottomLeft.getVisibility());
        assertEquals("someone", view.markerBottomLeft.mTextUsername.getText().toString());
        assertEquals(View.GONE, view.markerTopLeft.getVisibility());
        assertEquals(app.getString(R.string.repost_pro), activity.getSupportActionBar().getTitle().toString());
        // The up arrow is on when the DISPLAY_HOME_AS_UP bit is set in the action bar's options.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Fires the menu item as if chosen; the activity must start a VIEW intent whose data is
        // the post's link.
        activity.toolbar.getMenu().performIdentifierAction(R.id.action_open_media_in_instagram, 0);
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(post.getLink(), link.getDataString());
    }

    @Test
    public void cornersMoveOrRemoveTheTagAndTheColourButtonCycles() throws Exception {
        open(PostType.IMAGE);
        // A corner tap shows that corner's marker, hides the bottom-left one shown by default and
        // moves the selected state to the tapped frame.
        click(activity.findViewById(R.id.image_frame_top_right));
        assertEquals(View.VISIBLE, view.markerTopRight.getVisibility());
        assertEquals(View.GONE, view.markerBottomLeft.getVisibility());
        assertTrue(activity.findViewById(R.id.image_frame_top_right).isSelected());
        assertFalse(activity.frameBottomLeft.isSelected());
        // The default frame hides all four markers; with no tag, saving copies the original file,
        // as a later test checks.
        click(activity.findViewById(R.id.image_frame_default));
        for (CustomMarkerView marker : markers()) assertEquals(View.GONE, marker.getVisibility());
        assertTrue(activity.findViewById(R.id.image_frame_default).isSelected());

        // White-on-black and black-on-white, then the colours Palette found in the picture.
        waitFor(() -> !activity.tvCountColor.getText().toString().equals("1/2"));
        // The label reads index/count. While the index is still 1, substring(2) skips "1/", so
        // "1/6" gives 6. A count above 2 shows colours were added to the two fixed schemes.
        int count = Integer.parseInt(activity.tvCountColor.getText().toString().substring(2));
        assertTrue(count > 2);
        // One tap moves to entry 2: the swatch turns black and the tag's username text turns
        // white.
        click(activity.findViewById(R.id.frame_pick_color));
        assertEquals("2/" + count, activity.tvCountColor.getText().toString());
        assertEquals(Color.BLACK, ((ColorDrawable) activity.imageColor.getDrawable()).getColor());
        assertEquals(Color.WHITE, view.markerTopRight.mTextUsername.getCurrentTextColor());
    }

    @Test
    public void thePlayButtonStartsAndStopsThePlayerAndTheLifecycleReleasesIt() throws Exception {
        open(PostType.VIDEO);
        assertEquals(View.VISIBLE, view.ivPlayButton.getVisibility());
        assertNotNull(view.imageView.getDrawable());
        assertEquals(View.VISIBLE, view.markerBottomLeft.getVisibility());

        // The tap area covers the picture, not just the play button.
        assertEquals(view.imageView.getWidth(), view.layPlayVideo.getWidth());
        assertEquals(view.imageView.getHeight(), view.layPlayVideo.getHeight());
        // Tapping the overlay hides the play button and sets the player to play as soon as it is
        // ready.
        click(view.layPlayVideo);
        assertEquals(View.GONE, view.ivPlayButton.getVisibility());
        assertTrue(view.simpleExoPlayerView.getPlayer().getPlayWhenReady());
        assertEquals(View.VISIBLE, view.simpleExoPlayerView.getVisibility());

        // The first player is kept so the test can tell that resume builds a new player rather
        // than reusing the one stop released.
        Object first = view.simpleExoPlayerView.getPlayer();
        controller.pause().stop();
        assertNull(ReflectionHelpers.getField(view, "player"));
        controller.start().resume();
        // Idles after resume so work the activity posted while restarting has run before the new
        // player is checked.
        idle();
        assertNotSame(first, view.simpleExoPlayerView.getPlayer());
        assertTrue(view.simpleExoPlayerView.getPlayer().getPlayWhenReady());

        // A second tap stops playback, shows the play button again and releases the player.
        click(view.layPlayVideo);
        assertEquals(View.VISIBLE, view.ivPlayButton.getVisibility());
        assertNull(ReflectionHelpers.getField(view, "player"));
    }

    @Test
    public void withoutStoragePermissionTheActionsAskThenSendToSettings() throws Exception {
        open(PostType.IMAGE);
        click(activity.findViewById(R.id.btnSave));
        // Without the storage permission, Save asks for it with request code 3, the code the
        // result is then fed back with.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(3, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.unable_to_get_permission), ShadowToast.getTextOfLatestToast());
        // A denied result only toasts; no RepostSave folder is created on external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "RepostSave").exists());

        // Once asked, a later tap explains and opens the app's settings page.
        waitFor(() -> app.getSharedPreferences("repost_preferences", 0).getBoolean("is_permission_dialog_shown", false));
        click(activity.findViewById(R.id.btnShare));
        // The positive button of the explanation dialog must open the app's details page in system
        // settings, addressed as package: plus the package name.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.dralavia.repost", settings.getDataString());
    }

    @Test
    public void saveWritesTheTaggedPictureOrCopiesTheOriginal() throws Exception {
        open(PostType.IMAGE);
        // Grants both storage permissions up front, so Save skips the request and writes the file.
        grant();
        File tagged = save();
        byte[] png = Files.readAllBytes(tagged.toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The file keeps the picture's full 1080x1350 size rather than the preview's on-screen
        // size.
        assertEquals(1080, saved.getWidth());
        assertEquals(1350, saved.getHeight());
        // Larger than Robolectric's default screen, the picture is saved whole, its white tag on the bottom-left corner.
        assertEquals(Color.RED, saved.getPixel(1079, 1349));
        assertEquals(Color.WHITE, saved.getPixel(1, 1348));

        click(activity.findViewById(R.id.image_frame_default));
        // With the tag removed, Save must produce a byte-for-byte copy of the stored PNG.
        assertArrayEquals(Files.readAllBytes(media.toPath()), Files.readAllBytes(save().toPath()));
    }

    @Test
    public void shareAndRepostCopyTheCaptionAndHandTheFileOn() throws Exception {
        open(PostType.IMAGE);
        grant();
        // Share opens a chooser wrapping a SEND intent whose stream is a content URI from the
        // app's own provider, and puts the caption on the clipboard headed by #Repost and the
        // owner.
        click(activity.findViewById(R.id.btnShare));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://com.dralavia.repost.provider/"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("#Repost @someone"));

        // Without Instagram the store listing opens; the post is marked reposted.
        repostFromTheCaptionDialog();
        assertEquals("market://details?id=com.instagram.android", shadowOf(activity).getNextStartedActivity().getDataString());
        // The reposted flag is written in the background, so the row is polled until it reads 1.
        waitFor(() -> AppDatabase.getDatabase(app).postDao().getPostById(post.getId()).getReposted() == 1);
        assertEquals(1, AppDatabase.getDatabase(app).postDao().getPostById(post.getId()).getReposted());

        // With Instagram installed, the picture is sent to it.
        ComponentName instagram = new ComponentName("com.instagram.android", "Main");
        // An activity with a MAIN/LAUNCHER filter under the Instagram package makes that package
        // resolve as installed and launchable.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(instagram);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(instagram, launcher);
        repostFromTheCaptionDialog();
        send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        // The file handed to Instagram is RepostSave/photo.png, shared through the app's provider.
        assertEquals("content://com.dralavia.repost.provider/external/RepostSave/photo.png", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void aTaggedVideoIsOverlaidByFfmpegAndCancelStopsOnlyThatRun() throws Exception {
        open(PostType.VIDEO);
        grant();
        // With the tag off, the video save is a plain copy that needs no ffmpeg.
        click(activity.findViewById(R.id.image_frame_default));
        // A second tap before the first copy ends: the dialog left open still closes when they end.
        TestScheduler io = new TestScheduler();
        // Routing Rx's io scheduler to a TestScheduler holds both copy tasks queued, so the second
        // tap lands while the first copy is still pending.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        click(activity.findViewById(R.id.btnSave));
        click(activity.findViewById(R.id.btnSave));
        // Resets the plugins before running the held tasks, so later work goes back to real io
        // threads; triggerActions then runs both held tasks on this thread.
        RxJavaPlugins.reset();
        io.triggerActions();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A further save with the tag off still copies the mp4 unchanged.
        File copy = save();
        assertTrue(copy.getName().endsWith(".mp4"));
        assertArrayEquals(Files.readAllBytes(media.toPath()), Files.readAllBytes(copy.toPath()));
        click(activity.findViewById(R.id.image_frame_top_left));
        // Gives the shadow retriever a 20000 ms duration for the media path, matching the 20 s
        // clip open made.
        ShadowMediaMetadataRetriever.addMetadata(media.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "20000");
        // Waits on the view's private ffmpegReady field, so Save is not tapped before ffmpeg is
        // prepared.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(view, "ffmpegReady"));
        FFmpeg ffmpeg = FFmpeg.getInstance(app);

        // Save with a tag starts an ffmpeg run; the progress dialog's positive button must end
        // that run and toast cancel_add_watermark.
        click(activity.findViewById(R.id.btnSave));
        waitFor(ffmpeg::isFFmpegCommandRunning);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(ffmpeg.isFFmpegCommandRunning());
        assertEquals(app.getString(R.string.cancel_add_watermark), ShadowToast.getTextOfLatestToast());

        // A fresh save then runs to the end: the dialog closes with a percentage shown, the mp4
        // differs from the source, and temp.png is gone from the files directory.
        File output = save();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(R.id.textview_progress)).getText().toString().matches("\\d+%"));
        assertTrue(output.getName().endsWith(".mp4") && output.length() > 0);
        assertFalse(Arrays.equals(Files.readAllBytes(media.toPath()), Files.readAllBytes(output.toPath())));
        assertFalse(new File(app.getFilesDir(), "temp.png").exists());
    }

    @Test
    public void withoutFfmpegATaggedVideoIsNotSupportedAndTheTagIsRemoved() throws Exception {
        // A missing binary still lets ffmpegReady turn true, but Save must then toast
        // not_support_watermark_video and hide every marker.
        System.setProperty("ffmpeg.binary", "/nonexistent/ffmpeg");
        open(PostType.VIDEO);
        grant();
        waitFor(() -> ReflectionHelpers.<Boolean>getField(view, "ffmpegReady"));
        click(activity.findViewById(R.id.btnSave));
        waitFor(() -> app.getString(R.string.not_support_watermark_video).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.not_support_watermark_video), ShadowToast.getTextOfLatestToast());
        for (CustomMarkerView marker : markers()) assertEquals(View.GONE, marker.getVisibility());
    }

    /** Stores a DONE post of the owner "someone" whose media is a red and blue 1080x1350 PNG or a real 20 s mp4. */
    private void open(PostType type) throws Exception {
        Bitmap picture = Bitmap.createBitmap(1080, 1350, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        // Blue fills x 0 to 539 and y 0 to 339, leaving the rest red. The bottom-right pixel the
        // save test reads is therefore red, and the picture has two colours.
        for (int x = 0; x < 540; x++) for (int y = 0; y < 340; y++) picture.setPixel(x, y, Color.BLUE);
        post = new Post();
        post.setCaption("a caption");
        post.setLink("https://instagram.com/p/CODE/");
        // The owner's username "someone" is the text the tag and the copied caption are checked
        // against.
        post.setOwner(new Owner("7", "", "someone", ""));
        post.getMedia().setPostType(type);
        post.getMedia().setState(PostState.DONE);
        if (type == PostType.IMAGE) {
            media = new File(app.getFilesDir(), "post.png");
            // Closing the stream before the post is stored means the PNG is complete when the
            // activity reads it.
            try (FileOutputStream out = new FileOutputStream(media)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            post.getMedia().setPath(media.getPath());
        } else {
            media = new File(app.getFilesDir(), "post.mp4");
            // Uses the host's ffmpeg to render a 20 s, 640x360, 25 fps test pattern; the zero
            // exit-code check fails the test when ffmpeg is missing or errors.
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                    "testsrc=d=20:s=640x360:r=25", "-pix_fmt", "yuv420p", media.getPath()).inheritIO().start();
            assertEquals(0, ffmpeg.waitFor());
            post.getMedia().setPathVideo(media.getPath());
            // The device's decoder gives the first frame; Robolectric's stands in with the picture.
            DataSource.setFileDescriptorTransform((fd, offset) -> "video");
            // A frame at time -1 keyed by "video" answers any frame request, because the transform
            // above maps every file descriptor to that key.
            ShadowMediaMetadataRetriever.addFrame("video", -1, picture);
        }
        // Keeps the id the insert returns, so the later lookups by id find this row.
        post.setId(AppDatabase.getDatabase(app).postDao().insertPost(post));
        // setup takes the activity through create, start and resume with the post as its extra.
        controller = Robolectric.buildActivity(RepostActivity.class,
                new Intent(app, RepostActivity.class).putExtra("post", post)).setup();
        activity = controller.get();
        view = activity.mCustomPostMarkerView;
        // The preview loads in the background; waiting for its drawable and then idling settles
        // the view before a test looks at it.
        waitFor(() -> view.imageView.getDrawable() != null);
        idle();
    }

    private void repostFromTheCaptionDialog() {
        // Repost opens a caption dialog; the wait lets it appear before its positive button is
        // pressed.
        click(activity.findViewById(R.id.btnRepost));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private CustomMarkerView[] markers() {
        return new CustomMarkerView[] {view.markerTopLeft, view.markerTopRight, view.markerBottomLeft, view.markerBottomRight};
    }

    private static void click(View button) {
        button.performClick();
        // Idling after each tap runs what the tap posted to the main looper before the caller
        // asserts.
        idle();
    }

    /** Taps Save and returns the file it scanned, once "saved to gallery" shows (up to 20 s). */
    private File save() {
        // Clears earlier scans and toasts, so the wait and the toast check see only this save.
        ShadowMediaScannerConnection.reset();
        ShadowToast.reset();
        click(activity.findViewById(R.id.btnSave));
        waitFor(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertEquals(app.getString(R.string.saved_to_gallery), ShadowToast.getTextOfLatestToast());
        // Takes the first scanned path; its parent must be RepostSave on external storage.
        File file = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "RepostSave"), file.getParentFile());
        return file;
    }

    /** Lets background work (Glide, Rx, ffmpeg) deliver to the main thread, for up to 20 s. */
    private static void waitFor(BooleanSupplier condition) {
        // Delegates with a limit of 20 seconds.
        AppTesting.waitFor(condition, 20);
    }
}
