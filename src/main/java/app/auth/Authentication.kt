/*
 * Holds the shared state for signing in with stored, biometric-protected credentials and refreshes
 * those credentials against the token endpoint. The callback classes in this package reach the
 * credential store, the Gson serializer and the analytics handle through one Authentication
 * instance. refreshCredentials sends a refresh-token request whose result arrives in
 * LoginCallback, which passes it on through runnables on the UI thread. The hosting activity must
 * forward onActivityResult so that a pending store prompt with request code 1000 resolves.
 */
package app.auth

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.account.AuthAccount
import app.auth2.BiometricAuthenticator
import app.error.AuthenticationException
import app.http.Url
import app.model.Credentials
import app.oauth.OAuthError
import app.oauth.OAuthClient
import app.oauth.ParameterBuilder
import app.oauth.ResponseCallback
import app.oauth.TokenRequest
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import nl.renbetro.web.R

class Authentication(context: Context, val serializer: Gson) {

    @JvmField val credentialStore = BiometricAuthenticator(context)
    /**
     * Set by WebAuthCallback.launchLogin before the browser opens, and null until then.
     */
    @JvmField var lastCredentials: Credentials? = null
    @JvmField val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    /**
     * True only when the device has a secure lock and the encrypted preferences already hold the
     * credentials key that BiometricCallback reads.
     */
    fun hasStoredCredentials(): Boolean {
        return credentialStore.isDeviceSecure()
                && credentialStore.encryptedPrefs.contains("authentication.credentials")
    }

    fun onActivityResult(requestCode: Int, resultCode: Int) {
        // Any other request code or result code leaves the pending callback untouched, and a null
        // pending callback turns both branches into no-ops.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            credentialStore.pendingCallback?.onSuccess()
        } else if (requestCode == 1000 && resultCode == Activity.RESULT_CANCELED) {
            credentialStore.pendingCallback?.onCancel()
        }
    }

    fun refreshCredentials(
        activity: FragmentActivity,
        credentials: Credentials,
        callback: AuthenticationCallback,
    ) {
        val refreshToken = credentials.refreshToken
        // Without a refresh token nothing can be sent, so the caller fails at once with the
        // refresh-failed message and no request is made.
        if (refreshToken == null) {
            callback.onFailure(AuthenticationException(R.string.biometrics_refresh_failed))
            return
        }

        val config = AuthAccount(activity)
        // Because this is set to true first, the grant type below is refresh_token and the URL is
        // the domain plus oauth/token.
        config.oidcConformant = true
        val client = OAuthClient(config)
        val params = ParameterBuilder.newBuilder()
            .add("client_id", config.clientId)
            .add("refresh_token", refreshToken)
            .add(
                "grant_type",
                if (config.oidcConformant) "refresh_token" else "urn:ietf:params:oauth:grant-type:jwt-bearer"
            )
            .build()

        val url = if (config.oidcConformant)
            Url.parse(config.domainUrl.url).newBuilder().apply {
                addPathSegment("oauth")
                addPathSegment("token")
            }.build()
        else
            Url.parse(config.domainUrl.url).newBuilder().apply {
                addPathSegment("delegation")
            }.build()

        val request = TokenRequest(url, client.requestFactory, client.serializer, client.telemetry)
        client.requestManager.submit(request)
        request.addParameters(params)
        request.start(LoginCallback(activity, callback, this))
    }

    interface AuthenticationCallback {
        fun onSuccess()
        fun onFailure(exception: AuthenticationException? = null)
    }

    class LoginCallback(
        private val activity: FragmentActivity,
        private val callback: AuthenticationCallback,
        private val authentication: Authentication
    ) : ResponseCallback {
        override fun onSuccess(payload: Any?) {
            // A null payload, or one of any other type, throws here instead of reaching the
            // caller.
            val newCredentials = payload as Credentials
            activity.runOnUiThread(CredentialsRefreshRunnable(newCredentials, authentication, callback))
        }

        override fun onFailure(error: OAuthError?) {
            activity.runOnUiThread(RefreshFailureRunnable(callback))
        }
    }

}
