/*
 * Shows one post passed in the launching intent inside a CustomPostMarkerView, lets the user pick
 * a marker frame and a watermark colour, and sends the result out by repost, save or share.
 * onCreate reads the post and the licence flag, binds the views, then hands the post to the marker
 * view with this screen as its DownloadCallback. The view reports back through onCaptureStarted,
 * onCaptureFinished, onPaletteColor and onResult. The player is started and released in lifecycle
 * callbacks chosen by SDK level. Every action button first passes the storage permission check,
 * whose path depends on a flag kept in the view model.
 */
package com.dralavia.repost.ui.repost

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.dralavia.repost.R
import com.dralavia.repost.ui.widget.CustomPostMarkerView
import com.dralavia.repost.ui.widget.TintableImageView
import com.google.android.exoplayer2.util.Util

import java.io.File

import unnamed.UnbindingFragment
import unnamed.DownloadCallback
import unnamed.InstagramHelper
import unnamed.Post
import unnamed.ViewModelFactory
import unnamed.Size
import unnamed.WatermarkColorCycler

class RepostActivity : UnbindingFragment(), DownloadCallback {

    @BindView(R.id.photo_marker_view)
    lateinit var mCustomPostMarkerView: CustomPostMarkerView
    @BindView(R.id.image_frame_bottom_left)
    lateinit var frameBottomLeft: TintableImageView
    @BindView(R.id.layHide)
    lateinit var layHide: FrameLayout
    @BindView(R.id.linear_marker_layout)
    lateinit var linearMarkerLayout: LinearLayout
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbar_container)
    lateinit var toolbarContainer: FrameLayout
    @BindView(R.id.root_layout)
    lateinit var rootLayout: RelativeLayout

    /**
     * Must be assigned before viewModel is first read, and that first read happens in onCreate
     * while reading the licence; reading it unassigned throws.
     */
    lateinit var viewModelFactory: ViewModelFactory

    @BindView(R.id.textCountColor)
    lateinit var tvCountColor: TextView

    @BindView(R.id.image_color)
    lateinit var imageColor: ImageView

    private lateinit var post: Post

    private var isPro = false
    /**
     * True from onStop until the next onResume.
     */
    private var stopped = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_repost)
        // The extra is put under the same "post" key by launch(); launching this screen any other
        // way makes the !! throw.
        post = intent.getParcelableExtra<Post>("post")!!

        // Read before initViews() because initViews uses isPro to pick the toolbar title.
        isPro = viewModel.hasLicense()

        initViews()
        bindPost()

        // Size takes the background colour first and the text colour second, as onPaletteColor
        // shows, so the first entry is white on black text and the second is black on white text;
        // the white entry matches the swatch set below and the style set in initViews().
        colorPicker.addColor(Size(ContextCompat.getColor(this, android.R.color.white), ContextCompat.getColor(this, android.R.color.black)))
        colorPicker.addColor(Size(ContextCompat.getColor(this, android.R.color.black), ContextCompat.getColor(this, android.R.color.white)))
        tvCountColor.text = colorPicker.positionLabel
        imageColor.setImageDrawable(ColorDrawable(ContextCompat.getColor(this, android.R.color.white)))
    }

    fun initViews() {
        // Binding must come first, since every @BindView field used below is uninitialised until
        // it runs; the unbinder goes to the base class.
        setUnbinder(ButterKnife.bind(this))

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (isPro) supportActionBar?.title = getString(R.string.repost_pro)

        // The bottom-left marker starts as the selected one in the marker row.
        frameBottomLeft.isSelected = true
        mCustomPostMarkerView.setStyleMarker(Size(ContextCompat.getColor(this, android.R.color.white), ContextCompat.getColor(this, android.R.color.black)))
    }

    override fun onStart() {
        super.onStart()
        // The player is started here and released in onStop() when Util.SDK_INT > 23, otherwise in
        // onResume()/onPause(). Each start must keep its matching release in the same branch.
        if (Util.SDK_INT > 23) {
            mCustomPostMarkerView.startPlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        stopped = false
        if (Util.SDK_INT <= 23) {
            mCustomPostMarkerView.startPlayer()
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            mCustomPostMarkerView.releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        stopped = true
        if (Util.SDK_INT > 23) {
            mCustomPostMarkerView.releasePlayer()
        }
    }

    private fun bindPost() {
        mCustomPostMarkerView.bindPost(post, this)
    }

    @OnClick(R.id.btnRepost, R.id.btnShare, R.id.btnSave)
    fun onRepostClick(view: View) {
        // Playback is paused even when the permission check fails and no action runs.
        mCustomPostMarkerView.pausePlayback()
        // When permission is missing, the click is not queued; the user must tap again after
        // granting.
        if (ensureStoragePermission()) {
            when (view.id) {
                R.id.btnRepost -> mCustomPostMarkerView.performAction(ActionType.REPOST)
                R.id.btnSave -> mCustomPostMarkerView.performAction(ActionType.SAVE)
                R.id.btnShare -> mCustomPostMarkerView.performAction(ActionType.SHARE)
            }
        }
    }

    @OnClick(R.id.image_frame_default, R.id.image_frame_top_left, R.id.image_frame_top_right,
            R.id.image_frame_bottom_left, R.id.image_frame_bottom_right)
    fun onClickFrame(view: View) {
        selectMarker(view.id)
        mCustomPostMarkerView.selectFrame(view.id)
    }

    /**
     * Only TintableImageView children are touched: the one whose id equals viewId becomes selected
     * and every other one is cleared, so at most one marker shows as selected.
     */
    private fun selectMarker(viewId: Int) {
        for (i in 0 until linearMarkerLayout.childCount) {
            val imageView = linearMarkerLayout.getChildAt(i)
            if (imageView is TintableImageView) {
                imageView.isSelected = linearMarkerLayout.getChildAt(i).id == viewId
            }
        }
    }

    /**
     * layHide (the bottom controls) is hidden from onCaptureStarted() until onCaptureFinished().
     */
    override fun onCaptureFinished() {
        layHide.visibility = View.VISIBLE
    }

    override fun onCaptureStarted() {
        layHide.visibility = View.GONE
    }


    private var repostDialog: Dialog? = null

    /**
     * Copies the caption, then builds a dialog whose confirm lambda sends the media; the dialog is
     * kept so onDestroy can dismiss it. An Exception from any step ends the method without showing
     * a dialog.
     */
    override fun onResult(post: Post, uri: String?, videoUri: String?) {
        try {
            InstagramHelper.copyCaption(this, "repost", post.caption, post.owner.username)
            repostDialog = InstagramHelper.createCaptionDialog(this, post) {
                when {
                    uri != null -> InstagramHelper.sendToInstagram(this, File(uri), "image/*")
                    videoUri != null -> InstagramHelper.sendToInstagram(this, File(videoUri), "video/*")
                    else -> InstagramHelper.shareMedia(this, post)
                }
                Toast.makeText(this,getString(R.string.copied_caption), Toast.LENGTH_LONG).show()
                viewModel.repost(post)
            }
            repostDialog?.show()

        } catch (throwable: Exception) {
        }
    }

    /**
     * Property initialisers run when the object is constructed, so this exists before onCreate
     * adds the first two colours, even though it is declared further down.
     */
    private val colorPicker = WatermarkColorCycler()
    @OnClick(R.id.frame_pick_color)
    fun onFramePickColor(view: View) {
        // Each tap advances the cycler and applies the returned colour to both the swatch and the
        // marker view, then refreshes the position label.
        val color = colorPicker.nextColorWatermark(this)
        imageColor.setImageDrawable(ColorDrawable(color.backgroundColor))
        mCustomPostMarkerView.setStyleMarker(color)
        tvCountColor.text = colorPicker.positionLabel
    }


    /**
     * Created on first read, which is the licence check in onCreate; later reads return the same
     * instance.
     */
    private val viewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(RepostViewModel::class.java) }

    override fun onPaletteColor(backgroundColor: Int, textColor: Int) {
        try {
            // Colours from the marker view are added after the two built-in ones, so the label's
            // count grows as palettes arrive.
            colorPicker.addColor(Size(backgroundColor, textColor))
            tvCountColor.text = colorPicker.positionLabel
        } catch (e: Throwable) {
        }
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_repost_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_open_media_in_instagram -> InstagramHelper.openLink(this, post.link)
        }
        // super's result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        // Dismissed before super so the dialog's window does not outlive this screen.
        repostDialog?.dismiss()
        super.onDestroy()
    }


    companion object Navigator {

        /**
         * Separate request codes let onRequestPermissionsResult and onActivityResult tell the
         * permission prompt from the return from app settings.
         */
        private const val STORAGE_CODE = 3
        private const val REQUEST_SETTINGS = 4

        /**
         * Only the post is put in the intent, under the key that onCreate reads.
         */
        fun launch(activity: Activity, post: Post, image: View) {
            val intent = Intent(activity, RepostActivity::class.java)
            intent.putExtra("post", post)
            activity.startActivity(intent)
        }
    }

