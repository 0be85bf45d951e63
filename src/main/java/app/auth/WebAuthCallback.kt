/*
 * Starts the browser step for a sign-in whose credentials are already known. It stores them on
 * Authentication, builds a launcher that routes the browser's return into LogoutCallback, and
 * opens the domain's v2/logout endpoint in a browser. WebAuthProvider.launcher is cleared first,
 * so no earlier launcher remains when no browser is found. Failures reported through onFailure
 * reach the caller as the generic sign-in error.
 */
package app.auth

import android.net.Uri
import android.util.Log
import androidx.fragment.app.FragmentActivity
import app.account.AuthAccount
import app.auth.Authentication.AuthenticationCallback
import app.error.AuthenticationException
import app.model.Credentials
import app.oauth.AuthLauncher
import app.oauth.OAuthError
import app.oauth.WebAuthProvider
import app.oauth.WebCallback
import app.webauth.BrowserOptions
import app.webauth.BrowserPicker
import app.webauth.CallbackUris
import com.auth0.android.provider.AuthenticationActivity
import java.util.Locale
import nl.renbetro.web.R

class WebAuthCallback(
    private val activity: FragmentActivity,
    private val callback: AuthenticationCallback,
    private val authentication: Authentication
) : WebCallback {

    override fun launchLogin(credentials: Credentials) {
        authentication.lastCredentials = credentials

        val config = AuthAccount(activity)
        config.oidcConformant = true

        val builder = BrowserOptions()
        val resolver = BrowserPicker(builder)

        val scheme = activity.getString(R.string.com_auth0_scheme)
        // This check only logs a warning, and a mixed-case scheme is still used unchanged for the
        // redirect URI.
        if (scheme != scheme.lowercase(Locale.ROOT)) {
            Log.w(
                "WebAuthProvider",
                "Please provide the scheme in lowercase and make sure it's the same configured " +
                        "in the intent filter. Android expects the scheme to be lowercase."
            )
        }

        val logoutCallback = LogoutCallback(activity, authentication, credentials, callback)

        WebAuthProvider.launcher = null
        if (resolver.findBrowser(activity.packageManager) != null) {
            val redirectUri = CallbackUris.callbackUri(
                scheme,
                activity.applicationContext.packageName,
                config.domainUrl.url
            )
            val launcher = AuthLauncher(config, logoutCallback, redirectUri, resolver)
            WebAuthProvider.launcher = launcher

            // The parameters are written into the launcher's own map, so any entries it already
            // holds are sent as well, and client_id replaces an entry with the same key.
            val parameters = launcher.params
            val clientInfo = config.clientInfo
            if (clientInfo != null) {
                parameters["auth0Client"] = clientInfo.value
            }
            parameters["client_id"] = config.clientId

            val urlBuilder = config.domainUrl.newBuilder()
            urlBuilder.addEncodedPathSegment("v2")
            urlBuilder.addEncodedPathSegment("logout")

            val uri = Uri.parse(urlBuilder.build().url)
            val uriBuilder = uri.buildUpon()
            val entries = parameters.entries
            // Each entry becomes a query parameter, and appendQueryParameter encodes its value;
            // for example, client_id=abc yields ?client_id=abc on the logout URL.
            for (entry in entries) {
                uriBuilder.appendQueryParameter(entry.key, entry.value)
            }

            val built = uriBuilder.build()
            AuthenticationActivity.openInBrowser(activity, built, launcher.launchOptions)
        } else {
            val error = OAuthError(
                "a0.browser_not_available",
                "No compatible Browser application is installed."
            )
            // Routing the error through logoutCallback means the caller learns of it via
            // CallbackInvokerRunnable on the UI thread, the same way as any other logout failure.
            logoutCallback.onFailure(error)
        }
    }

    override fun onFailure(exception: OAuthError?) {
        // The caller fails on the UI thread with the sign-in error message.
        activity.runOnUiThread { callback.onFailure(AuthenticationException(R.string.login_failed)) }
    }
}
