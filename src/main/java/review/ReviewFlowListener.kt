/*
 * Completion listener for an in-app review request. On success it passes the resulting ReviewInfo
 * and the holder's current activity to launchReviewFlow. A failed request is ignored.
 */
package review

import app.auth2.ActivityHolder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

/**
 * Launches the in-app review flow on the holder's activity once the review request has completed.
 */
class ReviewFlowListener(private val reviewManager: ReviewManager, private val reviewHelper: ActivityHolder): OnCompleteListener<ReviewInfo> {

	override fun onComplete(task: Task<ReviewInfo>) {
		if (task.isSuccessful) reviewManager.launchReviewFlow(reviewHelper.activity, task.result)
	}
}
