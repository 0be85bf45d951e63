/*
 * Drives LoginActivity through the Auth0 web sign-in against SignInStub on port 8470, which each
 * test starts and closes. A click starts AuthenticationActivity, which opens the authorize URL in
 * a browser. follow() asks the stub for that URL and reads its redirect, and deliver() hands the
 * redirect back to AuthenticationActivity as a VIEW intent. A logout round trip of the same shape
 * follows, and then WebActivity opens. browser() registers a package that resolves VIEW intents;
 * until it runs, no browser can be started.
 */
package app.login

import android.content.Intent
import android.content.Intent.ACTION_VIEW
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.widget.TextView
import app.auth.Authentication
import app.error.AuthenticationException
import app.model.Credentials
import com.auth0.android.provider.AuthenticationActivity
import device.AndroidKeyStoreStub
import nl.renbetro.web.R
import nl.renbetro.web.feature.authentication.login.LoginActivity
import nl.renbetro.web.feature.web.WebActivity
import nl.renbetro.web.idleUntil
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import signin.SignInStub

/** Sign-in (job 3) and register (job 4) from LoginActivity, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * The redirect URI that both the authorize and the logout URL must carry.
     */
    private val callback = "renbetro://127.0.0.1/android/nl.renbetro.web/callback"
    private lateinit var stub: SignInStub

    /**
     * The keystore stub goes in before any activity; the stub server is fresh for each test.
     */
    @Before fun start() { AndroidKeyStoreStub.install(); stub = SignInStub(8470) }
    @After fun stop() = stub.close()

    /**
     * Makes the package manager resolve a VIEW intent for http URLs, so that Auth0 finds a
     * browser.
     */
    private fun browser() = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager)
        .addResolveInfoForIntent(Intent(ACTION_VIEW, Uri.parse("http://")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.example.browser" } })

    /**
     * The click starts AuthenticationActivity; tests take that intent from the shadow.
     */
    private fun login() = buildActivity(LoginActivity::class.java).setup().get()
        .also { it.binding.loginButton.performClick() }

    /** Runs AuthenticationActivity [i]: its controller and the URL it opens in the browser. */
    private fun open(i: Intent) = buildActivity(AuthenticationActivity::class.java, i).setup().let {
        // The activity's job here is to start the browser: the intent must target the registered
        // package and carry the URL.
        val b = shadowOf(it.get()).nextStartedActivity
        assertEquals("com.example.browser", b.`package`)
        it to b.data!!
    }

    /** The page's redirect back to the app. */
    private fun follow(url: Uri) = OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(url.toString()).build()).execute()
        .use { assertEquals(302, it.code); it.header("Location")!! }

    /**
     * Starts a new AuthenticationActivity with the redirect as its data, as a browser returning to
     * the app would.
     */
    private fun deliver(location: String) =
        buildActivity(AuthenticationActivity::class.java, Intent(ACTION_VIEW, Uri.parse(location))).setup()

    @Test fun signIn() {
        browser()
        val a = login()
        // loggedIn is true as soon as the flow starts, before any result arrives.
        assertEquals(true, a.viewModel.loggedIn.value)
        val url = open(shadowOf(a).nextStartedActivity).second
        val q = url.queryParameterNames.associateWith { url.getQueryParameter(it) }
        assertEquals("/authorize", url.path)
        // The random parameters are filtered out; the remaining ones must match exactly.
        assertEquals(mapOf("response_type" to "code", "scope" to "openid profile email offline_access",
            "audience" to "https://webapi.vendor.example", "code_challenge_method" to "S256",
            "client_id" to "renbetro-android", "redirect_uri" to callback),
            q.filterKeys { it !in setOf("code_challenge", "state", "nonce", "auth0Client") })
        // 43 is the unpadded base64url length of 32 bytes, the size of an S256 challenge.
        assertEquals(listOf(43, 43, 43), listOf("code_challenge", "state", "nonce").map { q[it]!!.length })
        // the stand-in exchanges the code only for the verifier of this challenge
        deliver(follow(url))
        // Waits until the code exchange has produced credentials; the app then starts the logout
        // round trip.
        idleUntil { a.authenticator.lastCredentials != null }
        val logout = open(shadowOf(a).nextStartedActivity).second
        assertEquals("/v2/logout", logout.path)
        assertEquals(callback, logout.getQueryParameter("returnTo"))
        deliver(follow(logout).also { assertEquals(callback, it) })
        // After the logout callback is delivered, WebActivity must start and the login screen must
        // finish.
        idleUntil { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(WebActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test fun failuresGiveTheButtonsBack() {
        // Opens the browser step and returns the stub's redirect location for the case to tamper
        // with.
        val redirect = { i: Intent? -> follow(open(i!!).second) }
        listOf<(Intent?) -> Unit>(
            {}, // no browser: fails on the click
            { open(it!!).first.pause().resume() }, // browser closed without a redirect
            { deliver(redirect(it).replace(Regex("state=[^&]+"), "state=x")) },
            { deliver(redirect(it).replace(Regex("code=[^&]+"), "code=x")) }, // exchange refused
            { deliver(redirect(it).replace("code=", "error=access_denied&code=")) },
        ).forEachIndexed { n, case ->
            if (n == 1) browser()
            // Case 0 runs before any browser exists, so the click itself fails; from case 1 on,
            // the registration stays in the package manager. Each case must end with loggedIn
            // false and a login_failed dialog showing.
            val a = login()
            case(shadowOf(a).nextStartedActivity)
            idleUntil { a.viewModel.loggedIn.value == false }
            with(ShadowDialog.getLatestDialog()) {
                assertTrue("case $n", isShowing)
                assertEquals(a.getString(R.string.login_failed), findViewById<TextView>(android.R.id.message)!!.text.toString())
                dismiss()
            }
        }
    }

    @Test fun refreshCredentials() {
        val a = buildActivity(LoginActivity::class.java).setup().get()
        var done = false
        var error: AuthenticationException? = null
        val cb = object : Authentication.AuthenticationCallback {
            override fun onSuccess() { done = true }
            override fun onFailure(exception: AuthenticationException?) { error = exception }
        }
        // A null refresh token fails at once with biometrics_refresh_failed, since error is
        // checked without idling.
        a.authenticator.refreshCredentials(a, Credentials("x", null, null), cb)
        assertEquals(R.string.biometrics_refresh_failed, error!!.messageRes)
        // An issued token refreshes asynchronously, so the test waits for onSuccess.
        a.authenticator.refreshCredentials(a, Credentials("x", stub.issueRefreshToken("renbetro-android"), null), cb)
        idleUntil { done }
        assertNotNull(a.authenticator.lastCredentials!!.refreshToken)
    }

    @Test fun register() {
        val a = buildActivity(LoginActivity::class.java).setup().get()
        // Register skips the sign-in flow and opens WebActivity on the "register" path.
        a.binding.registerButton.performClick()
        val i = shadowOf(a).nextStartedActivity
        assertEquals(WebActivity::class.java.name, i.component!!.className)
        assertEquals("register", i.getStringExtra("path"))
    }
}
