package unnamed;

/**
 * Immutable pair of integer dimensions. There are no range checks, so negative values are kept as
 * given.
 */
public final class Size {
   private final int width;
   private final int height;

   public Size(int width, int height) {
      this.width = width;
      this.height = height;
   }

   public final int getWidth() {
      return this.width;
   }

   public final int getHeight() {
      return this.height;
   }
}
