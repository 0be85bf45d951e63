/*
 * Loads the change-log state once, when the view model is created, and publishes it to splashState
 * for SplashActivity to observe. The load runs in viewModelScope, so it is cancelled if the view
 * model is cleared first.
 */
package nl.renbetro.web.feature.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import changelog.ChangeLogRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import model.ChangeLogState

class SplashViewModel @Inject constructor(val changeLogRepository: ChangeLogRepository): ViewModel() {

	val splashState = MutableLiveData<ChangeLogState>()

	init {
		viewModelScope.launch {
			val state: ChangeLogState = changeLogRepository.load()
			splashState.value = state
		}
	}
}
