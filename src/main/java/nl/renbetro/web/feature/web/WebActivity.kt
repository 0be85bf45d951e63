package nl.renbetro.web.feature.web

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AlertDialog
import app.biometric.BiometricMetrics
import app.databinding.WebViewBinding
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import nl.renbetro.web.BuildConfig
import nl.renbetro.web.R
import nl.renbetro.web.feature.authentication.biometrics.BiometricsActivity
import nl.renbetro.web.feature.authentication.login.LoginActivity
import review.ReviewFlowListener
import webclient.BaseWebActivity
import webclient.BiometricResultCallback
import webclient.SessionCheckTask
import webclient.WebActivityCallback
import webclient.WebChromeHandler
import webclient.WebDownloadListener
import webclient.WebJsBridge
import webclient.WebViewHandler
import app.auth2.ActivityHolder
import app.auth2.CustomAlertDialog
import app.auth2.UriFileCopier
import java.util.Calendar
import java.util.Date

/**
 * Hosts the web portal in a WebView and keeps the session alive around it. onCreate reads an
 * optional page path before calling super. onBindingReady configures the WebView with a JavaScript
 * bridge and download, page and chrome handlers, then loads the portal URL. injectSessionToken
 * copies the current access token into the page's session storage. Each resume either schedules a
 * session refresh one minute before the token expires or, once fifteen minutes in the background
 * have passed, sends the user to biometric or password re-authentication. onActivityResult
 * delivers chosen or captured files to the page's pending file chooser and counts them toward an
 * in-app review prompt.
 */
class WebActivity: BaseWebActivity<WebViewModel, WebViewBinding>() {

	/**
	 * Holds the pending filePathCallback and cameraUri; onActivityResult answers the callback for
	 * request 1234 and resets both to null.
	 */
	val fileChooserState = UriFileCopier()

	/**
	 * Page to open, taken from the "path" extra; while it is non-null, onResume never asks for
	 * re-authentication.
	 */
	var pagePath: String? = null
	var resumed = false
	/**
	 * Set when onResume launches re-authentication, so the next resume skips the timeout check
	 * once and clears the flag.
	 */
	var authenticating = false
	/**
	 * Not the pause moment itself but a deadline fifteen minutes after the last onPause.
	 */
	var pauseTime: Date? = null
	var sessionPath: String? = null
	/**
	 * Carries the session-check tasks; onPause removes everything posted to it.
	 */
	var handler = Handler(Looper.getMainLooper())
	/**
	 * Registered as a field initializer because the result API requires registration before the
	 * activity starts; results go to BiometricResultCallback.
	 */
	var biometricLauncher = registerForActivityResult(StartActivityForResult(), BiometricResultCallback(this))

	override fun onBindingReady() {
		binding.webView.settings.javaScriptEnabled = true
		binding.webView.settings.loadWithOverviewMode = true
		binding.webView.settings.allowFileAccess = true
		binding.webView.settings.domStorageEnabled = true
		binding.webView.addJavascriptInterface(WebJsBridge(this), "RenbeTro")
		binding.webView.setDownloadListener(WebDownloadListener(this))
		binding.webView.webViewClient = WebViewHandler(this)
		binding.webView.webChromeClient = WebChromeHandler(this)
		if (BuildConfig.BUILD_TYPE == "debug" || BuildConfig.BUILD_TYPE == "alpha") {
			WebView.setWebContentsDebuggingEnabled(true)
		}
		// A null path falls back to robots.txt; for example, path "inbox" loads the portal's
		// /inbox page.
		binding.webView.loadUrl("https://web.portal.example/" + (pagePath ?: "robots.txt"))
	}

	fun injectSessionToken() {
		// Does nothing without credentials or a token. The token is written JSON-quoted: for token
		// abc, storage holds "abc" including the quotes.
		authenticator.lastCredentials?.accessToken?.let { sessionToken ->
			binding.webView.evaluateJavascript("window.sessionStorage.setItem('isAppContext', 'true')", null)
			binding.webView.evaluateJavascript("window.sessionStorage.setItem('renbetro.deviceAccessToken', '\"${sessionToken}\"')", null)
		}
	}

