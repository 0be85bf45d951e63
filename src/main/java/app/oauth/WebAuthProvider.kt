/*
 * Holds the browser flow waiting for the app's redirect, so the redirect can be passed to it
 * through `resume`.
 */
package app.oauth

import android.net.Uri
import app.webauth.BrowserPicker

/** Holds the one browser flow that the next redirect back to the app resumes. */
object WebAuthProvider {
    /**
     * A single slot: starting a new flow replaces any one still waiting.
     */
    @JvmField
    var launcher: RedirectFlow? = null
}

/** A browser flow, opened with [launchOptions], that the redirect resumes. */
abstract class RedirectFlow(@JvmField val launchOptions: BrowserPicker) {
    /** Takes the redirect's [uri], or null when the browser was closed without one. */
    abstract fun resume(uri: Uri?)
}
