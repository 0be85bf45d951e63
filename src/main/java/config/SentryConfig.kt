/*
 * Configures Sentry's Android options at startup. A DSN that is already present is kept, and only
 * a null DSN is replaced by an empty string.
 */
package config

import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

/**
 * The app's Sentry settings. Without a DSN (here or in the manifest's `io.sentry.dsn`) the DSN is
 * left empty, which keeps Sentry off: nothing is sent.
 */
object SentryConfig : Sentry.OptionsConfiguration<SentryAndroidOptions> {
    override fun configure(options: SentryAndroidOptions) {
        options.dsn = options.dsn ?: ""
    }
}