	fun scheduleSessionCheck() {
		authenticator.lastCredentials?.run {
			// Refresh one minute before the session expires
			val sessionDelay = (expiry?.time ?: return) - Date().time - (1000 * 60)
			// The early return exits scheduleSessionCheck when there is no expiry. For example, an
			// expiry ten minutes away gives 540000 ms. With a minute or less left, the delay is
			// not positive and the refresh starts at once.
			if (sessionDelay > 0) handler.postDelayed(SessionCheckTask(this@WebActivity, this), sessionDelay)
			else authenticator.refreshCredentials(this@WebActivity, this, WebActivityCallback(this@WebActivity))
		}
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
		val fileChooser = fileChooserState
		var filesChosen = false
		// Only request code 1234 answers the pending file chooser; a non-OK result sends an empty
		// array.
		if (requestCode == 1234) {
			if (resultCode == RESULT_OK) {
				val uri = intent?.data
				val clipData = intent?.clipData
				val cameraUri = fileChooser.cameraUri
				val uris = ArrayList<Uri>()
				// Sources are tried in order: a single data URI, then multi-select clipData, then
				// the camera URI, each copied locally before delivery. If none is present, the
				// callback gets an empty array and no upload is counted.
				if (uri != null) {
					uris.add(fileChooser.copyToLocal(this, uri))
					filesChosen = true
				} else if (clipData != null) {
					// The loop runs 1..itemCount and reads index i - 1, covering indices 0 to
					// itemCount - 1.
					for (i in 1..clipData.itemCount) {
						val selectedUri: Uri = clipData.getItemAt(i - 1).uri
						uris.add(fileChooser.copyToLocal(this, selectedUri))
					}
					filesChosen = true
				} else if (cameraUri != null) {
					uris.add(fileChooser.copyToLocal(this, cameraUri))
					filesChosen = true
				}
				fileChooser.filePathCallback?.onReceiveValue(uris.toTypedArray())
			} else {
				fileChooser.filePathCallback?.onReceiveValue(emptyArray())
			}
			// Cleared so a later request cannot reuse a stale callback or camera URI.
			fileChooser.filePathCallback = null
			fileChooser.cameraUri = null
		}
		if (filesChosen) {
			val reviewHelper = ActivityHolder(this)
			val context = reviewHelper.activity
			val sharedPreferences = context.getSharedPreferences(context.packageName + "_preferences", 0)
			// The counter lives in the preferences file named packageName + "_preferences".
			// Uploads 1 to 9 store 1 to 9; the tenth reads 9, prompts, and stores 0, restarting
			// the cycle.
			val reviewCount = sharedPreferences.getInt("in_app_review.count", 0)
			var newReviewCount = 0
			// Ask for a review on every tenth upload
			if (reviewCount >= 9) {
				// Builds other than debug and alpha use the Play review flow; those two only show
				// a placeholder dialog.
				if (BuildConfig.BUILD_TYPE != "debug" && BuildConfig.BUILD_TYPE != "alpha") {
					val reviewManager = ReviewManagerFactory.create(reviewHelper.activity)
					reviewManager.requestReviewFlow().addOnCompleteListener(ReviewFlowListener(reviewManager, reviewHelper))
				} else {
					AlertDialog.Builder(reviewHelper.activity)
						.setTitle("In-app Review")
						.setMessage("In-app Review dialog will be displayed when app is in production.")
						.setPositiveButton("Ok", null)
						.create()
						.show()
				}
			} else {
				newReviewCount = reviewCount + 1
			}
			sharedPreferences.edit().putInt("in_app_review.count", newReviewCount).apply()
		}
		super.onActivityResult(requestCode, resultCode, intent)
	}

	override fun onBackPressed() {
		// Back moves through the WebView history first and only leaves the activity when there is
		// none.
		if (binding.webView.canGoBack()) binding.webView.goBack()
		else super.onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		pagePath = intent.getStringExtra("path")
		super.onCreate(savedInstanceState)
		// A non-null saved state means the activity was recreated, so the user gets a notice and
		// the event is recorded through BiometricMetrics.
		if (savedInstanceState != null) {
			CustomAlertDialog(this).apply {
				setTitle(context.getString(R.string.web_unexpectedly_stopped_title))
				setMessage(context.getString(R.string.web_unexpectedly_stopped_body))
				setPositiveText(context.getString(R.string.general_ok))
			}.show()
			BiometricMetrics.record(FirebaseAnalytics.getInstance(this), 12)
		}
	}

	override fun onPause() {
		super.onPause()
		// For example, pausing at 10:00 stores 10:15.
		pauseTime = Calendar.getInstance().apply {
			time = Date()
			add(Calendar.MINUTE, 15)
		}.time
		// Drops any pending SessionCheckTask so no refresh runs while paused; onResume schedules a
		// fresh one.
		handler.removeCallbacksAndMessages(null)
	}

	override fun onResume() {
		super.onResume()
		// Re-authentication is skipped when a page path was given, right after a launched
		// re-authentication, or when the deadline is missing or not yet passed. The != true check
		// treats a null pauseTime as not expired.
		if (pagePath != null || authenticating || pauseTime?.before(Date()) != true) {
			authenticating = false
			scheduleSessionCheck()
		} else {
			// With stored credentials, the biometric screen is launched for a result and this
			// activity stays. Otherwise the login screen starts and finishAffinity closes this
			// task's activities. The false extra stops BiometricsActivity from prompting on its
			// own.
			authenticating = true
			Intent(this, if (authenticator.hasStoredCredentials()) {
				BiometricsActivity::class.java
			} else {
				LoginActivity::class.java
			}).apply {
				putExtra("authenticate_direct", false)
				if (authenticator.hasStoredCredentials()) {
					biometricLauncher.launch(this)
				} else {
					startActivity(this)
					finishAffinity()
				}
			}
		}
	}

	override fun getLayoutId() = R.layout.activity_web

	override fun getViewModelClass() = WebViewModel::class.java
}
