package unnamed

/**
 * An unread post as the clipboard service counts it: its owner's username and whether it is a video.
 */
data class PostItem(val username: String, val isVideo: Boolean)
