/*
 * Moves the browser result back onto the UI thread. Success continues to BiometricSetupRunnable
 * with the credentials captured at launch. Failure, including a missing browser, goes to
 * CallbackInvokerRunnable.
 */
package app.auth

import androidx.fragment.app.FragmentActivity
import app.auth.Authentication.AuthenticationCallback
import app.model.Credentials
import app.oauth.OAuthError
import app.oauth.LogoutListener

class LogoutCallback(
    private val activity: FragmentActivity,
    private val authentication: Authentication,
    private val credentials: Credentials,
    private val callback: AuthenticationCallback
) : LogoutListener {

    override fun onSuccess(payload: Void?) {
        activity.runOnUiThread(BiometricSetupRunnable(authentication, activity, credentials, callback))
    }

    override fun onFailure(error: OAuthError?) {
        activity.runOnUiThread(CallbackInvokerRunnable(callback))
    }
}
