/*
 * Holds a loggedIn flag exposed as a Java field; nothing in this class writes it.
 */
package nl.renbetro.web.feature.authentication.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class LoginViewModel @Inject constructor(): ViewModel() {

	@JvmField val loggedIn = MutableLiveData<Boolean>()
}
