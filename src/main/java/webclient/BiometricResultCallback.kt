/*
 * On RESULT_OK it clears the recorded pauseTime and then injects the session token again. Any
 * other result code, including a cancel, finishes the activity.
 */
package webclient

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import nl.renbetro.web.feature.web.WebActivity

/**
 * Result of the re-authentication [WebActivity] asks for after a long pause: success goes on with
 * the refreshed session, anything else leaves the screen.
 */
class BiometricResultCallback(private val activity: WebActivity): ActivityResultCallback<ActivityResult> {

	override fun onActivityResult(result: ActivityResult) {
		if (result.resultCode == Activity.RESULT_OK) {
			activity.pauseTime = null
			activity.injectSessionToken()
		} else {
			activity.finish()
		}
	}
}
