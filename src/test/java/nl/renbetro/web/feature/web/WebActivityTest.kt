/*
 * Robolectric tests of WebActivity: loading the portal page, routing links and downloads, back
 * navigation, a launch with saved state, token refresh, re-authentication after time away, and the
 * file chooser used for uploads. start builds the activity with an optional path extra. It sets
 * the authenticator's last credentials between create and start, so everything that runs from
 * start onward sees them. The shadows record loaded URLs, evaluated JavaScript and started
 * activities, and the checks read them back. SignInStub supplies the token endpoint, and
 * DocsProvider at the end supplies a document content provider.
 */
package nl.renbetro.web.feature.web

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.KeyguardManager
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebResourceRequest
import android.widget.TextView
import app.auth.ShadowAnalytics
import app.model.Credentials
import nl.renbetro.web.R
import nl.renbetro.web.feature.authentication.biometrics.BiometricsActivity
import nl.renbetro.web.feature.authentication.login.LoginActivity
import nl.renbetro.web.idleUntil
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.Date
import java.util.concurrent.TimeUnit.SECONDS

/** Jobs 8 (web portal) and 9 (file upload). */
@RunWith(RobolectricTestRunner::class)
class WebActivityTest {
    /**
     * Each Robolectric sandbox has its own class loader, and so its own security providers. The
     * keystore provider is therefore installed before every test.
     */
    @Before fun keyStore() = device.AndroidKeyStoreStub.install()

    /**
     * Credentials are set after create but before start, so the start, resume and page-finished
     * steps all see the test's value. A null value leaves the authenticator with no credentials.
     */
    fun start(path: String? = null, c: Credentials? = null) =
        buildActivity(WebActivity::class.java, Intent().putExtra("path", path)).create()
            .also { it.get().authenticator.lastCredentials = c }.start().resume().visible()

