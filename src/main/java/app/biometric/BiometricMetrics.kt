/*
 * Sends biometric outcome codes to Firebase Analytics, so success and failure rates can be counted
 * by code.
 */
package app.biometric

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Records the biometric outcomes as analytics events. */
object BiometricMetrics {

    /** Logs one `biometrics` event carrying [code] (e.g. 3 setup saved, 7 unlock cancelled or failed). */
    @JvmStatic
    fun record(analytics: FirebaseAnalytics, code: Int) {
        // Every event has the same name; only the integer `code` parameter tells outcomes apart.
        analytics.logEvent("biometrics", Bundle().apply { putInt("code", code) })
    }
}
