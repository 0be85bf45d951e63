/*
 * On API 31 and later, replaces the system splash's exit with a fade to transparent and removes
 * the splash view when the fade ends.
 */
package splashscreen

import android.app.Activity
import androidx.annotation.RequiresApi

/** The system splash screen of API 31 and later, faded out when the splash activity is ready. */
@RequiresApi(31)
class SplashScreenCompat31(activity: Activity) : SplashScreenCompat(activity) {

    override fun onCreated() {
        activity.splashScreen.setOnExitAnimationListener { view ->
            view.animate().alpha(0f).withEndAction { view.remove() }
        }
    }
}