    /**
     * Collects the text of every TextView under v, depth first and in child order. upload and
     * portal use it to find messages shown in the window.
     */
    fun texts(v: View): List<CharSequence> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text)

    /**
     * Checks that the activity handed off to sign-in: LoginActivity was started and this activity
     * is finishing.
     */
    fun login(a: WebActivity) {
        assertEquals(LoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test fun portal() {
        val a = start("account", Credentials("tok", null, null)).get()
        val v = a.binding.webView
        val web = shadowOf(v)
        // The path extra "account" is appended to the portal's base URL.
        assertEquals("https://web.portal.example/account", web.lastLoadedUrl)
        assertNotNull(web.getJavascriptInterface("RenbeTro"))
        // The shadow never completes a page load, so the finish callback is called directly. The
        // activity then writes the access token, quoted as a JSON string, into the page's session
        // storage.
        web.webViewClient.onPageFinished(v, web.lastLoadedUrl)
        assertEquals("window.sessionStorage.setItem('renbetro.deviceAccessToken', '\"tok\"')", web.lastEvaluatedJavascript)
        // portal links stay in the page; outside links and downloads go to a custom tab, or a snackbar
        fun go(u: String) = web.webViewClient.shouldOverrideUrlLoading(v, object : WebResourceRequest {
            override fun getUrl() = Uri.parse(u); override fun isForMainFrame() = true; override fun isRedirect() = false
            override fun hasGesture() = true; override fun getMethod() = "GET"; override fun getRequestHeaders() = mapOf<String, String>()
        })
        // Returning false keeps a portal URL inside the WebView. Returning true means the activity
        // took the link over and started an intent that carries the URL.
        assertFalse(go("https://web.portal.example/x"))
        assertTrue(go("https://other.example/x"))
        assertEquals("https://other.example/x", shadowOf(a).nextStartedActivity.dataString)
        val f = "https://web.portal.example/f.pdf"
        // A download, even of a portal file, leaves the page as an intent for the file's URL.
        web.downloadListener.onDownloadStart(f, null, null, null, 0)
        assertEquals(f, shadowOf(a).nextStartedActivity.dataString)
        // With checkActivities(true), startActivity throws when no activity resolves the intent.
        // The second download therefore takes the no-activity path, and its snackbar text appears
        // once the looper runs.
        shadowOf(getApplication()).checkActivities(true)
        web.downloadListener.onDownloadStart(f, null, null, null, 0)
        ShadowLooper.idleMainLooper()
        assertTrue(texts(a.window.decorView).contains(a.getString(R.string.web_download_no_activity_found_exception)))
        // back walks the page history, then leaves
        web.pushEntryToHistory("a"); web.pushEntryToHistory("b")
        // Two history entries make canGoBack true, so the first press goes back one page. After
        // that nothing is left behind, so the second press finishes the activity.
        a.onBackPressed()
        assertEquals(1, web.goBackInvocations)
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test @Config(shadows = [ShadowAnalytics::class]) fun restore() {
        // The list of logged codes is static, so it is cleared first to keep codes from other
        // tests out.
        ShadowAnalytics.codes.clear()
        // setup with a Bundle passes saved state to onCreate. From there the activity loads
        // robots.txt instead of a portal page and shows the unexpectedly-stopped dialog.
        val a = buildActivity(WebActivity::class.java).setup(Bundle()).get()
        assertEquals("https://web.portal.example/robots.txt", shadowOf(a.binding.webView).lastLoadedUrl)
        val d = ShadowAlertDialog.getLatestAlertDialog()
        fun v(id: Int) = d.findViewById<TextView>(id)!!
        assertEquals(a.getString(R.string.web_unexpectedly_stopped_title), v(R.id.title_text_view).text)
        assertEquals(a.getString(R.string.web_unexpectedly_stopped_body), v(R.id.message_text_view).text)
        assertEquals("OK", v(R.id.positive_text_view).text)
        v(R.id.positive_text_view).performClick()
        assertFalse(d.isShowing)
        // Exactly one analytics code is logged along this path.
        assertEquals(listOf(12), ShadowAnalytics.codes)
    }

    /**
     * use closes the server at the end, which frees port 8470 for the next test.
     */
    @Test fun sessionRefresh() = signin.SignInStub(8470).use { stub ->
        val c = Credentials("old", stub.issueRefreshToken("renbetro-android"), Date(System.currentTimeMillis() + 90000))
        // The token expires 90 s ahead, and its refresh token is registered with the server under
        // the app's client id, so a refresh can succeed.
        val a = start(c = c).get()
        val web = shadowOf(a.binding.webView)
        // No JavaScript has run yet, because onPageFinished is never called in this test.
        assertNull(web.lastEvaluatedJavascript)
        // Advancing 31 s runs the scheduled refresh while about 59 s of the token remain. The
        // server answers on its own thread, so idleUntil waits until lastCredentials is replaced.
        ShadowLooper.idleMainLooper(31, SECONDS)
        idleUntil { a.authenticator.lastCredentials !== c }
        // The new access token is pushed into the page.
        assertTrue(web.lastEvaluatedJavascript.contains(a.authenticator.lastCredentials!!.accessToken!!))
        // expiring with no refresh token: back to sign in
        login(start(c = Credentials("old", null, Date())).get())
    }

    @Test fun reauthentication() {
        // Setting pauseTime to the epoch between pause and resume makes the resume see the
        // activity as away for decades, which forces re-authentication.
        fun away(c: ActivityController<WebActivity>) = c.pause().also { c.get().pauseTime = Date(0) }.resume().get()
        val c = start()
        // A pause and resume right away starts nothing.
        c.pause().resume()
        assertNull(shadowOf(c.get()).nextStartedActivity)
        // in use for 40 minutes since that pause: a second short pause keeps the page open
        c.get().pauseTime = Date(System.currentTimeMillis() - 25 * 60000)
        c.pause().resume()
        assertNull(shadowOf(c.get()).nextStartedActivity)
        login(away(c)) // no stored sign-in
        // stored sign-in: unlock, then the page gets the token again
        shadowOf(getApplication().getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        val b = start(c = Credentials("tok", null, null))
        // Any stored credentials text, even an empty JSON object, is enough for the activity to
        // choose biometrics over login.
        b.get().authenticator.credentialStore.saveCredentials("{}")
        val a = away(b)
        // The unlock is started for a result. Feeding RESULT_OK back clears pauseTime and sends
        // the token to the page again.
        val req = shadowOf(a).nextStartedActivityForResult
        assertEquals(BiometricsActivity::class.java.name, req.intent.component!!.className)
        shadowOf(a).receiveResult(req.intent, RESULT_OK, null)
        assertNull(a.pauseTime)
        assertTrue(shadowOf(a.binding.webView).lastEvaluatedJavascript.contains("tok"))
    }

    @Test fun upload() {
        val a = start().get()
        // The in-app review counter lives in the default preferences file. The counts below show
        // which chooser results count as uploads.
        val prefs = a.getSharedPreferences("nl.renbetro.web_preferences", 0)
        fun count() = prefs.getInt("in_app_review.count", 0)
        var got: List<Uri?>? = null
        // Opens the file chooser with a callback that records the delivered Uris, expects the
        // picker request under request code 1234, and feeds the given result back to the activity.
        fun choose(result: Int, data: Intent?) {
            shadowOf(a.binding.webView).webChromeClient.onShowFileChooser(a.binding.webView, ValueCallback { got = it?.toList() }, object : FileChooserParams() {
                override fun getMode() = 0; override fun getAcceptTypes() = arrayOf<String>(); override fun isCaptureEnabled() = false
                override fun getTitle() = null; override fun getFilenameHint() = null; override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT)
            })
            val req = shadowOf(a).nextStartedActivityForResult
            assertEquals(1234, req.requestCode)
            shadowOf(a).receiveResult(req.intent, result, data)
        }
        val f = Uri.parse("content://x/1")
        val g = Uri.parse("content://x/2")
        // A single picked file arrives in data and counts as one upload.
        choose(RESULT_OK, Intent().setData(f))
        assertEquals(listOf(f), got)
        assertEquals(1, count())
        // Cancelling delivers an empty list rather than null, and it is not counted.
        choose(RESULT_CANCELED, null)
        assertEquals(listOf<Uri>(), got)
        assertEquals(1, count())
        // Several picks arrive as ClipData items and are delivered in the same order.
        choose(RESULT_OK, Intent().apply { clipData = ClipData.newRawUri(null, f).apply { addItem(ClipData.Item(g)) } })
        assertEquals(listOf(f, g), got)
        choose(RESULT_OK, null) // camera
        // When the result has no data it is taken as a camera capture, which gives a Uri from the
        // app's FileProvider authority.
        assertEquals("nl.renbetro.web.fileprovider", got!![0]!!.authority)
        // the tenth upload asks for a review; a Google Docs file is copied first
        prefs.edit().putInt("in_app_review.count", 9).commit()
        val docs = Uri.parse("content://com.google.android.apps.docs.storage/document/d7")
        // DocsProvider is registered under the documents authority so the activity can open the
        // document and copy it.
        Robolectric.setupContentProvider(DocsProvider::class.java, docs.authority)
        choose(RESULT_OK, Intent().setData(docs))
        // got now holds a local file path rather than the content Uri, because the document was
        // copied before delivery.
        assertEquals("hi", File(got!![0]!!.path!!).readText())
        // Reaching the tenth upload resets the counter to 0 and shows the review prompt.
        assertEquals(0, count())
        assertTrue(ShadowDialog.getLatestDialog() is androidx.appcompat.app.AlertDialog)
    }
}

/** Serves a Drive document through a file descriptor, as the Drive provider does on a device. */
class DocsProvider : ContentProvider() {
    /**
     * Each open writes "hi" to a new temp file and returns it read-only; the Uri and the mode are
     * ignored.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File.createTempFile("doc", null).apply { writeText("hi") }, ParcelFileDescriptor.MODE_READ_ONLY)
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}
