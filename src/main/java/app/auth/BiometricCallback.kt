/*
 * Resolves the biometric prompt shown before a stored-credential sign-in. On success it reads the
 * saved credentials JSON from the encrypted preferences, deserializes it and passes it to
 * refreshCredentials. On cancel or failure it records metric 7 and fails the caller with no
 * exception.
 */
package app.auth

import androidx.fragment.app.FragmentActivity
import app.auth2.BiometricAuthenticator.AuthCallback
import app.biometric.BiometricMetrics
import app.model.Credentials

class BiometricCallback(
    private val authentication: Authentication,
    private val activity: FragmentActivity,
    private val callback: Authentication.AuthenticationCallback
) : AuthCallback {

    override fun onSuccess() {
        val prefs = authentication.credentialStore.encryptedPrefs
        val json = prefs.getString("authentication.credentials", null)
        val stored = authentication.serializer.fromJson(json, Credentials::class.java)
        authentication.refreshCredentials(activity, stored, callback)
    }

    override fun onCancel() {
        BiometricMetrics.record(authentication.analytics, 7)
        callback.onFailure(null)
    }

    override fun onFailure() {
        BiometricMetrics.record(authentication.analytics, 7)
        callback.onFailure(null)
    }
}
