/*
 * Starts the app as a launcher would and follows it to the first real screen. The manifest's
 * application must be injected with one SingletonComponent, night mode must be off, and Sentry's
 * app-start time must be set. A ChangeLogServer serving stubs/changelogserver answers the splash,
 * whose news dialog is dismissed if it shows. Two seconds later the splash's next activity is
 * launched; it must be LoginActivity and share the component's Authentication. The screen's texts
 * are printed, and when start.screenshot names a file, a PNG drawn with native graphics is written
 * there.
 */
package nl.renbetro.web

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import app.injection.SingletonComponent
import changelogserver.ChangeLogServer
import device.AndroidKeyStoreStub
import io.sentry.android.core.AppStartState
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import nl.renbetro.web.feature.authentication.login.LoginActivity
import nl.renbetro.web.feature.splash.SplashActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog

/** The texts shown in [v]'s tree (TextViews and Buttons). */
fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else if (v is TextView && v.isShown) listOf("${v.text}") else listOf()

/** Job 1 and the README's start: the app from the manifest, its launcher, the splash, the screen reached. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    // Builds the activity class named by the intent's component and runs setup; the cast is
    // unchecked because the class is looked up by name.
    @Suppress("UNCHECKED_CAST")
    fun launch(i: android.content.Intent) = buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()

    @Test fun startsThroughTheSplash() {
        AndroidKeyStoreStub.install()
        val app = getApplication() as RenbeTroApplication
        val c = app.generatedComponent() as SingletonComponent
        // generatedComponent must hand back the same instance on every call.
        assertTrue(app.injected && c === app.generatedComponent())
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        assertNotNull(AppStartState.getInstance().appStartTime) // marked by SentryAndroid.init
        val server = ChangeLogServer.start(ChangeLogServer.PORT, Paths.get("stubs/changelogserver"))
        try {
            // The launch intent comes from the package manager, so the manifest's launcher entry
            // decides the first activity.
            val splash = launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as SplashActivity
            assertEquals(R.style.AppTheme, splash.themeResId)
            assertSame(splash.binding.holderCardView, splash.findViewById(R.id.holder_card_view))
            // Waits until the splash has reached a state.
            idleUntil { splash.viewModel.splashState.value != null }
            // A dialog appears only when the served change log yields news.
            getLatestAlertDialog()?.run {
                println("news: " + texts(window!!.decorView))
                findViewById<View>(R.id.dismiss_button)!!.performClick()
            }
            // Two seconds on the main looper let the splash move on to its next activity.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2))
            val screen = launch(shadowOf(splash).nextStartedActivity) as LoginActivity
            // Both activities must use the single Authentication held by the component.
            for (a in listOf(splash, screen)) assertSame(c.authentication.get(), a.authenticator)
            val d = screen.window.decorView
            println("screen: ${screen.javaClass.simpleName} " + texts(d))
            // Runs only when the system property is set; the size is that of the laid-out decor
            // view.
            System.getProperty("start.screenshot")?.let {
                val b = Bitmap.createBitmap(d.width, d.height, Bitmap.Config.ARGB_8888)
                d.draw(Canvas(b))
                File(it).outputStream().use { o -> b.compress(Bitmap.CompressFormat.PNG, 100, o) }
            }
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0)
        }
    }
}
