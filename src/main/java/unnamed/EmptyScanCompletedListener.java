/*
 * A single shared listener for media scan completion that does nothing when a scan finishes.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class EmptyScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
   public static final EmptyScanCompletedListener INSTANCE;

   @Override
   public final void onScanCompleted(String path, Uri uri) {
   }

   static {
      INSTANCE = new EmptyScanCompletedListener();
   }
}
