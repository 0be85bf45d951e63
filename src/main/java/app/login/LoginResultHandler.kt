/*
 * Reacts to a login result for the wrapped LoginActivity: failure sets loggedIn to false and shows
 * any error over the layout, while success opens WebActivity and finishAffinity closes this
 * activity and those below it.
 */
package app.login

import android.content.Intent
import app.auth.Authentication
import app.error.AuthenticationException
import nl.renbetro.web.R
import nl.renbetro.web.feature.authentication.login.LoginActivity
import nl.renbetro.web.feature.web.WebActivity

class LoginResultHandler(val activity: LoginActivity) : Authentication.AuthenticationCallback {

  override fun onFailure(exception: AuthenticationException?) {
    activity.viewModel.loggedIn.value = false
    exception?.show(activity.binding.root, R.string.login_login)
  }

  override fun onSuccess() = with(activity) {
    startActivity(Intent(this, WebActivity::class.java))
    finishAffinity()
  }
}
