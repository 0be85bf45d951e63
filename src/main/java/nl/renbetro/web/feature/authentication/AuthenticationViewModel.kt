/*
 * Holds three observable Boolean flags for authentication failure, success and loading; the class
 * only exposes them and never sets a value itself.
 */
package nl.renbetro.web.feature.authentication

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class AuthenticationViewModel @Inject constructor(): ViewModel() {

	val authenticationFailed = MutableLiveData<Boolean>()
	val authenticated = MutableLiveData<Boolean>()
	val loading = MutableLiveData<Boolean>()
}
