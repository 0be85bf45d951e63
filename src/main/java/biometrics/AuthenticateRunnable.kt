/*
 * Starts biometric unlock on the biometrics screen, with a callback that handles the result.
 */
package biometrics

import app.auth.BiometricCallback
import app.biometrics.BiometricsResultHandler
import nl.renbetro.web.feature.authentication.biometrics.BiometricsActivity

/** Opens the unlock prompt; on success the stored credentials are read back and refreshed. */
class AuthenticateRunnable(private val activity: BiometricsActivity) : Runnable {
    override fun run() {
        // The activity's authenticator provides both the credential store and the state the
        // callback needs.
        val authentication = activity.authenticator
        authentication.credentialStore.authenticate(
            activity, BiometricCallback(authentication, activity, BiometricsResultHandler(activity))
        )
    }
}
