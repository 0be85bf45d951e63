/*
 * Maps BiometricPrompt outcomes to an AuthCallback: success goes to onSuccess, error codes 10 and
 * 13 go to onCancel, and every other error goes to onFailure.
 */
package app.auth2

import androidx.biometric.BiometricPrompt

internal class BiometricCallback(private val callback: BiometricAuthenticator.AuthCallback) :
    BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        if (errorCode == 10 || errorCode == 13) {
            // The user canceled the authentication
            callback.onCancel()
        } else {
            callback.onFailure()
        }
    }

    /**
     * BiometricPrompt calls this for each rejected attempt, and each one is reported as onFailure.
     */
    override fun onAuthenticationFailed() {
        callback.onFailure()
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        callback.onSuccess()
    }
}
