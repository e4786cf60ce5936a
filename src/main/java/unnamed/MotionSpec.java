/*
 * Collects animation timings keyed by property name, either built from an animator resource or
 * filled one property at a time. create inflates the resource and flattens an AnimatorSet into its
 * children. Each child must be an ObjectAnimator, whose property name and timing go into the map.
 * Callers then ask whether a property has a timing, fetch that timing, or get the total length of
 * the spec.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MotionSpec {
   /**
    * Holds one timing per property name; setting a name again replaces its old timing.
    */
   private final SimpleArrayMap<String, PropertyTiming> timings = new SimpleArrayMap<>();

   public boolean hasTiming(String propertyName) {
      // A name that maps to null also counts as having no timing.
      return this.timings.get(propertyName) != null;
   }

   public PropertyTiming getTiming(String propertyName) {
      // Throws instead of returning null, so callers should check hasTiming first.
      if (!this.hasTiming(propertyName)) {
         throw new IllegalArgumentException();
      } else {
         return this.timings.get(propertyName);
      }
   }

   public void setTiming(String propertyName, PropertyTiming timing) {
      this.timings.put(propertyName, timing);
   }

   public long getTotalDuration() {
      // The spec ends when its latest property ends. For example, (delay 0, duration 300) and
      // (delay 100, duration 250) give max(300, 350) = 350. An empty spec gives 0.
      long duration = 0L;
      int count = this.timings.size();

      for(int i = 0; i < count; ++i) {
         PropertyTiming timing = this.timings.valueAt(i);
         duration = Math.max(duration, timing.getDelay() + timing.getDuration());
      }

      return duration;
   }

   public static MotionSpec create(Context context, int id) {
      try {
         Animator animator = AnimatorInflater.loadAnimator(context, id);
         // Only the set's direct children are read, as getChildAnimations returns them.
         if (animator instanceof AnimatorSet) {
            return fromAnimators(((AnimatorSet)animator).getChildAnimations());
         } else if (animator != null) {
            List<Animator> animators = new ArrayList<>();
            animators.add(animator);
            return fromAnimators(animators);
         } else {
            return null;
         }
      } catch (Exception e) {
         // Any failure, including the IllegalArgumentException from a child that is not an
         // ObjectAnimator, is logged with the id in hex and becomes a null result.
         Log.w("MotionSpec", "Can't load animation resource ID #0x" + Integer.toHexString(id), e);
         return null;
      }
   }

   private static MotionSpec fromAnimators(List<Animator> animators) {
      MotionSpec result = new MotionSpec();
      int count = animators.size();

      for(int i = 0; i < count; ++i) {
         Animator animator = animators.get(i);
         addAnimator(result, animator);
      }

      return result;
   }

   private static void addAnimator(MotionSpec result, Animator animator) {
      if (!(animator instanceof ObjectAnimator)) {
         throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
      } else {
         ObjectAnimator objectAnimator = (ObjectAnimator)animator;
         result.setTiming(objectAnimator.getPropertyName(), PropertyTiming.fromAnimator(objectAnimator));
      }
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (o != null && this.getClass() == o.getClass()) {
         MotionSpec that = (MotionSpec)o;
         // Two specs are equal when they hold equal timings under the same names. hashCode uses
         // the same map, so equals and hashCode agree.
         return this.timings.equals(that.timings);
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      return this.timings.hashCode();
   }

   @Override
   public String toString() {
      return "\n" + this.getClass().getName() + "{" + Integer.toHexString(System.identityHashCode(this)) + " timings: " + this.timings + "}\n";
   }
}
