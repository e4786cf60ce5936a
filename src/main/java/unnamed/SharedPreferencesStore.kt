/*
 * Keeps the three boolean flags in one private SharedPreferences file. Each setter returns a
 * Completable that writes only once subscribed. Each getter reads at once and gives false for a
 * key never written.
 */
package unnamed

import android.app.Application
import android.content.Context
import io.reactivex.Completable

/**
 * Preferences kept in the app's SharedPreferences.
 */
class SharedPreferencesStore(application: Application) : Preferences {
    private val prefs = application.getSharedPreferences("repost_preferences", Context.MODE_PRIVATE)

    override fun setPro(isPro: Boolean): Completable = put(KEY_PRO, isPro)

    override fun isPro(): Boolean = prefs.getBoolean(KEY_PRO, false)

    override fun setPermissionDialogShown(isShown: Boolean): Completable = put(KEY_PERMISSION_DIALOG_SHOWN, isShown)

    override fun isPermissionDialogShown(): Boolean = prefs.getBoolean(KEY_PERMISSION_DIALOG_SHOWN, false)

    override fun dismissOpenGuide(): Completable = put(KEY_GUIDE_DISMISSED, true)

    /**
     * fromAction defers the edit until subscription, so the subscriber's scheduler decides the
     * thread. apply() only queues the disk write, so completion means the in-memory value is set.
     */
    private fun put(key: String, value: Boolean) = Completable.fromAction {
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        private const val KEY_PRO = "is_pro"
        private const val KEY_PERMISSION_DIALOG_SHOWN = "is_permission_dialog_shown"
        private const val KEY_GUIDE_DISMISSED = "is_guide_dismissed"
    }
}
