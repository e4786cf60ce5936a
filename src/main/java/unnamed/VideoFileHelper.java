/*
 * File helpers for video output: deleting a file if it exists, asking the media scanner to index
 * paths with no follow-up work, and building an ffmpeg argument list that overlays an image onto a
 * video.
 */
package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

public final class VideoFileHelper {
   public static final VideoFileHelper INSTANCE;
   private static final String videoPath;

   public final void deleteFile(String path) {
      File file = new File(path);
      if(file.exists()) {
         // A missing file is skipped, and the result of delete is not checked.
         file.delete();
      }

   }

   public final void scanFiles(Context context, String[] paths) {
      // With null MIME types, the scanner infers each file's type from its extension.
      MediaScannerConnection.scanFile(context, paths, null, EmptyScanCompletedListener.INSTANCE);
   }

   public final String[] buildFfmpegArgs(String overlay, String pathVideo, String pathImageWatermark, String pathVideoOutput) {
      // -y overwrites the output, and the filter graph combines the two inputs. Video is
      // re-encoded with libx264 using the ultrafast preset, and audio is copied unchanged.
      return new String[]{"-y", "-i", pathVideo, "-i", pathImageWatermark, "-filter_complex", overlay, "-c:v", "libx264", "-preset", "ultrafast", "-codec:a", "copy", pathVideoOutput};
   }

   private VideoFileHelper() {
   }

   static {
      INSTANCE = new VideoFileHelper();
      File externalStorageDirectory = Environment.getExternalStorageDirectory();
      videoPath = externalStorageDirectory.getAbsolutePath() + "/RepostSave/video.mp4";
   }
}
