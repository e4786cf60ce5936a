package unnamed;

/**
 * Download progress callbacks. onResult carries the post plus a path and a video path.
 */
public interface DownloadCallback {
    void onStart2();
    void onProgress(int percent, int total);
    void onComplete();
    void onResult(Post post, String path, String pathVideo);
}
