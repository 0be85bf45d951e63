/*
 * Finishes the biometric enrollment step after sign-in. Only a successful prompt serializes the
 * credentials to JSON and saves them in the store. Cancel and failure each record their own metric
 * code, yet all three paths report success to the caller, so declining enrollment never blocks
 * sign-in.
 */
package app.auth

import app.auth.Authentication.AuthenticationCallback
import app.auth2.BiometricAuthenticator.AuthCallback
import app.biometric.BiometricMetrics
import app.model.Credentials

class BiometricSetupCallback(
    private val authentication: Authentication,
    private val credentials: Credentials,
    private val callback: AuthenticationCallback
) : AuthCallback {

    override fun onSuccess() {
        BiometricMetrics.record(authentication.analytics, 3)
        val store = authentication.credentialStore
        val json = authentication.serializer.toJson(credentials)
        store.saveCredentials(json)
        callback.onSuccess()
    }

    override fun onCancel() {
        BiometricMetrics.record(authentication.analytics, 1)
        callback.onSuccess()
    }

    override fun onFailure() {
        BiometricMetrics.record(authentication.analytics, 2)
        callback.onSuccess()
    }
}