// Run-time permission helper

    private fun ensureStoragePermission(): Boolean {
        // Either permission is enough: with READ granted and WRITE denied this still returns true.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true
        }

        when {
            // Both rationales must be true for this branch; if only one is, the check falls
            // through to the flag below.
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            -> InstagramHelper.showStoragePermissionDialog(this) { ActivityCompat.requestPermissions(this@RepostActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), STORAGE_CODE) }

            // The flag is set at the end of every failed check, so on the first failed check it is
            // false and the plain request below runs, while a later failed check without both
            // rationales offers the path to app settings instead.
            viewModel.isPermissionDialogShown
            -> InstagramHelper.showStoragePermissionDialog(this) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", packageName, null)
                startActivityForResult(intent, REQUEST_SETTINGS)
                Toast.makeText(this, getString(R.string.go_to_permission_to_storage_permission), Toast.LENGTH_LONG).show()
            }

            else
            -> ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), STORAGE_CODE)
        }
        // Set on every path that returns false, including the plain request.
        viewModel.setPermissionDialogShown(true)
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Code 4 marks the return from the app details settings screen opened above.
            REQUEST_SETTINGS ->
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // The result of this check is not used.
                }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            STORAGE_CODE -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is read, which is WRITE_EXTERNAL_STORAGE because it is
                    // first in every request array here. When the rationale should show, the
                    // explanatory dialog can lead to a new request; otherwise a toast is shown. A
                    // grant does nothing here, so the pending action is not performed.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        InstagramHelper.showStoragePermissionDialog(this) { ActivityCompat.requestPermissions(this@RepostActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE), STORAGE_CODE) }
                    } else {
                        Toast.makeText(this, getString(R.string.unable_to_get_permission), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }
}
