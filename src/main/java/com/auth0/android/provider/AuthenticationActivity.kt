/*
 * A trampoline activity for browser sign-in. openInBrowser starts it with the page URI and the
 * package name of the chosen browser. Its first onResume opens that browser. The next onResume
 * happens when the user comes back from the browser, or after onNewIntent delivers the callback
 * redirect. It then takes the pending flow from WebAuthProvider.launcher, clears that field,
 * resumes the flow with the intent's data and finishes.
 */
package com.auth0.android.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.oauth.WebAuthProvider
import app.webauth.BrowserPicker

/**
 * Opens a sign-in or logout page in the browser, then hands the active flow what comes back: the
 * redirect to the callback URI, or nothing when the browser was closed without one.
 */
class AuthenticationActivity : Activity() {

    /**
     * Set before the browser starts, so the next onResume delivers a result instead of opening the
     * page a second time.
     */
    private var browserOpened = false

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so onResume reads the redirect's data. The launch intent
        // carries no data, so closing the browser without a redirect resumes the flow with null.
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        val uri = intent.getParcelableExtra<Uri>(EXTRA_AUTHORIZE_URI)
        if (uri != null && !browserOpened) {
            browserOpened = true
            startActivity(Intent(Intent.ACTION_VIEW, uri).setPackage(intent.getStringExtra(EXTRA_BROWSER)))
            return
        }
        // The shared field is cleared before the flow is resumed, so a later onResume finds
        // nothing and cannot resume the same flow twice.
        val flow = WebAuthProvider.launcher
        WebAuthProvider.launcher = null
        flow?.resume(intent.data)
        finish()
    }

    companion object {
        private const val EXTRA_AUTHORIZE_URI = "com.auth0.android.EXTRA_AUTHORIZE_URI"
        private const val EXTRA_BROWSER = "com.auth0.android.EXTRA_BROWSER"

        /** Opens [uri] in the browser that [launchOptions] finds, through this activity. */
        @JvmStatic
        fun openInBrowser(context: Context, uri: Uri, launchOptions: BrowserPicker) {
            context.startActivity(
                Intent(context, AuthenticationActivity::class.java)
                    .putExtra(EXTRA_AUTHORIZE_URI, uri)
                    .putExtra(EXTRA_BROWSER, launchOptions.findBrowser(context.packageManager))
            )
        }
    }
}
