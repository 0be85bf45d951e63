/*
 * Starts BiometricsActivity and then finishes the splash, so pressing back from the unlock screen
 * does not return to the splash.
 */
package splash

import android.content.Intent
import nl.renbetro.web.feature.authentication.biometrics.BiometricsActivity
import nl.renbetro.web.feature.splash.SplashActivity

/** Ends the logged-out path: opens the biometric unlock and finishes the splash. */
class SplashNavigationTask(private val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.startActivity(Intent(activity, BiometricsActivity::class.java))
        activity.finish()
    }
}
