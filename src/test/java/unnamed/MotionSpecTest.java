/*
 * Checks MotionSpec against Robolectric's framework resources. create reads per-property timings
 * from an animator resource and gives null for any other resource, and getTotalDuration is the
 * latest end over all timings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// A plain Application: these tests need only the framework's resources, not the app.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MotionSpecTest {
   @Test
   public void createReadsTheAnimatorsTimingOrGivesNull() {
      Context context = RuntimeEnvironment.getApplication();
      MotionSpec spec = MotionSpec.create(context, android.R.animator.fade_in);

      assertTrue(spec.hasTiming("alpha"));
      // The expected value is read from the same framework resources rather than written as a
      // number.
      long duration = context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
      assertEquals(duration, spec.getTiming("alpha").getDuration());
      assertEquals(duration, spec.getTotalDuration());
      // a resource that is no animator fails to load
      assertNull(MotionSpec.create(context, android.R.color.black));
   }

   @Test
   public void totalDurationIsTheLatestEnd() {
      MotionSpec spec = new MotionSpec();
      // A spec with no timings reports 0.
      assertEquals(0L, spec.getTotalDuration());
      spec.setTiming("alpha", new PropertyTiming(100L, 200L));
      spec.setTiming("scale", new PropertyTiming(0L, 250L));
      // The ends are 100 + 200 = 300 for alpha and 0 + 250 = 250 for scale, so the larger, 300, is
      // the total.
      assertEquals(300L, spec.getTotalDuration());
   }
}
