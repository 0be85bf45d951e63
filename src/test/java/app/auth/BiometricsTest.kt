/*
 * Robolectric tests run BiometricsActivity, LoginActivity and BiometricAuthenticator with the
 * biometric prompt, keyguard and biometric manager shadowed, while ShadowAnalytics collects the
 * codes sent under the "biometrics" event. start() runs before each test. The helpers build an
 * activity, save credentials through its authenticator, answer the prompt after idling the main
 * looper, and then read back either the encrypted preferences or the next started activity.
 * Refresh flows talk to SignInStub on port 8470, which use closes when the test body ends.
 */
package app.auth

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_FIRST_USER
import android.app.Activity.RESULT_OK
import android.app.KeyguardManager
import android.content.ComponentName
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.widget.TextView
import app.auth2.BiometricAuthenticator
import app.login.LoginResultHandler
import app.model.Credentials
import com.google.crypto.tink.subtle.Hex
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.TimeUnit.SECONDS
import nl.renbetro.web.R
import nl.renbetro.web.feature.authentication.biometrics.BiometricsActivity
import nl.renbetro.web.feature.authentication.login.LoginActivity
import nl.renbetro.web.feature.web.WebActivity
import nl.renbetro.web.idleUntil
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt as Prompt
import org.robolectric.shadows.ShadowDialog
import signin.SignInStub

/** Records the codes BiometricMetrics logs (Firebase has no Robolectric view). */
@Implements(FirebaseAnalytics::class)
class ShadowAnalytics {
    /**
     * Replaces FirebaseAnalytics.logEvent; it keeps only "biometrics" events, and of those only
     * their int "code".
     */
    @Implementation fun logEvent(name: String, params: Bundle) { if (name == "biometrics") codes += params.getInt("code") }
    /**
     * Static so the shadow and the tests share one list; it outlives each test, which is why
     * start() clears it.
     */
    companion object { val codes = mutableListOf<Int>() }
}

