/*
 * Builds a VIEW intent that browsers recognise as a custom-tabs request, with optional toolbar
 * colour extras.
 */
package browser

import android.content.Intent
import android.os.Bundle

/**
 * A custom-tabs request: a VIEW [intent] that asks the browser to open the link in a tab
 * styled by the app.
 */
class TabIntent(val intent: Intent) {

    /** Builds a [TabIntent]; [colorBundle] holds the toolbar colour extras. */
    class Builder {
        var colorBundle: Bundle? = null

        fun build(): TabIntent {
            val intent = Intent(Intent.ACTION_VIEW)
            // The session extra (here without a session) marks the intent as a custom-tabs request.
            intent.putExtras(Bundle().apply { putBinder("android.support.customtabs.extra.SESSION", null) })
            // Added after the session extra, so any key in the colour bundle overrides the earlier
            // one.
            colorBundle?.let { intent.putExtras(it) }
            return TabIntent(intent)
        }
    }
}
