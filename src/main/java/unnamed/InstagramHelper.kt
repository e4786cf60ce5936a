/*
 * Groups Android helpers that hand posts, links and profiles to the app named by
 * instagramPackageName, and fall back to a browser or its store listing when that app is missing.
 * It also builds the caption and storage-permission dialogs. Media reaches other apps as
 * FileProvider URIs with read permission granted per intent. The repost caption header is built
 * the same way for the clipboard and for the dialog preview. Every method works on the Context or
 * Activity passed in and keeps no state besides the constant package name.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.dralavia.repost.R
import com.dralavia.repost.data.database.model.PostType
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

object InstagramHelper {

    private val instagramPackageName = "com.instagram.android"

    fun openPlayStore(context: Context, packageName: String) {
        try {
            // The market: scheme works only when a store app is installed; without one, the same
            // listing opens over https in whatever handles web links.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: android.content.ActivityNotFoundException) {
            context.startActivity(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            ))
        }

    }

    fun isAppRunning(context: Context, appPackageName: String): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // runningAppProcesses can be null, and the elvis branch turns that into false; a match
        // needs both foreground importance and an exact process name.
        val procInfos = activityManager.runningAppProcesses
        procInfos?.let {
            procInfos.
                    forEach {
                        if (it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                && it.processName == appPackageName)
                            return true
                    }
        } ?: return false
        return false
    }

    fun openProfile(context: Context, username: String) {
        // The _u path is sent with the package set so the app itself opens the profile; if the app
        // is absent, the plain profile URL goes to any handler.
        val uri = Uri.parse("http://instagram.com/_u/$username")
        val profile = Intent(Intent.ACTION_VIEW, uri)
        profile.setPackage(instagramPackageName)
        try {
            context.startActivity(profile)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://instagram.com/$username")))
        }

    }

    fun openInstagram(context: Context) {
        val instagramIntent = context.packageManager.getLaunchIntentForPackage(instagramPackageName)
        // A null launch intent means the package is not installed or has no launcher entry, so the
        // user sees a toast and is sent to its store page.
        if (instagramIntent != null) {
            context.startActivity(instagramIntent)
        } else {
            Toast.makeText(
                    context,
                    context.getString(R.string.can_not_found_instagram_app),
                    Toast.LENGTH_SHORT
            )
                    .show()
            openPlayStore(context, instagramPackageName)
        }
    }

    fun dpToPixels(dp: Float, context: Context) =
            dp * (context.resources.displayMetrics.densityDpi / 160f)

    fun shareMedia(context: Context, post: Post) {
        // Video posts share pathVideo with a video MIME type; every other post type shares path as
        // an image.
        val type = if (post.media.postType == PostType.VIDEO) "video/*" else "image/*"

        val imagePath = if (post.media.postType == PostType.VIDEO) post.media.pathVideo
        else post.media.path

        val file = File(imagePath)

        // A missing file stops here with a toast, so nothing is sent for a stale path.
        if (!file.exists()) {
            Toast.makeText(
                    context,
                    context.getString(R.string.file_not_found),
                    Toast.LENGTH_SHORT
            )
                    .show()
            return
        }
        sendToInstagram(context, file, type)
    }

    fun sendToInstagram(context: Context, file: File, type: String) {
        val instagramIntent = context.packageManager.getLaunchIntentForPackage(instagramPackageName)
        if (instagramIntent != null) {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            // Assigning flags replaces any earlier ones, so the read-grant flag has to be added
            // after this line or it would be wiped. NEW_TASK lets a non-activity Context start the
            // intent.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            shareIntent.setPackage(instagramPackageName)
            val uri =
                    FileProvider.getUriForFile(context, "com.dralavia.repost.provider", file)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.type = type
            context.startActivity(shareIntent)
        } else {
            // Without the app, the share is not sent; openInstagram shows the toast and the store
            // page instead.
            openInstagram(context)
        }
    }

    fun copyCaption(context: Context, label: String, text: String, username: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Example: username "user1" and text "hi" give "#Repost @user1", a dotted divider line,
        // then "hi". createCaptionDialog builds the same header for its preview.
        val clip = ClipData.newPlainText(
                label,
                "#Repost @$username\n" +
                        "•  •  •  •  •\n" + text
        )
        clipboard.setPrimaryClip(clip)
    }

    fun openLink(context: Context, link: String) {
        val uri = Uri.parse(link)
        val openNote = Intent(Intent.ACTION_VIEW, uri)
        // The link is tried in the target app first; if no activity there accepts it, it is
        // reopened without a package.
        openNote.setPackage(instagramPackageName)
        try {
            context.startActivity(openNote)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }

    @SuppressLint("SetTextI18n", "InflateParams")
    fun createCaptionDialog(activity: Activity, post: Post, callback: CaptionCallback): Dialog {
        // The layout is inflated without a parent, so its root layout parameters are dropped. The
        // three lookups below need these ids to exist in the layout, or !! throws.
        val copyCaptionDialog = LayoutInflater.from(activity)
                .inflate(R.layout.dialog_copied_caption, null)
        val copyCaptionDialogBuilder = AlertDialog.Builder(activity)
                .setPositiveButton(
                        activity.getString(R.string.button_repost),
                        RepostClickListener(callback)
                )
                .setNegativeButton(activity.getString(R.string.dismiss), NoOpClickListener)

        copyCaptionDialogBuilder.setView(copyCaptionDialog)
        // The dialog is returned without being shown, so the caller calls show(). The views can be
        // filled after create() because they belong to the inflated layout that was passed to
        // setView.
        val dialog = copyCaptionDialogBuilder.create()
        val postCaptionText = copyCaptionDialog.findViewById<TextView>(R.id.textview_caption)!!
        val postImage = copyCaptionDialog.findViewById<ImageView>(R.id.imageview_post)!!
        val videoMarker = copyCaptionDialog.findViewById<ImageView>(R.id.imageview_play_button)!!
        postCaptionText.text = "#Repost @${post.owner.username}\n" +
                "•  •  •  •  •\n" +
                post.caption
        // For video posts on API 21 and above, Glide loads a frame from the video file URI; on
        // older versions, and for images, it loads the still at path.
        Glide
                .with(activity)
                .load(if (post.media.postType.type == PostType.VIDEO.type)
                    if (Build.VERSION.SDK_INT >= 21)
                        Uri.fromFile(File(post.media.pathVideo))
                    else
                        post.media.path
                else
                    post.media.path)
                .apply(RequestOptions().centerCrop())
                .into(postImage)
        videoMarker.visibility = if (post.media.postType == PostType.VIDEO) View.VISIBLE
        else View.GONE
        return dialog
    }

    /**
     * AlertDialog dismisses itself after a button press, so this only forwards the positive press
     * to the callback.
     */
    private class RepostClickListener(private val callback: CaptionCallback) : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            callback.onRepost()
        }
    }

    /**
     * Passing a listener that does nothing still shows the negative button, and pressing it only
     * closes the dialog.
     */
    private object NoOpClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {

        }
    }

    fun showStoragePermissionDialog(context: Context, onOkClick: () -> Unit) {
        val permissionDialogBuilder = AlertDialog.Builder(context)
        permissionDialogBuilder.setTitle(context.getString(R.string.title_need_storage_permission))
        permissionDialogBuilder.setMessage(context.getString(R.string.message_need_storage_permission))
        permissionDialogBuilder.setPositiveButton(
                context.getString(R.string.button_grant),
                GrantPermissionClickListener(onOkClick)
        )
        permissionDialogBuilder.setNegativeButton(
                context.getString(R.string.cancel),
                CancelClickListener
        )
        // show() builds and displays the dialog in one step; the dialog is not returned to the
        // caller.
        permissionDialogBuilder.show()
    }

    private class GrantPermissionClickListener(private val onOkClick: () -> Unit) :
            DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.cancel()
            onOkClick.invoke()
        }
    }

    private object CancelClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, which: Int) {
            dialogInterface.cancel()
        }
    }

    /**
     * @param path the path to video file
     * @return null if it is not a video
     */
    fun getVideoDuration(path: String): Long? {
        // Any failure, including a missing duration key whose null value makes parseLong throw,
        // ends in null. release runs in every case. The value is the duration in milliseconds,
        // parsed from its metadata text.
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            return java.lang.Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))
        } catch (e: Exception) {
        } finally {
            retriever.release()
        }
        return null
    }

    fun shareWithChooser(context: Context, isImage: Boolean, path: String) {
        // No package is set here, so the system chooser lists every app that accepts the MIME
        // type.
        val extension = if (isImage) "image/*" else "video/*"
        val file = File(path)
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = extension
        val uri = FileProvider.getUriForFile(context, "com.dralavia.repost.provider", file)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(shareIntent, "Share to"))
    }

    /**
     * @param src the path to source file
     * @param dst the path to destination file
     * @return false if error, true if successfully
     */
    @Throws(IOException::class)
    fun copyFile(src: File, dst: File): Boolean {
        // src is opened outside the try, so a missing source throws FileNotFoundException instead
        // of returning false. Later failures, including opening or closing dst, return false.
        val inStream = FileInputStream(src)
        try {
            val outStream = FileOutputStream(dst)
            try {
                // Transfer bytes from in to out
                val buf = ByteArray(1024)
                var len: Int
                do {
                    // read returns -1 at end of file, which ends the loop. dst is written from the
                    // start, so any existing content is replaced.
                    len = inStream.read(buf)
                    if (len > 0)
                        outStream.write(buf, 0, len)
                } while (len > 0)
            } finally {
                outStream.close()
            }
            return true
        } catch (e: java.lang.Exception) {
            return false
        } finally {
            // src is closed even after a failed copy; an IOException from this close goes to the
            // caller.
            inStream.close()
        }
    }
}
