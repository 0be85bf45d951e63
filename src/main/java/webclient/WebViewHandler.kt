/*
 * Token injection runs after every finished page load, including reloads and navigation within the
 * portal.
 */
package webclient

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import nl.renbetro.web.feature.web.WebActivity

/**
 * Page client of [WebActivity]: injects the session token once a page has loaded and opens links
 * that leave the portal in a custom tab.
 */
class WebViewHandler(private val activity: WebActivity): WebViewClient() {

	override fun onPageFinished(view: WebView?, url: String?) {
		activity.injectSessionToken()
	}

	override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
		// Returning false lets the WebView load portal pages itself. Any other host, including a
		// missing one, goes to a custom tab, and returning true stops the WebView from loading it.
		if (request.url.host == "web.portal.example") return false
		activity.openCustomTab(request.url)
		return true
	}
}
