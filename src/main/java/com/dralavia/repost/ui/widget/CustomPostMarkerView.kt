/*
 * Shows one post's image or video with an owner marker in one of four corners, and saves it,
 * shares it or hands it on for a repost. bindPost loads the media through Glide, records the
 * bitmap's pixel size, reports palette colours and picks a starting corner. performAction then
 * takes one of two routes. With the default frame it copies the source file unchanged. Otherwise
 * it redraws the frame at full size into a PNG for images, or draws the marker to a PNG and
 * overlays it on the video with ffmpeg. frameChoice, imageWidth, imageHeight and the two dialog
 * fields are shared by all routes, and ExoPlayer previews the video when the user taps.
 */
package com.dralavia.repost.ui.widget

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.dralavia.repost.R
import com.dralavia.repost.data.database.model.PostType
import com.dralavia.repost.ui.repost.ActionType
import java.io.File
import java.io.FileOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Callable
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import io.reactivex.functions.Action
import android.support.v7.app.AlertDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import io.reactivex.disposables.Disposable
import unnamed.DownloadCallback
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.github.hiteshsondhi88.libffmpeg.FFmpeg
import unnamed.VideoFileHelper
import com.bumptech.glide.Glide
import unnamed.InstagramHelper
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler
import com.google.android.exoplayer2.source.LoopingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import android.support.v7.graphics.Palette
import com.google.android.exoplayer2.PlaybackParameters
import unnamed.Post
import com.bumptech.glide.request.RequestOptions
import io.reactivex.schedulers.Schedulers
import com.google.android.exoplayer2.SimpleExoPlayer
import com.bumptech.glide.request.target.SimpleTarget
import io.reactivex.Single
import io.reactivex.SingleObserver
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.util.Util
import unnamed.Size
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.C

/**
 * A FrameLayout that also listens to its own ExoPlayer. bindPost must run before performAction or
 * pausePlayback, because mPost and onActionsRepostCallback are lateinit and reading them earlier
 * throws UninitializedPropertyAccessException. Results leave the view through DownloadCallback in
 * four ways. onPaletteColor fires once per swatch. onCaptureStarted and onCaptureFinished bracket
 * each off-screen render. onResult is used for reposts, with the image path as the second argument
 * and the video path as the third.
 */
class CustomPostMarkerView : FrameLayout, Player.EventListener {
    @BindView(R.id.imageView)
    lateinit var imageView: ImageView

    /**
     * Resized to the bitmap's pixel size and drawn into a bitmap by captureFrameLayout; its
     * original layout params are put back once the drawing is done.
     */
    @BindView(R.id.frame_image_layout)
    lateinit var frameImageLayout: FrameLayout

    /**
     * All four corner markers get the same owner in bindPost and the same style in setStyleMarker.
     * selectFrame keeps at most one of them visible, and that one is the marker that gets
     * rescaled, drawn and repositioned during actions.
     */
    @BindView(R.id.markerTopLeft)
    lateinit var markerTopLeft: CustomMarkerView

    @BindView(R.id.markerTopRight)
    lateinit var markerTopRight: CustomMarkerView

    @BindView(R.id.markerBottomLeft)
    lateinit var markerBottomLeft: CustomMarkerView

    @BindView(R.id.markerBottomRight)
    lateinit var markerBottomRight: CustomMarkerView

    /**
     * Its visibility doubles as the play state. The tap handler in setupPlayButton starts playback
     * when the button is visible and stops it when the button is gone.
     */
    @BindView(R.id.imageview_play_button)
    lateinit var ivPlayButton: ImageView

    /**
     * A tap anywhere on this frame toggles playback, but the listener is attached only for video
     * posts, in setupPlayButton.
     */
    @BindView(R.id.frame_play_video)
    lateinit var layPlayVideo: FrameLayout

    /**
     * startPlayer sets this to GONE, and onPlayerStateChanged shows it again once the player is
     * ready or has ended.
     */
    @BindView(R.id.player_view)
    lateinit var simpleExoPlayerView: SimpleExoPlayerView
    /**
     * Every constructor sets this before calling initViews, which needs it to inflate the layout.
     */
    private lateinit var mContext: Context
    /**
     * Set in bindPost. media.postType chooses between the image and video routes, media.path and
     * media.pathVideo are the source files, and owner.username starts every timestamped output
     * name.
     */
    private lateinit var mPost: Post

    /**
     * Non-null while a copy or capture job is running. performAction refuses new image jobs until
     * the dismiss listener installed by showProgressDialog clears this field.
     */
    private var progressDialog: ProgressDialog? = null
    /**
     * Non-null while the watermark dialog is shown. performVideoAction uses it to refuse a second
     * overlay render, and the dialog's dismiss listener clears it.
     */
    private var watermarkDialog: AlertDialog? = null
    /**
     * Holds the last ID passed to selectFrame, or 0 before any choice. Android resource IDs are
     * never 0, so setupPlayButton can treat 0 as "nothing chosen". R.id.image_frame_default means
     * no marker, and actions then copy the source file unchanged.
     */
    private var frameChoice = 0
    /**
     * Points at the views of the most recent watermark dialog. watermarkWithMarker and
     * runWatermarkVideo send progress and dismissal requests through it.
     */
    private var progressListener: ProgressListener? = null
    /**
     * Receives palette colours, capture start and finish events, and repost results. It is
     * replaced on each bindPost.
     */
    private lateinit var onActionsRepostCallback: DownloadCallback
    /**
     * Set only for video posts, in bindPost. showWatermarkDialog and runWatermarkVideo use it, and
     * both are reached only through performVideoAction, which handles video posts.
     */
    private lateinit var ffmpeg: FFmpeg
    /**
     * ffmpegReady becomes true once loading ends either way. ffmpegSupported is true only on the
     * onSuccess load callback.
     */
    private var ffmpegReady = false
    private var ffmpegSupported = false
    /**
     * Set once runWatermarkVideo finds ffmpeg unusable. After that, selectFrame ignores every
     * call, so frameChoice stays at the default and later video actions fall back to plain copies.
     */
    private var watermarkFailed = false
    /**
     * Only the marker PNG write in watermarkWithMarker is added here. The image jobs and the
     * plain-copy jobs keep no Disposable.
     */
    private val disposables = CompositeDisposable()

    /**
     * Null whenever no preview exists. startPlayer creates a new player and releasePlayer sets
     * this back to null.
     */
    private var player: SimpleExoPlayer? = null

    private var trackSelector: TrackSelector? = null
    /**
     * savePlayerState stores the position on release, and the next startPlayer uses it once before
     * clearPlayerState resets it. resumeWindow starts at 0 rather than C.INDEX_UNSET, so even the
     * first start takes the seek branch, to window 0 at position 0.
     */
    private var resumePosition: Long = 0
    private var resumeWindow = 0
    /**
     * Each new player receives this value. releasePlayer copies the player's own flag back into it
     * after release.
     */
    private var playWhenReady = false
    /**
     * Gate for startPlayer. Only the play-button tap sets it, so calls to startPlayer before the
     * first tap do nothing.
     */
    private var playerReady = false

    /**
     * Pixel size of the bitmap Glide decoded in bindPost, not the view size. Zero means the load
     * has not finished, and performAction reports that as file not found. The same pair sets the
     * capture bitmap size and is passed to the visible marker's rescale.
     */
    private var imageWidth = 0
    private var imageHeight = 0

    constructor(context: Context) : super(context) {
        mContext = context
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        mContext = context
        initViews()
    }

    private fun initViews() {
        ButterKnife.bind(
                this,
                LayoutInflater.from(mContext).inflate(
                        R.layout.layout_post_markers,
                        this
                )
        )
        // Lets the ImageView change its bounds to keep the drawable's aspect ratio.
        imageView.adjustViewBounds = true
    }

