/*
 * Declares the callbacks through which the browser sign-in, the logout and the token requests
 * report their results.
 */
package app.oauth

import app.model.Credentials

/** Receives the end of a browser sign-in: the exchanged credentials, or the error. */
interface WebCallback {
    /**
     * Called only after the authorization code has been exchanged for tokens.
     */
    fun launchLogin(credentials: Credentials)
    fun onFailure(exception: OAuthError?)
}

/** Receives the end of a browser logout. */
interface LogoutListener {
    fun onSuccess(payload: Void?)
    fun onFailure(error: OAuthError?)
}

/** Receives a token request's answer on the main thread: [Credentials], or the error. */
interface ResponseCallback {
    /**
     * `Pkce` casts the payload to `Credentials`.
     */
    fun onSuccess(payload: Any?)
    fun onFailure(error: OAuthError?)
}
