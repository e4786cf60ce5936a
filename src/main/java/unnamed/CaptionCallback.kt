package unnamed

/**
 * Action run when the user taps the repost button of the caption dialog built by
 * InstagramHelper.createCaptionDialog.
 */
fun interface CaptionCallback {
    fun onRepost()
}
