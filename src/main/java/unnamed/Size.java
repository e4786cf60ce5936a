package unnamed;

/**
 * Immutable pair of marker colours: the background and the username text. There are no checks, so
 * any int is kept as given.
 */
public final class Size {
   private final int backgroundColor;
   private final int textColor;

   public Size(int backgroundColor, int textColor) {
      this.backgroundColor = backgroundColor;
      this.textColor = textColor;
   }

   public final int getBackgroundColor() {
      return this.backgroundColor;
   }

   public final int getTextColor() {
      return this.textColor;
   }
}
