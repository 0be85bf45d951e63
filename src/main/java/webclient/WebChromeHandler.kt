/*
 * WebView file-chooser hook. It stores the page's callback and the content URI of a new camera
 * file on the activity's fileChooserState. It then opens a chooser that combines the page's own
 * picker intent with a camera capture. Returning true tells the WebView the callback will be
 * answered later.
 */
package webclient

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import nl.renbetro.web.feature.web.WebActivity
import java.io.File

/**
 * File chooser of [WebActivity]: offers the document picker and a camera capture into the app's
 * cache; the result comes back to [WebActivity.onActivityResult] under request 1234.
 */
class WebChromeHandler(private val activity: WebActivity): WebChromeClient() {

	override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri?>?>?, fileChooserParams: FileChooserParams): Boolean {
		val state = activity.fileChooserState
		state.filePathCallback = filePathCallback
		// Creates a new temporary file in the cache for every chooser request.
		val photo = File.createTempFile("camera", ".jpg", activity.cacheDir)
		// The authority is the package name plus ".fileprovider", which must match the
		// FileProvider declared for the app.
		state.cameraUri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", photo)
		val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, state.cameraUri)
		val chooser = Intent.createChooser(fileChooserParams.createIntent(), null)
			.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
		activity.startActivityForResult(chooser, 1234)
		return true
	}
}
