/*
 * Cycles through Size values added with addColor, moving one step on each nextColorWatermark call
 * and wrapping from the last back to the first. When the lookup fails, for instance with an empty
 * list, it returns a Size built from white and the text_username colour instead.
 */
package unnamed;

import android.content.Context;

import com.dralavia.repost.R;
import android.support.v4.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class WatermarkColorCycler
{
  private final ArrayList<Size> colors = new ArrayList<>();
  /**
   * Index of the most recently returned entry; it starts at 0 and is advanced before each read.
   */
  private int position;

  public final void addColor(Size colorWatermark)
  {
    Intrinsics.checkParameterIsNotNull(colorWatermark, "colorWatermark");
    this.colors.add(colorWatermark);
  }

  public final Size nextColorWatermark(Context context)
  {
    Intrinsics.checkParameterIsNotNull(context, "context");
    try {
      // With three colours, successive calls return indices 1, 2, 0, 1, and with one colour the
      // position stays 0. With none, size - 1 is -1, so position becomes 1, get throws, and the
      // catch falls through to the fallback.
      if (this.position == this.colors.size() - 1) {
        this.position = 0;
      } else {
        this.position += 1;
      }
      Size color = this.colors.get(this.position);
      Intrinsics.checkExpressionValueIsNotNull(color, "data[position]");
      return color; } catch (Throwable t) {
    }
    // Fallback colours when no watermark is available at the current position.
    return new Size(ContextCompat.getColor(context, android.R.color.white), ContextCompat.getColor(context, R.color.text_username));
  }

  /**
   * Gives a one-based position over the total: position 1 with three colours gives "2/3".
   */
  public final String getPositionLabel()
  {
    return this.position + 1 + "/" + this.colors.size();
  }
}
