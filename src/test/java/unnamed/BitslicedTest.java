/*
 * Runs BitslicedCipher and BitslicedPermutation on two zzbn states filled from one seed, once with
 * null arguments and once with real ones, and requires equal final fields. Each test then checks
 * that the last fields written follow from the others by the bitwise relations it names, whatever
 * the random start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.ads.zzbn;

import java.lang.reflect.Field;
import java.util.Random;

import org.junit.Test;

public class BitslicedTest {
   /**
    * Sets every public field from a seeded Random, so two calls with one seed give equal states.
    */
   private static zzbn randomState(long seed) throws IllegalAccessException {
      Random random = new Random(seed);
      zzbn state = new zzbn();
      for (Field field : zzbn.class.getFields()) {
         field.setLong(state, random.nextLong());
      }
      return state;
   }

   /**
    * The field name is the failure message, so a mismatch names the field that differs.
    */
   private static void assertSameFields(zzbn expected, zzbn actual) throws IllegalAccessException {
      for (Field field : zzbn.class.getFields()) {
         assertEquals(field.getName(), field.getLong(expected), field.getLong(actual));
      }
   }

   @Test
   public void cipherIsDeterministicAndEndsWithItsStatedSplit() throws Exception {
      zzbn first = randomState(7);
      zzbn second = randomState(7);
      // Equal results with null and non-null config and buffers show that, for these states,
      // process depends only on the fields.
      new BitslicedCipher(first, null).process(null, null);
      new BitslicedCipher(second, new CipherConfig()).process(new byte[16], new byte[16]);
      assertSameFields(first, second);

      // the last steps: aZ = T | D, bj = (ab | aZ) ^ D, aL = ab & ~T, cb = T & ~ab
      assertEquals(first.T | first.D, first.aZ);
      assertEquals((first.ab | first.aZ) ^ first.D, first.bj);
      assertEquals(first.ab & ~first.T, first.aL);
      assertEquals(first.T & ~first.ab, first.cb);
   }

   @Test
   public void permutationIsDeterministicAndEndsWithItsStatedSteps() throws Exception {
      zzbn first = randomState(11);
      zzbn second = randomState(11);
      new BitslicedPermutation(first, null).process(null, null);
      new BitslicedPermutation(second, new AccessMarker()).process(new byte[16], new byte[16]);
      assertSameFields(first, second);

      // the last steps: bV = aT ^ (B | J), then bA = bV | af
      assertEquals(first.aT ^ (first.B | first.J), first.bV);
      assertEquals(first.bV | first.af, first.bA);
   }
}
