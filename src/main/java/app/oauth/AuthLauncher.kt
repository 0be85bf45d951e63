/*
 * Handles the end of a browser logout. Any redirect back counts as success, and a closed browser
 * counts as a cancellation error.
 */
package app.oauth

import android.net.Uri
import app.account.AuthAccount
import app.webauth.BrowserPicker

/** Logout of the browser session: v2/logout with [params] returns to [redirectUri]. */
class AuthLauncher(
    config: AuthAccount,
    private val listener: LogoutListener,
    redirectUri: String,
    resolver: BrowserPicker
) : RedirectFlow(resolver) {

    /**
     * `returnTo` tells the logout endpoint where to redirect, so that the redirect reaches
     * `resume`.
     */
    val params = hashMapOf("returnTo" to redirectUri)

    override fun resume(uri: Uri?) {
        // A null uri means the browser closed without redirecting; the error code matches
        // `AuthorizeFlow`'s cancellation code.
        if (uri == null) {
            listener.onFailure(OAuthError("a0.authentication_canceled", "The browser was closed before the logout ended."))
        } else {
            // The redirect's query is not read; any returning uri counts as a finished logout.
            listener.onSuccess(null)
        }
    }
}
