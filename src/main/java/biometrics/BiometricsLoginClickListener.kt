/*
 * Button listener that starts biometric unlock again, directly.
 */
package biometrics

import android.view.View
import nl.renbetro.web.feature.authentication.biometrics.BiometricsActivity

/** Starts the unlock again from the login button. */
class BiometricsLoginClickListener(private val activity: BiometricsActivity) : View.OnClickListener {
    override fun onClick(view: View) = activity.authenticateDirect()
}
