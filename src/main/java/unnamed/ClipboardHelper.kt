/*
 * Reads clipboard text and checks or normalizes Instagram post and TV links; a missing
 * ClipboardManager is looked up through the context.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context

object ClipboardHelper {

    @Synchronized
    fun getClipboardText(context: Context, clipboardManager: ClipboardManager?): String {
        // With no manager passed, a failed service lookup or cast yields an empty string, as does
        // a clipboard that holds no text.
        return if (clipboardManager == null) {
            try {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).text?.toString() ?: ""
            } catch (ex: Throwable) {
                ""
            }
        } else {
            clipboardManager.text?.toString() ?: ""
        }
    }

    fun isInstagramPostUrl(url: String): Boolean {
        return url.contains("instagram.com/p/") || url.contains("instagram.com/tv/")
    }

    fun ensureHttpScheme(url: String): String {
        return if (url.startsWith("http://") || url.startsWith("https://")) url else "https://$url"
    }
}
