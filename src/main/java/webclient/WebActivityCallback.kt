/*
 * On success it injects the new token and schedules the next check, so checks keep repeating while
 * refreshes succeed. On failure it opens LoginActivity, then finishAffinity closes this activity
 * and those below it in the task.
 */
package webclient

import android.content.Intent
import app.auth.Authentication
import app.error.AuthenticationException
import nl.renbetro.web.feature.authentication.login.LoginActivity
import nl.renbetro.web.feature.web.WebActivity

/**
 * Result of a session refresh: the new token goes into the page and the next check is scheduled;
 * a failure sends the user back to sign in.
 */
class WebActivityCallback(private val activity: WebActivity): Authentication.AuthenticationCallback {

	override fun onSuccess() {
		activity.injectSessionToken()
		activity.scheduleSessionCheck()
	}

	override fun onFailure(exception: AuthenticationException?) {
		activity.startActivity(Intent(activity, LoginActivity::class.java))
		activity.finishAffinity()
	}
}
