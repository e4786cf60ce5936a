package unnamed;

import android.animation.Animator;

/**
 * The timing of one animated property: when it starts and how long it runs.
 */
public class PropertyTiming {
   private final long delay;
   private final long duration;

   public PropertyTiming(long delay, long duration) {
      this.delay = delay;
      this.duration = duration;
   }

   /**
    * Takes the animator's start delay and duration.
    */
   public static PropertyTiming fromAnimator(Animator animator) {
      return new PropertyTiming(animator.getStartDelay(), animator.getDuration());
   }

   public long getDelay() {
      return this.delay;
   }

   public long getDuration() {
      return this.duration;
   }
}
