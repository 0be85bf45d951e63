/*
 * Holds the authenticated flag that BiometricsActivity.authenticateDirect sets to true before
 * prompting.
 */
package nl.renbetro.web.feature.authentication.biometrics

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class BiometricsViewModel @Inject constructor(): ViewModel() {

	@JvmField val authenticated = MutableLiveData<Boolean>()
}
