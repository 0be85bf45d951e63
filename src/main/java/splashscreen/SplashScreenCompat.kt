package splashscreen

import android.app.Activity
import nl.renbetro.web.R

/** The splash screen before API 31: the activity starts in the splash theme until [install]. */
open class SplashScreenCompat(val activity: Activity) {

    /** Before `super.onCreate`: switches from the splash theme to the app's theme. */
    open fun install() = activity.setTheme(R.style.AppTheme)

    /** After `super.onCreate`. */
    open fun onCreated() {}
}