    /**
     * Shows only the marker for the chosen corner, or none for R.id.image_frame_default, and
     * records the ID in frameChoice. An ID that matches none of the five cases is still stored,
     * but marker visibility stays as it was.
     */
    fun selectFrame(resId: Int) {
        // Once watermarkFailed is set, the frame stays locked at the default that
        // runWatermarkVideo selected just before setting the flag.
        if (watermarkFailed) {
            return
        }
        frameChoice = resId
        when (resId) {
            R.id.image_frame_bottom_left -> {
                markerTopLeft.hide()
                markerTopRight.hide()
                markerBottomLeft.show()
                markerBottomRight.hide()
            }
            R.id.image_frame_bottom_right -> {
                markerTopLeft.hide()
                markerTopRight.hide()
                markerBottomLeft.hide()
                markerBottomRight.show()
            }
            R.id.image_frame_top_left -> {
                markerTopLeft.show()
                markerTopRight.hide()
                markerBottomLeft.hide()
                markerBottomRight.hide()
            }
            R.id.image_frame_top_right -> {
                markerTopLeft.hide()
                markerTopRight.show()
                markerBottomLeft.hide()
                markerBottomRight.hide()
            }
            R.id.image_frame_default -> {
                markerTopLeft.hide()
                markerTopRight.hide()
                markerBottomLeft.hide()
                markerBottomRight.hide()
            }
        }
    }

    /**
     * Setup for video posts, run when the first bitmap is ready. It picks the bottom-left corner
     * only if no corner has been chosen yet, so a rebind keeps an earlier choice. It then shows
     * the play button and installs the tap toggle.
     */
    private fun setupPlayButton() {
        if ( frameChoice == 0) {
            selectFrame(R.id.image_frame_bottom_left)
        }
        ivPlayButton.visibility = View.VISIBLE
        layPlayVideo.setOnClickListener {
            // A visible button means playback is stopped. The tap hides the button, opens the
            // playerReady gate and starts playing. Otherwise the tap stops and releases the
            // player, which saves the position for the next start.
            if (ivPlayButton.visibility == View.VISIBLE) {
                ivPlayButton.visibility = View.GONE
                playerReady = true
                playWhenReady = true
                startPlayer()
            } else {
                ivPlayButton.visibility = View.VISIBLE
                // Cleared before releasePlayer, which copies the player's flag back into the
                // playWhenReady field.
                player?.playWhenReady = false
                releasePlayer()
            }
        }
    }

