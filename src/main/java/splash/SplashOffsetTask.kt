/*
 * Reads the splash's binding, so the binding must already exist when this task runs.
 */
package splash

import android.view.View
import nl.renbetro.web.feature.splash.SplashActivity

/** Takes the holder card out of the layout once it has moved out. */
class SplashOffsetTask(private val activity: SplashActivity) : Runnable {
    override fun run() {
        activity.binding.holderCardView.visibility = View.GONE
    }
}
