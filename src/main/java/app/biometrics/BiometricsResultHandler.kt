/*
 * Turns a biometric authentication result into navigation or an error for the wrapped
 * BiometricsActivity, reporting success to a calling activity when one exists and otherwise
 * opening the web screen.
 */
package app.biometrics

import android.app.Activity
import android.content.Intent
import android.view.WindowManager
import app.auth.Authentication
import app.error.AuthenticationException
import nl.renbetro.web.R
import nl.renbetro.web.feature.authentication.biometrics.BiometricsActivity
import nl.renbetro.web.feature.web.WebActivity

class BiometricsResultHandler(val activity: BiometricsActivity) : Authentication.AuthenticationCallback {

    override fun onSuccess() {
        // Without a caller waiting for a result, success opens WebActivity, and finishAffinity
        // closes this activity and those below it in the task.
        if (activity.callingActivity == null) {
            activity.startActivity(Intent(activity, WebActivity::class.java))
            activity.finishAffinity()
        } else {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun onFailure(exception: AuthenticationException?) {
        activity.viewModel.authenticated.value = false
        try {
            exception?.show(activity.binding.root, R.string.biometrics_unlock_title)
        } catch (e: WindowManager.BadTokenException) {
            e.printStackTrace()
        }
    }
}
