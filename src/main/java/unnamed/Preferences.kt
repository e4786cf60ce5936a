package unnamed

import io.reactivex.Completable

/**
 * The app's flags: pro, permission dialog shown, user guide dismissed.
 */
interface Preferences {
    fun setPro(isPro: Boolean): Completable

    fun isPro(): Boolean

    fun setPermissionDialogShown(isShown: Boolean): Completable

    fun isPermissionDialogShown(): Boolean

    fun dismissOpenGuide(): Completable
}
