package app.auth2

import androidx.biometric.q_2

internal class BiometricCallback(private val callback: BiometricAuthenticator.AuthCallback) :
    androidx.activity.result.c_2() {
    override fun z(errorCode: Int, errString: CharSequence) {
        // Only these two codes are reported as cancellation; any other error code reaches
        // onFailure.
        if (errorCode == 10 || errorCode == 13) {
            // The user canceled the authentication
            callback.onCancel()
        } else {
            callback.onFailure()
        }
    }

    override fun A() {
        callback.onFailure()
    }

    override fun B(result: q_2) {
        callback.onSuccess()
    }
}
