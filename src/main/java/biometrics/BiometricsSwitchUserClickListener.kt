/*
 * Button listener that opens the login screen.
 */
package biometrics

import android.content.Intent
import android.view.View
import nl.renbetro.web.feature.authentication.biometrics.BiometricsActivity
import nl.renbetro.web.feature.authentication.login.LoginActivity

/** Opens the login screen, so another user can sign in. */
class BiometricsSwitchUserClickListener(private val activity: BiometricsActivity) : View.OnClickListener {
    /**
     * No flags and no `finish()`, so the biometrics screen stays on the back stack under the login
     * screen.
     */
    override fun onClick(view: View) = activity.startActivity(Intent(activity, LoginActivity::class.java))
}
