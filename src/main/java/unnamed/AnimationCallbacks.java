package unnamed;

import android.view.animation.Animation;

/**
 * An AnimationListener that runs the action set for the end of the animation, if any.
 */
public final class AnimationCallbacks implements Animation.AnimationListener {
    private Runnable onAnimationEnd;

    public final void setOnAnimationEnd(Runnable onAnimationEnd) {
        this.onAnimationEnd = onAnimationEnd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (onAnimationEnd != null) {
            onAnimationEnd.run();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
