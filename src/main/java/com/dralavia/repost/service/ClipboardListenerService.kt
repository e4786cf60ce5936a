/*
 * Runs as a started service that watches the system clipboard and, when the copied text is
 * recognized as an Instagram post link, asks the presenter to download posts from that link. Start
 * intents that carry an "id" extra download one post by id, and an "action_stop" intent takes the
 * service out of the foreground and stops it. The presenter reports back through onItemsLoaded and
 * onEmpty. onCreate sets the clipboard manager and listener fields, and onDestroy reads them to
 * unregister the listener.
 */
package com.dralavia.repost.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.widget.Toast

import com.dralavia.repost.MainActivity
import com.dralavia.repost.R
import dagger.android.DaggerService

import unnamed.AppSchedulerProvider
import unnamed.ClipboardHelper
import unnamed.ClipboardListener
import unnamed.InstagramHelper
import unnamed.PostItem
import unnamed.PostListCallback
import unnamed.RepositoryProvider

@Suppress("DEPRECATION")
class ClipboardListenerService : DaggerService(), PostListCallback {

    /**
     * If this is still unset when attachView is called, reading it throws, which sends onCreate
     * into its fallback branch.
     */
    lateinit var clipboardListenerPresenter: ClipboardListener
    /**
     * Kept nullable so onDestroy can tell whether the listener was ever registered.
     */
    private var clipboardManager: ClipboardManager? = null
    private var primaryClipListener: ClipboardManager.OnPrimaryClipChangedListener? = null