/** Jobs 5 (unlock), 6 (setup after sign-in), 7 (encrypted store); the device is secure. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowAnalytics::class])
class BiometricsTest {
    val codes = ShadowAnalytics.codes
    val app = getApplication()
    /**
     * Preference name under which the serialized credentials sit in the encrypted store.
     */
    val key = "authentication.credentials"
    val web = WebActivity::class.java.name

    /**
     * The keystore stub goes in before any activity creates keys for the encrypted preferences.
     */
    @Before fun start() {
        device.AndroidKeyStoreStub.install()
        codes.clear()
        secure(true)
    }

    /**
     * Saves JSON credentials with the given refresh token through the activity's own serializer
     * and store, so the unlock path finds stored credentials without a sign-in.
     */
    fun BiometricsActivity.store(token: String) =
        authenticator.credentialStore.saveCredentials(authenticator.serializer.toJson(Credentials("a", token, null)))

    /**
     * A null intent gives a plain launch; a null token leaves the store empty.
     */
    fun unlock(i: Intent?, token: String?) = buildActivity(BiometricsActivity::class.java, i).setup().get().apply { token?.let { store(it) } }

    /**
     * Reads the raw entry from encrypted preferences, so it shows what was persisted rather than
     * what the authenticator holds in memory.
     */
    fun stored(a: Authentication) = a.serializer.fromJson(a.credentialStore.encryptedPrefs.getString(key, null), Credentials::class.java)

    /**
     * Idling one second lets the prompt appear. An err of 0 answers with success, any other value
     * is sent as that error code, and the second idle runs the callbacks.
     */
    fun prompt(err: Int = 0) {
        shadowOf(getMainLooper()).idleFor(1, SECONDS)
        if (err == 0) Prompt.authenticateCurrentSessionSuccessfully() else Prompt.authenticateCurrentSessionWithError(err, "")
        shadowOf(getMainLooper()).idle()
    }

    fun secure(on: Boolean) = shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(on)

    /**
     * Passing true makes the manager report that it cannot authenticate; the tests use this to
     * reach the credential screen, which is started for result.
     */
    fun noPrompt(no: Boolean) = Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(!no)

    /**
     * Pops the next started activity, so a second call moves on to the following one; gives null
     * when nothing was started.
     */
    fun opened(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className

    /**
     * The new refresh token must be stored, must match lastCredentials and must differ from the
     * issued one.
     */
    @Test fun unlockRefreshesAndOpensWeb() = SignInStub(8470).use { stub ->
        val a = unlock(null, stub.issueRefreshToken("renbetro-android"))
        val old = stored(a.authenticator).refreshToken
        prompt()
        idleUntil { a.isFinishing }
        assertEquals(web, opened(a))
        val now = stored(a.authenticator).refreshToken // the refreshed credentials were stored
        assertEquals(a.authenticator.lastCredentials!!.refreshToken, now)
        assertNotEquals(old, now)
    }

    @Test fun loginButtonCredentialScreenAnswersCaller() = SignInStub(8470).use { stub ->
        val a = unlock(Intent().putExtra("authenticate_direct", false), stub.issueRefreshToken("renbetro-android"))
        // With a calling activity set, success is answered with a result instead of starting
        // WebActivity.
        shadowOf(a).setCallingActivity(ComponentName(a, WebActivity::class.java))
        noPrompt(true)
        a.binding.loginButton.performClick()
        shadowOf(getMainLooper()).idleFor(1, SECONDS)
        val r = shadowOf(a).nextStartedActivityForResult
        // 1000 is the request code the credential screen uses; unlockFailures checks that other
        // codes are ignored.
        assertEquals(1000, r.requestCode)
        shadowOf(a).receiveResult(r.intent, RESULT_OK, null)
        idleUntil { a.isFinishing }
        assertEquals(RESULT_OK, shadowOf(a).resultCode)
    }

    /** Credential-screen result codes (nothing stored yet: a wrong success throws), cancel, a refused refresh, switch user. */
    @Test fun unlockFailures() = SignInStub(8470).use {
        noPrompt(true)
        val a = unlock(null, null)
        shadowOf(getMainLooper()).idleFor(1, SECONDS)
        val r = shadowOf(a).nextStartedActivityForResult
        // Both calls must be ignored: the credential screen is still pending, so the button stays
        // hidden.
        a.authenticator.onActivityResult(999, RESULT_OK)
        a.authenticator.onActivityResult(1000, RESULT_FIRST_USER)
        assertFalse(a.binding.loginButton.isShown)
        // Cancelling the credential screen gives the button back.
        shadowOf(a).receiveResult(r.intent, RESULT_CANCELED, null)
        shadowOf(getMainLooper()).idle()
        assertTrue(a.binding.loginButton.isShown)
        noPrompt(false)
        a.store("x")
        a.binding.loginButton.performClick()
        // Error 10 cancels the prompt; together with the earlier credential-screen cancel, this
        // makes two logged 7s.
        prompt(10)
        assertEquals(listOf(7, 7), codes)
        assertTrue(a.binding.loginButton.isShown)
        a.binding.loginButton.performClick()
        prompt() // the stand-in refuses the unknown refresh token
        idleUntil { ShadowDialog.getLatestDialog() != null }
        assertEquals(app.getString(R.string.biometrics_refresh_failed),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(a.binding.loginButton.isShown)
        assertNull(opened(a))
        a.binding.switchUserButton.performClick()
        assertEquals(LoginActivity::class.java.name, opened(a))
    }

    /**
     * Runs LogoutCallback.onSuccess with fixed credentials, as happens right after a sign-in; this
     * triggers the offer to set up biometrics.
     */
    fun setup(): LoginActivity = buildActivity(LoginActivity::class.java).setup().get()
        .apply { LogoutCallback(this, authenticator, Credentials("a", "r", null), LoginResultHandler(this)).onSuccess(null) }

    /**
     * apply() updates the in-memory preferences at once, so the read below sees v.
     */
    fun LoginActivity.offered(v: Boolean? = null) = authenticator.credentialStore.encryptedPrefs.run {
        if (v != null) edit().putBoolean("authentication.offered_biometrics", v).apply()
        getBoolean("authentication.offered_biometrics", false)
    }

    /**
     * On a secure device the offer is recorded and the prompt waits with nothing opened. Success
     * logs 3, stores the credentials and opens WebActivity.
     */
    @Test fun setupOfferedOnceSavesEncrypted() {
        val a = setup()
        assertTrue(a.offered())
        assertNull(opened(a))
        prompt()
        assertEquals(listOf(3), codes)
        assertEquals(Credentials("a", "r", null), stored(a.authenticator))
        assertEquals(web, opened(a))
        assertTrue(a.authenticator.hasStoredCredentials())
        secure(false)
        // hasStoredCredentials also requires a secure device.
        assertFalse(a.authenticator.hasStoredCredentials())
    }

    /** Not secure 4; cancel codes 10 and 13 against another error; already offered 5. The caller goes on. */
    @Test fun setupBranches() {
        secure(false)
        var a = setup()
        secure(true)
        // Each round clears the offer flag so that the next setup prompts again. Errors 10 and 13
        // log 1 and error 5 logs 2, and the previous round must already have opened WebActivity.
        for (e in listOf(10, 13, 5)) {
            assertEquals(web, opened(a))
            a.offered(false)
            a = setup()
            prompt(e)
        }
        assertEquals(web, opened(a))
        // The flag was left set, so this setup skips the prompt and logs 5.
        a = setup()
        assertEquals(web, opened(a))
        assertEquals(listOf(4, 1, 1, 2, 5), codes)
        assertFalse(a.authenticator.credentialStore.encryptedPrefs.contains(key))
    }

    /**
     * Two authenticators write the same JSON, and the second must read back the keysets that the
     * first one stored.
     */
    @Test fun encryptedStore() {
        val json = """{"refresh_token":"secret"}"""
        val file = app.getSharedPreferences("encrypted_shared_preferences", 0)
        BiometricAuthenticator(app).saveCredentials(json)
        val first = file.all.values.single()
        val s = BiometricAuthenticator(app) // keysets read back from their files
        s.saveCredentials(json)
        assertNotEquals(first, file.all.values.single()) // the same name (SIV), a new value (GCM)
        assertEquals(json, s.encryptedPrefs.getString(key, null))
        // Neither the plain key name nor the value may show up in the file.
        assertFalse("${file.all}".contains(Regex("authentication|secret")))
        for ((f, t) in listOf("key" to "AesSiv", "value" to "AesGcm")) {
            val n = "__androidx_security_crypto_encrypted_prefs_${f}_keyset__"
            // Each keyset is kept hex-encoded in a file and an entry of the same name; its decoded
            // bytes must name the Tink key type.
            assertTrue(String(Hex.decode(app.getSharedPreferences(n, 0).getString(n, null))).contains(t))
        }
    }
}
