/*
 * Application entry point that, after the base application setup, forces light mode for every
 * screen and starts Sentry error reporting with the shared SentryConfig.
 */
package nl.renbetro.web

import androidx.appcompat.app.AppCompatDelegate
import config.SentryConfig
import app.injection.HiltBaseApplication
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid

class RenbeTroApplication: HiltBaseApplication() {

	override fun onCreate() {
		super.onCreate()
		AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
		SentryAndroid.init(this, AndroidLogger(), SentryConfig)
	}
}
