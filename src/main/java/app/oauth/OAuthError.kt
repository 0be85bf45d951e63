package app.oauth

/** An error of the sign-in service or of a browser flow: its [code] and [description]. */
class OAuthError(val code: String, val description: String?) : Exception(description)