    override fun onCreate() {
        // Any throwable in this block, including one from super.onCreate(), switches to the
        // fallback below, which repeats the same registration.
        try {
            super.onCreate()
            clipboardListenerPresenter.attachView(this)
            clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            primaryClipListener = object : ClipboardManager.OnPrimaryClipChangedListener {
                override fun onPrimaryClipChanged() {
                    try {
                        // Errors while reading or checking the clip are caught and dropped, so one
                        // bad clip does not end the service.
                        val str = ClipboardHelper.getClipboardText(this@ClipboardListenerService, clipboardManager)
                        if (ClipboardHelper.isInstagramPostUrl(str)) {
                            // The link is normalized by ensureHttpScheme before the presenter gets
                            // it; isReady is always true here.
                            clipboardListenerPresenter.downloadPostsByUrl(ClipboardHelper.ensureHttpScheme(str), isReady)
                        }
                    } catch (e: Throwable) {
                    }
                }
            }
            // The same listener reference is stored in the field, because
            // removePrimaryClipChangedListener in onDestroy needs that exact object.
            clipboardManager!!.addPrimaryClipChangedListener(this.primaryClipListener)
        } catch (e: Throwable) {
            // The presenter was not provided, so it is built here by hand
            try {
                val repository = RepositoryProvider.provideRepository(applicationContext)
                // attachView must follow construction so the presenter's callbacks reach this
                // service.
                clipboardListenerPresenter = ClipboardListener(repository, AppSchedulerProvider())
                clipboardListenerPresenter.attachView(this)
                clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                primaryClipListener = object : ClipboardManager.OnPrimaryClipChangedListener {
                    override fun onPrimaryClipChanged() {
                        try {
                            val str = ClipboardHelper.getClipboardText(this@ClipboardListenerService, clipboardManager)
                            if (ClipboardHelper.isInstagramPostUrl(str)) {
                                clipboardListenerPresenter.downloadPostsByUrl(ClipboardHelper.ensureHttpScheme(str), isReady)
                            }
                        } catch (e: Throwable) {
                        }
                    }
                }
                clipboardManager!!.addPrimaryClipChangedListener(this.primaryClipListener)
            } catch (e1: Throwable) {
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when {
            // The stop action is checked first. An intent without "id", including the null intent
            // of a sticky restart, only shows the foreground notification. For example,
            // createIntent(ctx, 42) reaches the third branch and calls downloadPostById(42).
            intent != null && intent.action != null && intent.action == "action_stop" -> {
                stopForegroundService()
            }
            intent == null || !intent.hasExtra("id") -> {
                showForegroundNotification(0)
            }
            isReady -> {
                showForegroundNotification(0)
                clipboardListenerPresenter.downloadPostById(intent.getLongExtra("id", 0))
            }
        }
        // START_STICKY lets the system recreate the service with a null intent, which the second
        // branch handles.
        return Service.START_STICKY
    }

    /**
     * The notification is shown only when InstagramHelper reports this package as not running.
     */
    override fun onItemsLoaded(postUnread: List<PostItem>) {
        try {
            if (!InstagramHelper.isAppRunning(this@ClipboardListenerService, packageName)) {
                showNotification(postUnread)
            }
        } catch (ignore: Throwable) {
        }
    }

    override fun onEmpty() {
        Toast.makeText(this, getString(R.string.already_downloaded), Toast.LENGTH_SHORT).show()
    }

    /**
     * Below Android O this posts an auto-cancel notification under the fixed id 2411, so each
     * result replaces the last one. On O and later it updates the foreground notification instead.
     * The count is passed to the plural resource both as the quantity and twice as format
     * arguments. For 3 posts, the form for 3 is chosen.
     */
    private fun showNotification(list: List<PostItem>) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                val builder: NotificationCompat.Builder = NotificationCompat.Builder(this)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher))
                    .setSmallIcon(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) R.drawable.ic_repost_24 else R.drawable.ic_notification_4x)
                    .setColor(ContextCompat.getColor(this, R.color.colorAccent))
                    .setContentTitle(String.format(this.resources.getQuantityString(R.plurals.notif_title_plural, list.size, *arrayOf<Any>(Integer.valueOf(list.size), Integer.valueOf(list.size)))))
                    .setGroup("NEW_POSTS")
                    .setGroupSummary(false)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(String.format(this.resources.getQuantityString(R.plurals.notif_title_plural, list.size, *arrayOf<Any>(Integer.valueOf(list.size), Integer.valueOf(list.size))))))
                builder.setContentIntent(createContentIntent())
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(2411, builder.build())
            } else {
                showForegroundNotification(list.size)
            }
        } catch (ignore: Throwable) {
        }
    }

    /**
     * SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity on top of the stack. Request code
     * 0 with FLAG_UPDATE_CURRENT means every call refreshes the same PendingIntent.
     */
    private fun createContentIntent(): PendingIntent {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("new_post", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * Only acts on O and later. Repeating startForeground with id 1 replaces the shown
     * notification. The Stop action sends "action_stop" back to onStartCommand, and a count of 0
     * shows the no-new-posts text.
     */
    private fun showForegroundNotification(postCount: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent = Intent(this, ClipboardListenerService::class.java)
            intent.action = "action_stop"
            val action = NotificationCompat.Action(R.drawable.ic_stop_black_24dp, "Stop", PendingIntent.getService(this, 0, intent, 0))
            startForeground(1, NotificationCompat.Builder(this, "compopularrepost_channel")
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(if (postCount == 0) getString(R.string.you_have_no_new_posts) else resources.getQuantityString(R.plurals.notif_title_plural, postCount, postCount))
                    .setSmallIcon(R.drawable.ic_repost_24)
                    .setContentIntent(createContentIntent())
                    .addAction(action)
                    .build())
        }
    }

    private fun stopForegroundService() {
        // Passing true removes the notification before stopSelf ends the service.
        stopForeground(true)
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both fields can be null if onCreate failed before registering.
        if (this.clipboardManager != null && this.primaryClipListener != null) {
            clipboardManager!!.removePrimaryClipChangedListener(this.primaryClipListener)
        }
    }

    /**
     * Binding is not supported, so the service is only used as a started service.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object ServiceLauncher {

        /**
         * The "id" key must match the one read in onStartCommand.
         */
        fun createIntent(context: Context, id: Long): Intent {
            val intent = Intent(context, ClipboardListenerService::class.java)
            intent.putExtra("id", id)
            return intent
        }
    }

    /**
     * The getter always returns true.
     */
    private val isReady: Boolean
        get() = true
}
