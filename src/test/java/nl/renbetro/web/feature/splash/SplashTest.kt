/*
 * Robolectric tests of how SplashActivity moves on to the next screen. splash installs the
 * in-memory keystore provider, builds the activity and waits until its view model publishes a
 * splash state. goesOn then advances the main looper so the delayed steps run, and checks the
 * visible view, the started activity and that the splash is finishing. One test starts the
 * change-log file server between launches to see that news is shown only once; the other saves
 * credentials first.
 */
package nl.renbetro.web.feature.splash

import android.app.KeyguardManager
import android.content.Intent.ACTION_VIEW
import android.os.Looper.getMainLooper
import android.view.View
import app.injection.SingletonComponent
import app.model.Credentials
import changelogserver.ChangeLogServer
import device.AndroidKeyStoreStub
import java.nio.file.Paths
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import nl.renbetro.web.R
import nl.renbetro.web.RenbeTroApplication
import nl.renbetro.web.feature.authentication.biometrics.BiometricsActivity
import nl.renbetro.web.feature.authentication.login.LoginActivity
import nl.renbetro.web.idleUntil
import nl.renbetro.web.texts
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    fun splash(): SplashActivity {
        AndroidKeyStoreStub.install()
        // The state is filled in after background work, so waiting for it keeps the !! reads in
        // the tests from meeting null.
        return buildActivity(SplashActivity::class.java).setup().get().also { a -> idleUntil { a.viewModel.splashState.value != null } }
    }

    /** Runs the delayed steps: [shown] comes in and the splash ends in [next]. */
    fun goesOn(a: SplashActivity, shown: View, next: Class<*>) {
        // Two seconds of looper time must cover every delay before the next screen; otherwise
        // nextStartedActivity is null and the !! throws.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, shown.visibility)
        assertEquals(next.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertTrue(a.isFinishing)
    }

    @Test @Config(qualifiers = "th-rTH") // a Buddhist calendar on the device leaves the server's dates alone
    fun newsShowsOnceWhenServedThenLogin() {
        var a = splash() // change-log server down
        assertNull(a.viewModel.splashState.value!!.news)
        goesOn(a, a.binding.loginView, LoginActivity::class.java)
        // The server is stopped in finally, so a failed assertion does not leave the port bound
        // for later tests.
        val s = ChangeLogServer.start(ChangeLogServer.PORT, Paths.get("stubs/changelogserver"))
        try {
            a = splash()
            val d = getLatestAlertDialog()!!
            // The texts come in view order: the newest item's title and body, then the two button
            // labels.
            assertEquals(listOf("Upload files", "Add photos and documents straight from your phone.", "More", "Dismiss"),
                texts(d.window!!.decorView))
            d.findViewById<View>(R.id.more_button)!!.performClick()
            assertEquals(ACTION_VIEW to "http://127.0.0.1:18089/changelog.xml",
                shadowOf(a).nextStartedActivity.run { action to "$data" })
            d.findViewById<View>(R.id.dismiss_button)!!.performClick()
            goesOn(a, a.binding.loginView, LoginActivity::class.java)
            // the newest item's date, read through DateTransform, is kept as shown
            assertEquals(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse("2024-06-01T09:00:00").time,
                a.getSharedPreferences("changelog", 0).getLong("shown", 0))
            // Once the shown date is stored, a fresh splash gets null news even though the server
            // is still up.
            a = splash()
            assertNull(a.viewModel.splashState.value!!.news)
            goesOn(a, a.binding.loginView, LoginActivity::class.java)
        } finally {
            s.stop(0)
        }
    }

    @Test fun storedCredentialsGoOnToBiometrics() {
        AndroidKeyStoreStub.install()
        val app = getApplication() as RenbeTroApplication
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        // The credentials are saved through the app's own singleton authentication object, which
        // is the one the splash reads.
        val auth = (app.generatedComponent() as SingletonComponent).authentication.get()
        auth.credentialStore.saveCredentials(auth.serializer.toJson(Credentials("a", "r", Date())))
        val a = splash()
        // With a secure keyguard and saved credentials, the splash shows the logged-out view and
        // hands off to biometrics instead of login.
        goesOn(a, a.binding.loggedOutView, BiometricsActivity::class.java)
        assertEquals(View.GONE, a.binding.holderCardView.visibility)
    }
}
