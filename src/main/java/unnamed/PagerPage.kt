/*
 * Base for pager fragments that use dependency injection. Keeps an optional view-binding Unbinder
 * that is released when the view is destroyed, plays fade-in and fade-out animations on the root
 * view, and declares empty scrollToTop and showOwner hooks for subclasses to override.
 */
package unnamed

import android.view.animation.AnimationUtils
import butterknife.Unbinder
import com.dralavia.repost.R
import dagger.android.support.DaggerFragment

abstract class PagerPage : DaggerFragment() {
    var unbinder: Unbinder? = null

    fun attachUnbinder(unbinder: Unbinder) {
        this.unbinder = unbinder
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pages that never called attachUnbinder skip unbinding.
        if (unbinder != null) {
            unbinder!!.unbind()
        }
    }

    open fun startFadeInAnimation() {
        val animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in)
        animation.setAnimationListener(AnimationCallbacks().apply {
            // Clears the finished animation from the view; if the view is gone by then, nothing
            // happens.
            setOnAnimationEnd { view?.clearAnimation() }
        })
        view?.startAnimation(animation)
    }

    open fun startFadeOutAnimation() {
        val animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out)
        animation.setAnimationListener(AnimationCallbacks().apply {
            setOnAnimationEnd { view?.clearAnimation() }
        })
        view?.startAnimation(animation)
    }

    open fun scrollToTop() {}

    open fun showOwner(postOwner: Owner) {

    }
}
