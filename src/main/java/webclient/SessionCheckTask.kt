/*
 * Asks the activity's authenticator to refresh the given credentials, reporting to a new
 * WebActivityCallback each time it runs.
 */
package webclient

import app.model.Credentials
import nl.renbetro.web.feature.web.WebActivity

/**
 * Refreshes the session of [WebActivity] when it is about to expire.
 */
class SessionCheckTask(private val activity: WebActivity, private val credentials: Credentials): Runnable {

	override fun run() {
		activity.authenticator.refreshCredentials(activity, credentials, WebActivityCallback(activity))
	}
}
