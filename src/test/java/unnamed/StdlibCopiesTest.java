/*
 * Checks Kotlin standard-library helpers from Java. KClass names and boxed Java types come from
 * createKotlinClass, and lambda rendering comes from renderLambda. The toArray and toArrayInto
 * tests use collections whose reported size disagrees with what their iterator yields, showing
 * that the copy follows the iterator, keeps the array type and reuses or replaces the caller's
 * array.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.junit.Test;

public class StdlibCopiesTest {
   /**
    * The 1 passed to super is the lambda's arity, matching Function1.
    */
   static final class Describe extends Lambda<String> implements Function1<Integer, String> {
      Describe() {
         super(1);
      }

      @Override
      public String invoke(Integer value) {
         return "#" + value;
      }
   }

   /** Reports {@code size} but iterates over {@code items}, as a collection changed mid-copy. */
   private static Collection<Object> changing(final int size, final Object... items) {
      // size() and iterator() are independent here, so a copy that trusts size() would lose or
      // leave out elements.
      return new AbstractCollection<Object>() {
         @Override
         public Iterator<Object> iterator() {
            return Arrays.asList(items).iterator();
         }

         @Override
         public int size() {
            return size;
         }
      };
   }

   @Test
   public void kotlinClassesMapPrimitivesToBoxedJavaClasses() {
      // A primitive class maps to its Kotlin name. getJavaObjectType gives the boxed class for
      // primitives, including Void for void, and the class itself otherwise.
      assertEquals("kotlin.Int", Reflection.createKotlinClass(int.class).getQualifiedName());
      assertEquals(Integer.class, ClassMappingKt.getJavaObjectType(Reflection.createKotlinClass(int.class)));
      assertEquals(Boolean.class, ClassMappingKt.getJavaObjectType(Reflection.createKotlinClass(boolean.class)));
      assertEquals(Void.class, ClassMappingKt.getJavaObjectType(Reflection.createKotlinClass(void.class)));
      assertEquals(String.class, ClassMappingKt.getJavaObjectType(Reflection.createKotlinClass(String.class)));
   }

   @Test
   public void renderLambdaShowsItsFunctionType() {
      // The type arguments come from the Function1 interface that Describe implements.
      assertEquals("Function1<java.lang.Integer, java.lang.String>", Reflection.renderLambda(new Describe()));
   }

   @Test
   public void toArrayFollowsTheIterator() {
      assertArrayEquals(new Object[] {"a", "b"}, CollectionToArrayKt.toArray(Arrays.asList("a", "b")));
      assertEquals(0, CollectionToArrayKt.toArray(Collections.emptyList()).length);
      // With size 2 but five items the result has all five; with size 5 but two items it has two.
      assertArrayEquals(new Object[] {1, 2, 3, 4, 5}, CollectionToArrayKt.toArray(changing(2, 1, 2, 3, 4, 5)));
      assertArrayEquals(new Object[] {1, 2}, CollectionToArrayKt.toArray(changing(5, 1, 2)));
   }

   @Test
   public void toArrayIntoReusesALargeEnoughArray() {
      String[] array = {"x", "x", "x", "x"};
      // Two elements fit in four slots. The caller's array is returned with null at index 2, and
      // index 3 keeps its old value.
      assertSame(array, CollectionToArrayKt.toArrayInto(Arrays.asList("a", "b"), array));
      assertArrayEquals(new Object[] {"a", "b", null, "x"}, array);

      array = new String[] {"x", "x"};
      // Empty collection: only index 0 is overwritten, with null.
      assertSame(array, CollectionToArrayKt.toArrayInto(Collections.emptyList(), array));
      assertArrayEquals(new Object[] {null, "x"}, array);

      // shrinks while copied: still the caller's array, with the null marker after the last element
      array = new String[] {"x", "x", "x", "x", "x"};
      // Reported size 3 fits in 5, but only "a" arrives, so null goes at index 1 and the rest stay
      // as they were.
      assertSame(array, CollectionToArrayKt.toArrayInto(changing(3, "a"), array));
      assertArrayEquals(new Object[] {"a", null, "x", "x", "x"}, array);
   }

   @Test
   public void toArrayIntoMakesANewArrayOfTheSameType() {
      // Three elements do not fit in length 1, so a new String[3] is made by the runtime type of
      // the given array.
      Object[] result = CollectionToArrayKt.toArrayInto(Arrays.asList("a", "b", "c"), new String[1]);
      assertEquals(String[].class, result.getClass());
      assertArrayEquals(new Object[] {"a", "b", "c"}, result);

      // grows while copied past the caller's array
      String[] array = {"x", "x"};
      // Reported size 1 fits in length 2, but three items arrive, so the copy moves to a new,
      // larger String[].
      result = CollectionToArrayKt.toArrayInto(changing(1, "a", "b", "c"), array);
      assertArrayEquals(new Object[] {"a", "b", "c"}, result);
      assertEquals(String[].class, result.getClass());

      // Reported size 4 exceeds length 3, so a new array is made; only two items arrive and it is
      // trimmed to length 2.
      result = CollectionToArrayKt.toArrayInto(changing(4, "a", "b"), new String[3]);
      assertArrayEquals(new Object[] {"a", "b"}, result);
   }
}
