/*
 * Starts LoginActivity and then finishes the splash, so the splash does not stay on the back stack
 * behind the login screen.
 */
package splash

import android.content.Intent
import nl.renbetro.web.feature.authentication.login.LoginActivity
import nl.renbetro.web.feature.splash.SplashActivity

/** Ends the login path: opens the login screen and finishes the splash. */
class SplashLoginTask(private val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.startActivity(Intent(activity, LoginActivity::class.java))
        activity.finish()
    }
}