    /**
     * Stores the post and callback, gives all four markers the owner's picture and name, and
     * starts loading the media. Each branch calls Glide twice. The first call loads a Bitmap to
     * learn the pixel size and feed extractPalette. The second loads the same source into
     * imageView for display, and it only starts after the first has succeeded. For videos, the
     * ffmpeg binary starts loading right away, so ffmpegReady may already be true by the time the
     * user acts.
     */
    fun bindPost(post: Post, onActionsRepostCallback: DownloadCallback) {
        this.onActionsRepostCallback = onActionsRepostCallback
        mPost = post
        markerBottomLeft.setOwner(
                mPost.owner.profilePicUrl,
                mPost.owner.username
        )
        markerBottomRight.setOwner(
                mPost.owner.profilePicUrl,
                mPost.owner.username
        )
        markerTopLeft.setOwner(
                mPost.owner.profilePicUrl,
                mPost.owner.username
        )
        markerTopRight.setOwner(
                mPost.owner.profilePicUrl,
                mPost.owner.username
        )

        if (mPost.media.postType == PostType.VIDEO) {
            initFfmpeg(mContext)

            // Below Lollipop the still image at media.path is loaded. From Lollipop on, Glide gets
            // a file Uri for pathVideo and decodes a still bitmap from it. The display load below
            // makes the same choice.
            val uri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mPost.media.path
            } else {
                Uri.fromFile(File(mPost.media.pathVideo))
            }
            Glide.with(mContext)
                    .asBitmap()
                    .load(uri)
                    .apply(RequestOptions().dontAnimate())
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                        ) {
                            Glide.with(mContext)
                                    .load(
                                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) mPost.media.path else Uri.fromFile(
                                                    File(mPost.media.pathVideo)
                                            )
                                    )
                                    .apply(RequestOptions().dontAnimate())
                                    .into(imageView)
                            // The bitmap's size, not the view's, becomes the capture size for
                            // image actions and the reference size passed to the marker's rescale.
                            imageWidth = resource.width
                            imageHeight = resource.height
                            setupPlayButton()
                            extractPalette(resource)
                        }
                    })
        } else {
            Glide.with(mContext)
                    .asBitmap()
                    .load(mPost.media.path)
                    .apply(RequestOptions().dontAnimate())
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                        ) {
                            Glide.with(mContext)
                                    .load(mPost.media.path)
                                    .apply(RequestOptions().dontAnimate())
                                    .into(imageView)
                            imageWidth = resource.width
                            imageHeight = resource.height
                            // Image posts reset to the bottom-left corner every time they load,
                            // while videos keep an earlier choice. After watermarkFailed is set,
                            // this call is ignored.
                            selectFrame(R.id.image_frame_bottom_left)
                            extractPalette(resource)
                        }
                    })
        }
    }

    /**
     * Each of the six swatches that exists is reported through onPaletteColor, so the callback fires
     * between zero and six times. Failures are ignored because the colours are optional.
     */
    private fun extractPalette(bitmap: Bitmap) {
        // Palette.generate with a listener works in the background and calls onGenerated on the
        // main thread. The try only covers starting that work; an error inside the callback is not
        // caught here.
        try {
            Palette.from(bitmap)
                    .generate(object : Palette.PaletteAsyncListener {
                        override fun onGenerated(palette: Palette?) {
                            // Swatches are reported in a fixed order: vibrant, light vibrant, dark
                            // vibrant, muted, light muted, dark muted. Each call passes the swatch
                            // colour and its title text colour.
                            if (palette != null) {
                                palette.vibrantSwatch?.let {
                                    onActionsRepostCallback.onPaletteColor(
                                            it.rgb,
                                            it.titleTextColor
                                    )
                                }
                                palette.lightVibrantSwatch?.let {
                                    onActionsRepostCallback.onPaletteColor(
                                            it.rgb,
                                            it.titleTextColor
                                    )
                                }

                                palette.darkVibrantSwatch?.let {
                                    onActionsRepostCallback.onPaletteColor(
                                            it.rgb,
                                            it.titleTextColor
                                    )
                                }

                                palette.mutedSwatch?.let {
                                    onActionsRepostCallback.onPaletteColor(
                                            it.rgb,
                                            it.titleTextColor
                                    )
                                }

                                palette.lightMutedSwatch?.let {
                                    onActionsRepostCallback.onPaletteColor(
                                            it.rgb,
                                            it.titleTextColor
                                    )
                                }

                                palette.darkMutedSwatch?.let {
                                    onActionsRepostCallback.onPaletteColor(
                                            it.rgb,
                                            it.titleTextColor
                                    )
                                }
                            }
                        }
                    })
        } catch (ignored: Throwable) {
        }
    }

    // Marker positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right
    fun setStyleMarker(colorWatermark: Size) {
        // The same style is applied to all four markers, visible or not, so switching corners
        // later keeps it.
        markerBottomLeft.applyStyle(
                colorWatermark,
                3
        )
        markerBottomRight.applyStyle(
                colorWatermark,
                4
        )
        markerTopLeft.applyStyle(
                colorWatermark,
                1
        )
        markerTopRight.applyStyle(
                colorWatermark,
                2
        )
    }

    /**
     * Entry point for SAVE, SHARE and REPOST. Videos go to performVideoAction before the
     * progressDialog check, so that check guards image jobs only. For images, the default frame
     * copies the source file as it is. Any other frame makes captureFrameLayout redraw the visible
     * frame at the bitmap's pixel size.
     */
    fun performAction(actionType: ActionType) {
        if (imageWidth == 0) {
            Toast.makeText(
                    mContext,
                    mContext.getString(R.string.file_not_found),
                    Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (mPost.media.postType == PostType.VIDEO) {
            performVideoAction(actionType)
            return
        }
        // A non-null progressDialog means an image job is still running. Only its dismiss listener
        // clears the field, after doFinally or the capture error handlers have dismissed it.
        if (progressDialog != null) {
            return
        }

        val dialogTitle = mContext.getString(R.string.title_save_photo)
        showProgressDialog(dialogTitle)
        // The default frame has no marker, so nothing is drawn. The original file goes to
        // InstagramHelper.copyFile, and only the destination path differs between the three
        // actions.
        if (frameChoice == R.id.image_frame_default) {
            when (actionType) {
                ActionType.SAVE -> {
                    // The copy runs on the io scheduler and its result returns on the main thread,
                    // where the toasts run. A false result from copyFile comes back as an empty
                    // path, which onSuccess turns into the can_not_save_file toast. A thrown
                    // exception reaches onError instead, which shows the same message.
                    Single.fromCallable(
                            object : Callable<String> {
                                @Throws(Exception::class)
                                override fun call(): String {
                                    val path = buildOutputPath(false)
                                    val rs = InstagramHelper.copyFile(
                                            File(
                                                    if (mPost.media.postType == PostType.IMAGE) mPost.media.path else mPost.media.pathVideo
                                            ), File(path)
                                    )
                                    return if (rs) path else ""
                                }
                            }
                    )
                            .subscribeOn(
                                    Schedulers.io()
                            )
                            .observeOn(
                                    AndroidSchedulers.mainThread()
                            )
                            .doFinally(
                                    object : Action {
                                        // doFinally is placed after observeOn, so it runs on the
                                        // main thread once onSuccess or onError has returned. The
                                        // dismissal triggers the listener from showProgressDialog,
                                        // which frees progressDialog for the next action.
                                        @Throws(Exception::class)
                                        override fun run() {
                                            try {
                                                progressDialog?.dismiss()
                                            } catch (e: Exception) {
                                            }

                                        }
                                    }
                            ).subscribe(
                                    object : SingleObserver<String> {
                                        override fun onSubscribe(d: Disposable) {

                                        }

                                        override fun onSuccess(output: String) {
                                            try {
                                                if (output == "") {
                                                    Toast.makeText(
                                                            mContext,
                                                            mContext.getString(R.string.can_not_save_file),
                                                            Toast.LENGTH_LONG
                                                    ).show()
                                                } else {
                                                    VideoFileHelper.INSTANCE.scanFiles(
                                                            mContext,
                                                            arrayOf(
                                                                    output
                                                            )
                                                    )
                                                    Toast.makeText(
                                                            mContext,
                                                            mContext.getString(R.string.saved_to_gallery),
                                                            Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            } catch (e: Exception) {

                                            }

                                        }

                                        override fun onError(e: Throwable) {
                                            try {
                                                Toast.makeText(
                                                        mContext,
                                                        mContext.getString(R.string.can_not_save_file),
                                                        Toast.LENGTH_LONG
                                                ).show()
                                            } catch (e: RuntimeException) {

                                            }

                                        }
                                    }
                            )
                }
                ActionType.SHARE -> {
                    Single.fromCallable(
                            object : Callable<String> {
                                @Throws(Exception::class)
                                override fun call(): String {
                                    // Share writes to the same kind of timestamped RepostSave path
                                    // as SAVE. After a successful copy, it copies the caption with
                                    // the owner's name and opens the chooser. shareWithChooser
                                    // gets true in the image routes and false in the video routes.
                                    val path = buildOutputPath(false)
                                    val rs = InstagramHelper.copyFile(
                                            File(
                                                    if (mPost.media.postType == PostType.IMAGE) mPost.media.path else mPost.media.pathVideo
                                            ), File(path)
                                    )
                                    return if (rs) path else ""
                                }
                            }
                    )
                            .subscribeOn(
                                    Schedulers.io()
                            )
                            .observeOn(
                                    AndroidSchedulers.mainThread()
                            )
                            .doFinally(
                                    object : Action {
                                        @Throws(Exception::class)
                                        override fun run() {
                                            try {
                                                progressDialog?.dismiss()
                                            } catch (e: Exception) {

                                            }

                                        }
                                    }
                            ).subscribe(
                                    object : SingleObserver<String> {
                                        override fun onSubscribe(d: Disposable) {

                                        }

                                        override fun onSuccess(output: String) {
                                            try {
                                                if (output == "") {
                                                    Toast.makeText(
                                                            mContext,
                                                            mContext.getString(R.string.can_not_share_file),
                                                            Toast.LENGTH_LONG
                                                    ).show()
                                                } else {
                                                    VideoFileHelper.INSTANCE.scanFiles(
                                                            mContext,
                                                            arrayOf(
                                                                    output
                                                            )
                                                    )
                                                    InstagramHelper.copyCaption(
                                                            mContext,
                                                            "repost",
                                                            mPost.caption,
                                                            mPost.owner.username
                                                    )
                                                    InstagramHelper.shareWithChooser(mContext, true, output)
                                                    Toast.makeText(
                                                            mContext,
                                                            mContext.getString(R.string.copied_caption),
                                                            Toast.LENGTH_LONG
                                                    ).show()
                                                }
                                            } catch (e: Exception) {

                                            }

                                        }

                                        override fun onError(e: Throwable) {
                                            try {
                                                Toast.makeText(
                                                        mContext,
                                                        mContext.getString(R.string.can_not_share_file),
                                                        Toast.LENGTH_LONG
                                                ).show()
                                            } catch (e: RuntimeException) {

                                            }

                                        }
                                    }
                            )
                }
                // Repost always writes to RepostSave/photo.png, replacing the previous repost
                // image. It hands that path to onResult as the image argument, with null for the
                // video, and shows no toast on success.
                ActionType.REPOST -> {
                    Single.fromCallable(
                            object : Callable<String> {
                                @Throws(Exception::class)
                                override fun call(): String {
                                    val path = getPathRepostPhoto()
                                    val rs = InstagramHelper.copyFile(
                                            File(
                                                    if (mPost.media.postType == PostType.IMAGE) mPost.media.path else mPost.media.pathVideo
                                            ), File(path)
                                    )
                                    return if (rs) path else ""
                                }
                            }
                    )
                            .subscribeOn(
                                    Schedulers.io()
                            )
                            .observeOn(
                                    AndroidSchedulers.mainThread()
                            )
                            .doFinally(
                                    object : Action {
                                        @Throws(Exception::class)
                                        override fun run() {
                                            try {
                                                progressDialog?.dismiss()
                                            } catch (e: Exception) {

                                            }

                                        }
                                    }
                            ).subscribe(
                                    object : SingleObserver<String> {
                                        override fun onSubscribe(d: Disposable) {

                                        }

                                        override fun onSuccess(output: String) {
                                            try {
                                                if (output == "") {
                                                    Toast.makeText(
                                                            mContext,
                                                            mContext.getString(R.string.can_not_save_file),
                                                            Toast.LENGTH_LONG
                                                    ).show()
                                                } else {
                                                    onActionsRepostCallback.onResult(mPost, output, null)
                                                }
                                            } catch (e: Exception) {

                                            }

                                        }

                                        override fun onError(e: Throwable) {
                                            try {
                                                Toast.makeText(
                                                        mContext,
                                                        mContext.getString(R.string.can_not_save_file),
                                                        Toast.LENGTH_LONG
                                                ).show()
                                            } catch (e: RuntimeException) {

                                            }

                                        }
                                    }
                            )
                }
            }
            return
        }

        // onCaptureStarted is raised before the capture begins and onCaptureFinished after it ends,
        // in captureFrameLayout. This brackets the time the view is resized off-screen.
        onActionsRepostCallback.onCaptureStarted()
        // Passes the bitmap size and this view's current size to the visible marker's rescale
        // before the frame is resized. After the capture, captureFrameLayout calls refreshMarkers
        // to run applyPosition on the same marker.
        updateMarkerBounds(imageWidth, imageHeight)
        captureFrameLayout(actionType, imageWidth, imageHeight)
    }

    /**
     * Touches only the marker of the current corner; the default frame or an unknown ID leaves
     * every marker alone. widthContainer and height are the bitmap size, while width and
     * getHeight() are this view's own size on screen. Exceptions from rescale are swallowed, so
     * the capture goes ahead even if rescaling fails.
     */
    private fun updateMarkerBounds(widthContainer: Int, height: Int) {
        try {
            when (frameChoice) {
                R.id.image_frame_bottom_left -> markerBottomLeft.rescale(
                        widthContainer,
                        height,
                        width,
                        getHeight(),
                        3
                )
                R.id.image_frame_bottom_right -> markerBottomRight.rescale(
                        widthContainer,
                        height,
                        width,
                        getHeight(),
                        4
                )
                R.id.image_frame_top_left -> markerTopLeft.rescale(
                        widthContainer,
                        height,
                        width,
                        getHeight(),
                        1
                )
                R.id.image_frame_top_right -> markerTopRight.rescale(
                        widthContainer,
                        height,
                        width,
                        getHeight(),
                        2
                )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Public so callers can reposition the visible marker. This view also calls it after each
     * frame capture and after the marker PNG is taken. It uses the same corner mapping, position
     * codes and silent catch as updateMarkerBounds.
     */
    fun refreshMarkers() {
        try {
            when (frameChoice) {
                R.id.image_frame_bottom_left -> markerBottomLeft.applyPosition(
                        3
                )
                R.id.image_frame_bottom_right -> markerBottomRight.applyPosition(
                        4
                )
                R.id.image_frame_top_left -> markerTopLeft.applyPosition(
                        1
                )
                R.id.image_frame_top_right -> markerTopRight.applyPosition(
                        2
                )
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * Resizes frameImageLayout to the bitmap's pixel size and waits for the next global layout, so
     * its children are measured at that size. It then draws the frame into an ARGB_8888 bitmap and
     * writes a PNG in the background. The listener removes itself at the end of its first call, so
     * it runs once per capture, and the original params are restored right after drawing. Example:
     * a 1080 by 1350 image needs 1080 × 1350 × 4 = 5,832,000 bytes for the bitmap.
     */
    private fun captureFrameLayout(type: ActionType, widthContainer: Int, height: Int) {
        // The current params are kept so the on-screen size can be put back after drawing.
        val lp = frameImageLayout.layoutParams as FrameLayout.LayoutParams
        frameImageLayout.layoutParams = FrameLayout.LayoutParams(
                widthContainer,
                height
        )
        val viewTreeObserver = frameImageLayout.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    @SuppressLint("NewApi")
                    override fun onGlobalLayout() {
                        try {
                            val bitmap = Bitmap.createBitmap(
                                    widthContainer,
                                    height,
                                    Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(bitmap)
                            // Drawing happens on the main thread inside the layout callback. Only
                            // compression and file writing move to the io scheduler.
                            frameImageLayout.draw(canvas)

                            when (type) {
                                ActionType.SAVE -> {
                                    Single.fromCallable(
                                            object : Callable<String> {
                                                @Throws(Exception::class)
                                                override fun call(): String {
                                                    // PNG is lossless, so Android ignores the quality
                                                    // value of 100. The bitmap is recycled on the io
                                                    // thread after writing, since the drawing is already
                                                    // in the file by then.
                                                    val output = buildOutputPath(false)
                                                    val outputStream = FileOutputStream(
                                                            output
                                                    )
                                                    bitmap.compress(
                                                            Bitmap.CompressFormat.PNG,
                                                            100,
                                                            outputStream
                                                    )
                                                    outputStream.flush()
                                                    outputStream.close()
                                                    bitmap.recycle()
                                                    return output
                                                }
                                            }
                                    )
                                            .subscribeOn(
                                                    Schedulers.io()
                                            )
                                            .observeOn(
                                                    AndroidSchedulers.mainThread()
                                            )
                                            .doFinally(
                                                    object : Action {
                                                        @Throws(Exception::class)
                                                        override fun run() {
                                                            try {
                                                                progressDialog?.dismiss()
                                                            } catch (e: Exception) {
                                                            }

                                                        }
                                                    }
                                            ).subscribe(
                                                    object : SingleObserver<String> {
                                                        override fun onSubscribe(d: Disposable) {

                                                        }

                                                        override fun onSuccess(output: String) {
                                                            try {
                                                                VideoFileHelper.INSTANCE.scanFiles(
                                                                        mContext,
                                                                        arrayOf(
                                                                                output
                                                                        )
                                                                )
                                                                Toast.makeText(
                                                                        mContext,
                                                                        mContext.getString(R.string.saved_to_gallery),
                                                                        Toast.LENGTH_SHORT
                                                                )
                                                                        .show()
                                                            } catch (e: Exception) {

                                                            }

                                                        }

                                                        override fun onError(e: Throwable) {
                                                            try {
                                                                Toast.makeText(
                                                                        mContext,
                                                                        mContext.getString(R.string.can_not_save_file),
                                                                        Toast.LENGTH_LONG
                                                                ).show()
                                                            } catch (e: RuntimeException) {

                                                            }

                                                        }
                                                    }
                                            )
                                }
                                ActionType.SHARE -> {
                                    Single.fromCallable(
                                            object : Callable<String> {
                                                @Throws(Exception::class)
                                                override fun call(): String {
                                                    // Same PNG write as SAVE. On success the file is
                                                    // shared with the caption copied, exactly as in the
                                                    // default-frame share route.
                                                    val path = buildOutputPath(false)
                                                    val outputStream = FileOutputStream(
                                                            path
                                                    )
                                                    bitmap.compress(
                                                            Bitmap.CompressFormat.PNG,
                                                            100,
                                                            outputStream
                                                    )
                                                    outputStream.flush()
                                                    outputStream.close()
                                                    bitmap.recycle()
                                                    return path
                                                }
                                            }
                                    )
                                            .subscribeOn(
                                                    Schedulers.io()
                                            )
                                            .observeOn(
                                                    AndroidSchedulers.mainThread()
                                            )
                                            .doFinally(
                                                    object : Action {
                                                        @Throws(Exception::class)
                                                        override fun run() {
                                                            try {
                                                                progressDialog?.dismiss()
                                                            } catch (e: Exception) {

                                                            }

                                                        }
                                                    }
                                            ).subscribe(
                                                    object : SingleObserver<String> {
                                                        override fun onSubscribe(d: Disposable) {

                                                        }

                                                        override fun onSuccess(path: String) {
                                                            try {
                                                                VideoFileHelper.INSTANCE.scanFiles(
                                                                        mContext,
                                                                        arrayOf(
                                                                                path
                                                                        )
                                                                )
                                                                InstagramHelper.copyCaption(
                                                                        mContext,
                                                                        "repost",
                                                                        mPost.caption,
                                                                        mPost.owner.username
                                                                )
                                                                InstagramHelper.shareWithChooser(mContext, true, path)
                                                                Toast.makeText(
                                                                        mContext,
                                                                        mContext.getString(R.string.copied_caption),
                                                                        Toast.LENGTH_LONG
                                                                ).show()
                                                            } catch (e: Exception) {

                                                            }

                                                        }

                                                        override fun onError(e: Throwable) {
                                                            try {
                                                                Toast.makeText(
                                                                        mContext,
                                                                        mContext.getString(R.string.can_not_share_file),
                                                                        Toast.LENGTH_LONG
                                                                ).show()
                                                            } catch (e: RuntimeException) {

                                                            }

                                                        }
                                                    }
                                            )
                                }
                                // Writes to the fixed RepostSave/photo.png and passes it to
                                // onResult as the image path. Unlike the default-frame repost, a
                                // failure here shows error_happened.
                                ActionType.REPOST -> {
                                    Single.fromCallable(
                                            object : Callable<String> {
                                                @Throws(Exception::class)
                                                override fun call(): String {
                                                    val path = getPathRepostPhoto()
                                                    val outputStream = FileOutputStream(
                                                            path
                                                    )
                                                    bitmap.compress(
                                                            Bitmap.CompressFormat.PNG,
                                                            100,
                                                            outputStream
                                                    )
                                                    outputStream.flush()
                                                    outputStream.close()
                                                    bitmap.recycle()
                                                    return path
                                                }
                                            }
                                    )
                                            .subscribeOn(
                                                    Schedulers.io()
                                            )
                                            .observeOn(
                                                    AndroidSchedulers.mainThread()
                                            )
                                            .doFinally(
                                                    object : Action {
                                                        @Throws(Exception::class)
                                                        override fun run() {
                                                            try {
                                                                progressDialog?.dismiss()
                                                            } catch (e: Exception) {
                                                            }

                                                        }
                                                    }
                                            ).subscribe(
                                                    object : SingleObserver<String> {
                                                        override fun onSubscribe(d: Disposable) {

                                                        }

                                                        override fun onSuccess(path: String) {
                                                            try {
                                                                onActionsRepostCallback.onResult(mPost, path, null)
                                                            } catch (e: Exception) {
                                                            }

                                                        }

                                                        override fun onError(e: Throwable) {
                                                            try {
                                                                Toast.makeText(
                                                                        mContext,
                                                                        mContext.getString(R.string.error_happened),
                                                                        Toast.LENGTH_LONG
                                                                ).show()
                                                            } catch (e: RuntimeException) {
                                                            }

                                                        }
                                                    }
                                            )
                                }
                            }
                        } catch (e: Exception) {
                            // An exception while creating or drawing the bitmap ends the job here.
                            // Dismissing the dialog lets its listener free progressDialog, but no
                            // toast is shown.
                            progressDialog?.dismiss()
                        } catch (e: OutOfMemoryError) {
                            // createBitmap is the allocation that can run out of memory for a
                            // large image. Dismissing the dialog frees progressDialog, and the
                            // toast explains why nothing was saved.
                            try {
                                progressDialog?.dismiss()
                                Toast.makeText(
                                        mContext, context
                                        .getString(R.string.error_out_of_memory),
                                        Toast.LENGTH_SHORT
                                ).show()
                            } catch (ignored: RuntimeException) {
                            }

                        }

                        // This cleanup runs after success and after both caught failures. The
                        // frame returns to its on-screen params while the PNG write may still be
                        // running in the background, which does not matter because the bitmap
                        // already holds the drawing.
                        viewTreeObserver.removeOnGlobalLayoutListener(this)
                        frameImageLayout.layoutParams = lp
                        refreshMarkers()
                        // onCaptureFinished is posted so it runs after the layout change made by restoring
                        // lp.
                        frameImageLayout.post(
                                object : Runnable {
                                    override fun run() {
                                        onActionsRepostCallback.onCaptureFinished()
                                    }
                                }
                        )
                    }
                }
        )
    }

    /**
     * Outputs for saving and sharing go under RepostSave on external storage as
     * <username>_<yyyyMMddHHmmss>.png or .mp4, with the extension taken from the post type. Two
     * saves of one owner's post within the same second get the same path. With forOverlay true,
     * the path is always filesDir/temp.png.
     */
    private fun buildOutputPath(forOverlay: Boolean): String {
        val sdcard =
                Environment.getExternalStorageDirectory()
        val baseFolder = sdcard.absolutePath + "/RepostSave/"
        val baseFolderFile = File(
                baseFolder
        )
        // mkdirs runs on every call, including the overlay case, and its result is not checked. If
        // the folder cannot be made, the failure shows up when the file is opened for writing or
        // copied.
        baseFolderFile.mkdirs()

        val output: String
        if (!forOverlay) {
            // The extension sits inside single quotes in the pattern, so SimpleDateFormat writes
            // it literally. The pattern becomes yyyyMMddHHmmss'.png' for images and
            // yyyyMMddHHmmss'.mp4' otherwise. That gives fourteen digits plus the extension after
            // the username and the underscore.
            val simpleDateFormat = SimpleDateFormat(
                    "yyyyMMddHHmmss'." + (if (mPost.media.postType == PostType.IMAGE) "png" else "mp4") + '\'',
                    Locale.getDefault()
            )
            val currentTime = simpleDateFormat.format(Date())
            output =
                    "$baseFolder${mPost.owner.username}_$currentTime"
        } else {
            // The overlay PNG goes to the app's private filesDir under a fixed name, so each
            // render overwrites the last one. watermarkWithMarker also deletes it before writing.
            val tempDir = mContext.filesDir
            val tempFile = File(
                    tempDir,
                    "temp.png"
            )
            output = tempFile.absolutePath
        }

        return output
    }

    /**
     * Fixed file name, so each image repost replaces the previous photo.png, and onResult receives
     * the same path every time.
     */
    private fun getPathRepostPhoto(): String {
        val sdcard =
                Environment.getExternalStorageDirectory()
        val baseFolder = sdcard.absolutePath + "/RepostSave/"
        val baseFolderFile = File(
                baseFolder
        )
        baseFolderFile.mkdirs()
        return "${baseFolder}photo.png"
    }

    /**
     * Fixed file name for video reposts. Both the plain copy and the ffmpeg output overwrite the
     * previous video.mp4.
     */
    private fun getPathRepostVideo(): String {
        val sdcard =
                Environment.getExternalStorageDirectory()
        val baseFolder = sdcard.absolutePath + "/RepostSave/"
        val baseFolderFile = File(
                baseFolder
        )
        baseFolderFile.mkdirs()
        return "${baseFolder}video.mp4"
    }

    /**
     * Builds a watermark dialog that can't be cancelled, holding a progress bar and a text line,
     * and points progressListener at those views. Any running ffmpeg command is killed first, and
     * an earlier watermark dialog is dismissed. The only button is labelled cancel and has no
     * listener, so pressing it just dismisses the dialog. The dismiss listener then clears the
     * marker-write subscription and kills ffmpeg if a command is still running, which is how the
     * user stops a render.
     */
    @SuppressLint("InflateParams")
    private fun showWatermarkDialog() {
        if (ffmpeg.isFFmpegCommandRunning()) {
            ffmpeg.killRunningProcesses()
        }
        if (watermarkDialog != null) {
            watermarkDialog!!.dismiss()
        }
        val inflater = LayoutInflater.from(mContext)
        val progressLayout = inflater.inflate(R.layout.dialog_add_watermark, null)

        watermarkDialog =
                AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.title_add_watermark))
                        .setCancelable(false)
                        .setPositiveButton(mContext.getString(R.string.cancel), null)
                        .setOnDismissListener(
                                object : DialogInterface.OnDismissListener {
                                    override fun onDismiss(dialog: DialogInterface) {
                                        watermarkDialog = null
                                        if (ffmpeg.isFFmpegCommandRunning()) {
                                            disposables.clear()
                                            ffmpeg.killRunningProcesses()
                                            Toast.makeText(
                                                    mContext,
                                                    mContext.getString(R.string.cancel_add_watermark),
                                                    Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                }
                        ).create()
        watermarkDialog!!.setView(progressLayout)
        val progressBar = progressLayout.findViewById<ProgressBar>(R.id.progress_bar)!!
        val tvProgress = progressLayout.findViewById<TextView>(R.id.textview_progress)!!
        // The bar stays invisible until the first onProgress call, so until ffmpeg reports a
        // usable time value only the text line is shown.
        progressBar.visibility = View.INVISIBLE
        progressListener = object : ProgressListener {

            override fun onPreparing() {
                tvProgress.text =
                        mContext.getString(R.string.take_a_moment)
            }

            // Dismissal goes through the dialog's dismiss listener, which nulls watermarkDialog so
            // performVideoAction accepts the next render.
            override fun onDismissRequested() {
                if (watermarkDialog != null) {
                    watermarkDialog!!.dismiss()
                }
            }

            // progress is the percentage worked out in runWatermarkVideo's onProgress. For
            // example, 29 shows as 29% and fills the bar to 29.
            @SuppressLint("SetTextI18n")
            override fun onProgress(progress: Int) {
                if (progressBar.visibility == View.INVISIBLE) {
                    progressBar.visibility = View.VISIBLE
                }
                progressBar.progress = progress
                tvProgress.text = "$progress%"
            }
        }
        watermarkDialog!!.setCanceledOnTouchOutside(false)
        watermarkDialog!!.show()
    }

    /**
     * Replaces any current progress dialog with a new one that can't be cancelled, so neither the
     * back button nor an outside touch closes it. Only the code's own dismiss calls end it.
     */
    private fun showProgressDialog(title: String) {
        progressDialog?.dismiss()
        progressDialog = ProgressDialog(mContext)
        progressDialog!!.setTitle(title)
        progressDialog!!.setMessage(
                mContext.getString(R.string.please_wait_saving)
        )
        progressDialog!!.setCanceledOnTouchOutside(false)
        progressDialog!!.setCancelable(false)
        progressDialog!!.setOnDismissListener(
                DialogInterface.OnDismissListener {
                    // This is the only place progressDialog is set back to null. performAction
                    // relies on it to allow the next image action. The listener runs after the
                    // dismiss, so an older dialog leaves a newer one in the field.
                    if (progressDialog === it) progressDialog = null
                }
        )
        progressDialog!!.show()
    }

    /**
     * Video counterpart of performAction. It first checks that pathVideo exists. With the default
     * frame it copies the video unchanged under a progress dialog. With a marker frame it draws
     * the marker to a PNG and overlays it with ffmpeg under the watermark dialog. The
     * progressDialog guard from performAction does not apply here: each plain copy replaces the
     * current dialog through showProgressDialog.
     */
    private fun performVideoAction(type: ActionType) {
        val file = File(mPost.media.pathVideo)
        if (!file.exists()) {
            Toast.makeText(
                    mContext,
                    mContext.getString(R.string.file_not_found),
                    Toast.LENGTH_SHORT
            ).show()
            return
        }
        // No marker means no ffmpeg is needed; the source file is only copied, so these routes
        // still work when ffmpeg failed to load.
        if (frameChoice == R.id.image_frame_default) {
            when (type) {
                ActionType.SAVE -> {
                    val dialogTitle = mContext.getString(R.string.title_save_video)
                    showProgressDialog(dialogTitle)
                    Single.fromCallable(
                            object : Callable<String> {
                                @Throws(Exception::class)
                                override fun call(): String {
                                    val path = buildOutputPath(false)
                                    val rs = InstagramHelper.copyFile(
                                            File(
                                                    if (mPost.media.postType == PostType.IMAGE) mPost.media.path else mPost.media.pathVideo
                                            ), File(path)
                                    )
                                    return if (rs) path else ""
                                }
                            }
                    )
                            .subscribeOn(
                                    Schedulers.io()
                            )
                            .observeOn(
                                    AndroidSchedulers.mainThread()
                            )
                            .doFinally(
                                    object : Action {
                                        @Throws(Exception::class)
                                        override fun run() {
                                            try {
                                                progressDialog?.dismiss()
                                            } catch (e: Exception) {

                                            }

                                        }
                                    }
                            ).subscribe(
                                    object : SingleObserver<String> {
                                        override fun onSubscribe(d: Disposable) {

                                        }

                                        override fun onSuccess(output: String) {
                                            try {
                                                if (output == "") {
                                                    Toast.makeText(
                                                            mContext,
                                                            mContext.getString(R.string.can_not_save_file),
                                                            Toast.LENGTH_LONG
                                                    ).show()
                                                } else {
                                                    VideoFileHelper.INSTANCE.scanFiles(
                                                            mContext,
                                                            arrayOf(
                                                                    output
                                                            )
                                                    )
                                                    Toast.makeText(
                                                            mContext,
                                                            mContext.getString(R.string.saved_to_gallery),
                                                            Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            } catch (e: Exception) {

                                            }

                                        }

                                        override fun onError(e: Throwable) {
                                            try {
                                                Toast.makeText(
                                                        mContext,
                                                        mContext.getString(R.string.can_not_save_file),
                                                        Toast.LENGTH_LONG
                                                ).show()
                                            } catch (e: RuntimeException) {

                                            }

                                        }
                                    }
                            )
                }
                ActionType.SHARE -> {
                    val dialogTitle = mContext.getString(R.string.title_save_video)
                    showProgressDialog(dialogTitle)
                    Single.fromCallable(
                            object : Callable<String> {
                                @Throws(Exception::class)
                                override fun call(): String {
                                    val path = buildOutputPath(false)
                                    val rs = InstagramHelper.copyFile(
                                            File(
                                                    if (mPost.media.postType == PostType.IMAGE) mPost.media.path else mPost.media.pathVideo
                                            ), File(path)
                                    )
                                    return if (rs) path else ""
                                }
                            }
                    )
                            .subscribeOn(
                                    Schedulers.io()
                            )
                            .observeOn(
                                    AndroidSchedulers.mainThread()
                            )
                            .doFinally(
                                    object : Action {
                                        @Throws(Exception::class)
                                        override fun run() {
                                            try {
                                                progressDialog?.dismiss()
                                            } catch (e: Exception) {

                                            }

                                        }
                                    }
                            ).subscribe(
                                    object : SingleObserver<String> {
                                        override fun onSubscribe(d: Disposable) {

                                        }

                                        override fun onSuccess(output: String) {
                                            try {
                                                if (output == "") {
                                                    Toast.makeText(
                                                            mContext,
                                                            mContext.getString(R.string.can_not_share_file),
                                                            Toast.LENGTH_LONG
                                                    ).show()
                                                } else {
                                                    VideoFileHelper.INSTANCE.scanFiles(
                                                            mContext,
                                                            arrayOf(
                                                                    output
                                                            )
                                                    )
                                                    InstagramHelper.copyCaption(
                                                            mContext,
                                                            "repost",
                                                            mPost.caption,
                                                            mPost.owner.username
                                                    )
                                                    // false here, while the image share routes pass
                                                    // true.
                                                    InstagramHelper.shareWithChooser(mContext, false, output)
                                                    Toast.makeText(
                                                            mContext,
                                                            mContext.getString(R.string.copied_caption),
                                                            Toast.LENGTH_LONG
                                                    ).show()
                                                }
                                            } catch (e: Exception) {

                                            }

                                        }

                                        override fun onError(e: Throwable) {
                                            try {
                                                Toast.makeText(
                                                        mContext,
                                                        mContext.getString(R.string.can_not_share_file),
                                                        Toast.LENGTH_LONG
                                                ).show()
                                            } catch (e: RuntimeException) {

                                            }

                                        }
                                    }
                            )
                }
                ActionType.REPOST -> {
                    val dialogTitle = mContext.getString(R.string.title_save_video)
                    showProgressDialog(dialogTitle)
                    Single.fromCallable(
                            object : Callable<String> {
                                @Throws(Exception::class)
                                override fun call(): String {
                                    // Writes to the fixed RepostSave/video.mp4 and reports it as
                                    // the third argument of onResult, with null for the image.
                                    val path = getPathRepostVideo()
                                    val rs = InstagramHelper.copyFile(
                                            File(
                                                    if (mPost.media.postType == PostType.IMAGE) mPost.media.path else mPost.media.pathVideo
                                            ), File(path)
                                    )
                                    return if (rs) path else ""
                                }
                            }
                    )
                            .subscribeOn(
                                    Schedulers.io()
                            )
                            .observeOn(
                                    AndroidSchedulers.mainThread()
                            )
                            .doFinally(
                                    object : Action {
                                        @Throws(Exception::class)
                                        override fun run() {
                                            try {
                                                progressDialog?.dismiss()
                                            } catch (e: Exception) {
                                            }

                                        }
                                    }
                            ).subscribe(
                                    object : SingleObserver<String> {
                                        override fun onSubscribe(d: Disposable) {

                                        }

                                        override fun onSuccess(path: String) {
                                            try {
                                                if (path == "") {
                                                    Toast.makeText(
                                                            mContext,
                                                            mContext.getString(R.string.can_not_save_file),
                                                            Toast.LENGTH_LONG
                                                    ).show()
                                                } else {
                                                    onActionsRepostCallback.onResult(mPost, null, path)
                                                }
                                            } catch (e: Exception) {

                                            }

                                        }

                                        override fun onError(e: Throwable) {
                                            try {
                                                Toast.makeText(
                                                        mContext,
                                                        mContext.getString(R.string.can_not_save_file),
                                                        Toast.LENGTH_LONG
                                                ).show()
                                            } catch (e: RuntimeException) {
                                            }

                                        }
                                    }
                            )
                }
            }
            return
        }

        // ffmpegReady only says that loading has finished, whether it worked or not. Whether the
        // binary works is checked later in runWatermarkVideo through ffmpegSupported.
        if (!ffmpegReady) {
            Toast.makeText(
                    mContext,
                    mContext.getString(R.string.please_wait),
                    Toast.LENGTH_SHORT
            ).show()
            return
        }
        // One render at a time: the dialog stays up until the render finishes, fails or is
        // cancelled.
        if (watermarkDialog != null) {
            return
        }

        showWatermarkDialog()
        // Matched by the delayed onCaptureFinished in watermarkWithMarker, or by the immediate
        // call there when memory runs out.
        onActionsRepostCallback.onCaptureStarted()

        // Rescaling here changes the marker's layout, which fires the layout listener registered
        // in watermarkWithMarker.
        updateMarkerBounds(imageWidth, imageHeight)

        // overlayName is the string resource for the chosen corner. It is passed to
        // VideoFileHelper.INSTANCE.buildFfmpegArgs with the video, marker image and output paths.
        when (frameChoice) {
            R.id.image_frame_bottom_left -> watermarkWithMarker(
                    markerBottomLeft,
                    mContext.getString(R.string.overlay_bottom_left),
                    type
            )
            R.id.image_frame_bottom_right -> watermarkWithMarker(
                    markerBottomRight,
                    mContext.getString(R.string.overlay_bottom_right),
                    type
            )
            R.id.image_frame_top_left -> watermarkWithMarker(
                    markerTopLeft,
                    mContext.getString(R.string.overlay_top_left),
                    type
            )
            R.id.image_frame_top_right -> watermarkWithMarker(
                    markerTopRight,
                    mContext.getString(R.string.overlay_top_right),
                    type
            )
        }

    }

    /**
     * Waits for the marker's next layout after rescaling and draws the marker into a bitmap. That
     * bitmap is written as temp.png on the computation scheduler. Back on the main thread, ffmpeg
     * starts with the video, the PNG and the output path for the action. Only the marker view is
     * drawn, not the image, because the video frames come from the source file. The listener
     * removes itself after its first call.
     */
    private fun watermarkWithMarker(view: View, overlayName: String, type: ActionType) {
        view.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        try {
                            var tempPath = ""
                            // Odd marker sizes are rounded down to even
                            val h = if (view.height % 2 == 1) view.height - 1 else view.height
                            val w = if (view.width % 2 == 1) view.width - 1 else view.width

                            // Example: a marker measuring 301 by 150 pixels gives a 300 by 150
                            // bitmap, so drawing the view into it clips the last column.
                            val bitmap = Bitmap.createBitmap(
                                    w, h,
                                    Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(bitmap)
                            view.draw(canvas)

                            Single.fromCallable(
                                    object : Callable<String> {
                                        @Throws(Exception::class)
                                        override fun call(): String {
                                            // tempPath is set on the worker thread and read later
                                            // on the main thread in onSuccess and onError. Any old
                                            // file at that path is deleted before writing.
                                            tempPath = buildOutputPath(true)
                                            VideoFileHelper.INSTANCE.deleteFile(
                                                    tempPath
                                            )
                                            val fos =
                                                    FileOutputStream(tempPath)
                                            bitmap.compress(
                                                    Bitmap.CompressFormat.PNG,
                                                    100,
                                                    fos
                                            )
                                            fos.flush()
                                            fos.close()
                                            bitmap.recycle()
                                            return tempPath
                                        }
                                    }
                            )
                                    .subscribeOn(
                                            Schedulers.computation()
                                    )
                                    .observeOn(
                                            AndroidSchedulers.mainThread()
                                    )
                                    .subscribe(
                                            object : SingleObserver<String> {
                                                override fun onSubscribe(d: Disposable) {
                                                    // The subscription is added to disposables so that
                                                    // dismissing the watermark dialog can drop it
                                                    // through disposables.clear() in the dismiss listener.
                                                    disposables.add(
                                                            d
                                                    )
                                                }

                                                override fun onSuccess(output: String) {
                                                    // Puts the marker back in its on-screen place now
                                                    // that its bitmap has been taken.
                                                    refreshMarkers()
                                                    // SAVE and SHARE get a new timestamped .mp4 path,
                                                    // since the post is a video, while REPOST always
                                                    // uses RepostSave/video.mp4. The ffmpeg run is
                                                    // skipped when a command is already running.
                                                    val outputPath =
                                                            when (type) {
                                                                ActionType.SAVE -> buildOutputPath(
                                                                        false
                                                                )
                                                                ActionType.SHARE -> buildOutputPath(
                                                                        false
                                                                )
                                                                ActionType.REPOST -> getPathRepostVideo()
                                                            }
                                                    if (!ffmpeg.isFFmpegCommandRunning()) {
                                                        runWatermarkVideo(
                                                                VideoFileHelper.INSTANCE.buildFfmpegArgs(
                                                                        overlayName,
                                                                        mPost.media.pathVideo,
                                                                        tempPath,
                                                                        outputPath
                                                                ),
                                                                tempPath,
                                                                type,
                                                                outputPath
                                                        )
                                                    }
                                                    // onCaptureFinished is posted 100 ms later, not called
                                                    // inline, so it runs after the current layout pass
                                                    // has finished. The same delay is used on the error
                                                    // path so both endings notify the callback the same
                                                    // way.
                                                    Handler().postDelayed(
                                                            object : Runnable {
                                                                override fun run() {
                                                                    onActionsRepostCallback.onCaptureFinished()
                                                                }
                                                            },
                                                            100
                                                    )
                                                }

                                                // The PNG write failed. The marker is restored, the
                                                // temp file is removed, the dialog is closed and an
                                                // error is shown, and ffmpeg is not started.
                                                override fun onError(e: Throwable) {
                                                    Log.wtf(
                                                            "error save temp",
                                                            e.toString()
                                                    )
                                                    refreshMarkers()
                                                    VideoFileHelper.INSTANCE.deleteFile(
                                                            tempPath
                                                    )
                                                    if (progressListener != null) {
                                                        progressListener!!.onDismissRequested()
                                                    }
                                                    Toast.makeText(
                                                            mContext,
                                                            mContext.getString(R.string.error_happened),
                                                            Toast.LENGTH_SHORT
                                                    ).show()
                                                    Handler().postDelayed(
                                                            object : Runnable {
                                                                override fun run() {
                                                                    onActionsRepostCallback.onCaptureFinished()
                                                                }
                                                            },
                                                            100
                                                    )
                                                }
                                            }
                                    )
                        } catch (e: OutOfMemoryError) {
                            // Memory ran out while allocating the marker bitmap. Nothing
                            // asynchronous has started yet, so the dialog is closed and
                            // onCaptureFinished is called at once, with no delay.
                            progressListener?.onDismissRequested()
                            onActionsRepostCallback.onCaptureFinished()
                            Toast.makeText(
                                    mContext, context
                                    .getString(R.string.error_out_of_memory),
                                    Toast.LENGTH_SHORT
                            ).show()
                        }

                        // Reached after both the normal route and the out-of-memory route, so
                        // later marker layouts do not start another render.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(
                                this
                        )
                    }
                }
        )
    }

    /**
     * The player is built from scratch on each start. The view stays GONE until the listener sees
     * STATE_READY or STATE_ENDED, so no empty player surface is shown.
     */
    fun startPlayer() {
        if (playerReady && mPost.media.postType != PostType.IMAGE) {
            simpleExoPlayerView.visibility = View.GONE
            // Each start builds a new bandwidth meter, an adaptive track selection factory and a
            // DefaultTrackSelector for the new player.
            val bandwidthMeter = DefaultBandwidthMeter()
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory(
                    bandwidthMeter
            )
            trackSelector = DefaultTrackSelector(
                    videoTrackSelectionFactory
            )
            player = ExoPlayerFactory.newSimpleInstance(
                    mContext,
                    trackSelector
            )
            simpleExoPlayerView.setPlayer(player)

            // resumeWindow equal to C.INDEX_UNSET means there is no saved position. Otherwise the
            // player seeks to the saved window and position before prepare.
            val isResume = resumeWindow != C.INDEX_UNSET
            if (isResume) {
                player!!.seekTo(
                        resumeWindow,
                        resumePosition
                )
            }
            player!!.playWhenReady = playWhenReady
            val mediaSource = buildMediaSource()

            // This view is passed to the player, so the Player.EventListener overrides at the bottom receive its
            // callbacks.
            player!!.addListener(this)
            if (mediaSource != null) {
                // LoopingMediaSource is given a loop count of 25. resetPosition is !isResume, so a
                // seek made above is kept, and resetState is false.
                player!!.prepare(
                        LoopingMediaSource(mediaSource, 25),
                        !isResume,
                        false
                )
            }
            // The saved position is cleared right after use, so it only applies to this start.
            // releasePlayer saves a new one.
            clearPlayerState()
        }
    }

    /**
     * Plays the local pathVideo file through DefaultDataSourceFactory, which reads file Uris
     * directly. The user agent built from app_name only matters for HTTP sources. With a null
     * handler and listener, no load events are reported.
     */
    private fun buildMediaSource(): MediaSource? {
        val bandwidthMeter = DefaultBandwidthMeter()
        // Create a default DataSourceFactory.
        val userAgent = Util.getUserAgent(
                mContext,
                mContext.getString(R.string.app_name)
        )
        val dataSourceFactory = DefaultDataSourceFactory(mContext, userAgent, bandwidthMeter)
        val extractorsFactory = DefaultExtractorsFactory()
        return ExtractorMediaSource(
                Uri.fromFile(File(mPost.media.pathVideo)),
                dataSourceFactory,
                extractorsFactory,
                null,
                null
        )
    }

    /**
     * Does nothing when no player exists. The position is saved before release so the next
     * startPlayer can resume, and playWhenReady is read back from the released player object.
     */
    fun releasePlayer() {
        if (player != null) {
            savePlayerState()

            player!!.release()
            playWhenReady = player!!.playWhenReady
            player = null
            trackSelector = null
        }
    }

    /**
     * Needs a non-null player. When the window is seekable, the position is clamped to at least 0;
     * otherwise it is C.TIME_UNSET, which ExoPlayer's seekTo treats as the window's default
     * position. resumeWindow always takes the current window index, so the next start seeks in
     * either case.
     */
    private fun savePlayerState() {
        resumeWindow = player!!.currentWindowIndex
        resumePosition = if (player!!.isCurrentWindowSeekable) Math.max(
                0L,
                player!!.currentPosition
        ) else C.TIME_UNSET
    }

    /**
     * Resets both fields to ExoPlayer's unset markers so the next startPlayer skips the seek and
     * prepare resets the position.
     */
    private fun clearPlayerState() {
        resumeWindow = C.INDEX_UNSET
        resumePosition = C.TIME_UNSET
    }

    /**
     * Gets the FFmpeg object from FFmpeg.getInstance for this context and starts loading the
     * binary. This runs on every bindPost of a video post.
     */
    private fun initFfmpeg(context: Context) {
        ffmpeg = FFmpeg.getInstance(context)
        loadFfmpeg()
    }

    /**
     * A throw from loadBinary counts the same as the failure callback: loading is finished but
     * unsupported. So a throw does not leave ffmpegReady false.
     */
    private fun loadFfmpeg() {
        try {
            ffmpeg.loadBinary(
                    object : LoadBinaryResponseHandler() {
                        override fun onFailure() {
                            ffmpegReady = true
                            ffmpegSupported = false
                        }

                        override fun onSuccess() {
                            ffmpegReady = true
                            ffmpegSupported = true
                        }
                    }
            )
        } catch (e: Throwable) {
            ffmpegReady = true
            ffmpegSupported = false
        }

    }

    /**
     * If the binary loaded, runs the prepared ffmpeg arguments, sends progress to the watermark
     * dialog and finishes the action by type on success. Otherwise it locks the view to the
     * default frame and reports that video watermarks are not supported.
     */
    private fun runWatermarkVideo(
            command: Array<String>,
            tempPath: String,
            type: ActionType,
            outputPath: String
    ) {
        // ffmpegSupported is true only when loading reached onSuccess in loadFfmpeg. onFailure
        // and the catch both leave it false and send the run to the else branch.
        if (ffmpegSupported) {
            // Duration of the source video, which may be null. When it is null, every progress
            // line shows the preparing text instead of a percentage.
            val videoDuration = InstagramHelper.getVideoDuration(mPost.media.pathVideo)
            val responseHandler: ExecuteBinaryResponseHandler =
                    object : ExecuteBinaryResponseHandler() {
                        // Failure only shows a toast; removing the temp file and closing the
                        // dialog happen in onFinish.
                        override fun onFailure(message: String) {
                            super.onFailure(message)
                            Log.wtf("message_error", message)
                            Toast.makeText(
                                    mContext,
                                    mContext.getString(R.string.error_happened),
                                    Toast.LENGTH_LONG
                            ).show()
                        }

                        override fun onSuccess(message: String) {
                            super.onSuccess(message)
                            when (type) {
                                ActionType.SAVE -> try {
                                    VideoFileHelper.INSTANCE.scanFiles(
                                            mContext,
                                            arrayOf(
                                                    outputPath
                                            )
                                    )
                                    Toast.makeText(
                                            mContext,
                                            mContext.getString(R.string.saved_to_gallery),
                                            Toast.LENGTH_SHORT
                                    ).show()
                                } catch (ignored: Exception) {

                                }

                                ActionType.SHARE -> try {
                                    VideoFileHelper.INSTANCE.scanFiles(mContext, arrayOf(outputPath))
                                    InstagramHelper.copyCaption(
                                            mContext,
                                            "repost",
                                            mPost.caption,
                                            mPost.owner.username
                                    )
                                    InstagramHelper.shareWithChooser(mContext, false, outputPath)
                                    Toast.makeText(
                                            mContext,
                                            mContext.getString(R.string.copied_caption),
                                            Toast.LENGTH_LONG
                                    ).show()
                                } catch (ignored: Exception) {
                                }
                                // REPOST skips the media scan and toast and passes the output path
                                // to onResult as the video argument.
                                ActionType.REPOST -> onActionsRepostCallback.onResult(mPost, null, outputPath)
                            }
                        }

                        override fun onProgress(message: String) {
                            super.onProgress(message)

                            try {
                                // Reads the value after time= up to the next space. Example: for
                                // "time=00:00:02.96 bitrate", index + 5 points at the first 0,
                                // parseTime gives 2960, and with videoDuration 10000 the progress
                                // is 2960 × 100 / 10000 = 29. If no space follows, substring
                                // throws and the catch shows the preparing text.
                                val index = message.indexOf("time=", 0, false)
                                if (index != -1) {
                                    if (videoDuration != null) {
                                        val endIndex = message.indexOf(
                                                " ",
                                                index + 5, false
                                        )
                                        val progressTime = message.substring(index + 5, endIndex)
                                        val progressLong = parseTime(progressTime)
                                        val currentProgress = (progressLong * 100 / videoDuration).toInt()
                                        if (progressListener != null) {
                                            progressListener!!.onProgress(currentProgress)
                                        }
                                    } else {
                                        if (progressListener != null) {
                                            progressListener!!.onPreparing()
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                if (progressListener != null) {
                                    progressListener!!.onPreparing()
                                }
                            }

                        }

                        override fun onFinish() {
                            super.onFinish()
                            // The marker PNG in filesDir is removed here in onFinish,
                            // together with dismissing the dialog. It is not removed in the
                            // success or failure callbacks, so those do not need to clean it up.
                            VideoFileHelper.INSTANCE.deleteFile(tempPath)
                            if (progressListener != null) {
                                progressListener!!.onDismissRequested()
                            }
                        }
                    }
            ffmpeg.execute(command, responseHandler)
        } else {
            // Without ffmpeg, the overlay image written by watermarkWithMarker is not used, so it
            // is deleted right away.
            VideoFileHelper.INSTANCE.deleteFile(tempPath)
            Toast.makeText(
                    mContext,
                    mContext.getString(R.string.not_support_watermark_video),
                    Toast.LENGTH_LONG
            ).show()
            // selectFrame must run before watermarkFailed is set, because once the flag is true
            // selectFrame returns without doing anything.
            selectFrame(R.id.image_frame_default)
            watermarkFailed = true
            if (progressListener != null) {
                progressListener!!.onDismissRequested()
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(ParseException::class)
    private fun parseTime(input: String): Long {
        // The input is an ffmpeg time= value read as a duration, not as a clock time. Its last
        // two digits are hundredths; a trailing 0 makes them milliseconds (02.96 is 2960 ms).
        val sdf = SimpleDateFormat("HH:mm:ss.SSS")
        // GMT makes the parsed Date's epoch value equal to the duration. With a local zone, the
        // result would be shifted by that zone's offset from GMT.
        sdf.timeZone = TimeZone.getTimeZone("GMT")
        val date = sdf.parse(input + "0")
        return date.time
    }

    override fun onPositionDiscontinuity() {

    }

    override fun onTimelineChanged(
            timeline: Timeline,
            manifest: Any?
    ) {

    }

    override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
    ) {

    }

    /**
     * Shows the view when the player first reaches READY or ENDED after startPlayer hid it. Later
     * state changes leave the visibility alone.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (simpleExoPlayerView.visibility == View.GONE && (playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED)) {
            simpleExoPlayerView.visibility = View.VISIBLE
        }
    }

    /**
     * Stops playback without releasing the player or saving its position. For videos the play
     * button comes back, so the next tap takes the start branch of the toggle in setupPlayButton,
     * which calls startPlayer and builds a new player.
     */
    fun pausePlayback() {
        if (mPost.media.postType == PostType.VIDEO) {
            ivPlayButton.visibility = View.VISIBLE
        }
        player?.playWhenReady = false
    }

    override fun onRepeatModeChanged(value: Int) {

    }

    override fun onPlayerError(error: ExoPlaybackException) {

    }

    override fun onLoadingChanged(value: Boolean) {

    }

    override fun onPlaybackParametersChanged(
            parameters: PlaybackParameters
    ) {

    }

    /**
     * showWatermarkDialog implements this. onProgress takes a percentage, onPreparing shows a
     * waiting message, and onDismissRequested closes the dialog.
     */
    interface ProgressListener {
        fun onDismissRequested()

        fun onProgress(progress: Int)

        fun onPreparing()
    }
}
