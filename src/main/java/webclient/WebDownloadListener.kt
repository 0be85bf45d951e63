/*
 * Ignores the user agent, disposition, MIME type and length, and passes only the download URL to a
 * custom tab.
 */
package webclient

import android.net.Uri
import android.webkit.DownloadListener
import nl.renbetro.web.feature.web.WebActivity

/**
 * Opens every download of the page in a custom tab.
 */
class WebDownloadListener(private val activity: WebActivity): DownloadListener {

	override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
		activity.openCustomTab(Uri.parse(url))
	}
}
