package unnamed;

/**
 * Callbacks of the repost view: the start and end of a capture, each colour pair the palette finds
 * in the picture, and the result ready to repost (the post plus a path and a video path).
 */
public interface DownloadCallback {
    void onCaptureFinished();
    void onPaletteColor(int backgroundColor, int textColor);
    void onCaptureStarted();
    void onResult(Post post, String path, String pathVideo);
}
