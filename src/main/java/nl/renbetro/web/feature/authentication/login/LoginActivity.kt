/*
 * Password login screen, started by WebActivity when no stored credentials exist. It wires the
 * login and register buttons to their click listeners and passes activity results on to the
 * inherited authenticator.
 */
package nl.renbetro.web.feature.authentication.login

import android.content.Intent
import app.databinding.LoginBinding
import app.login.InjectableActivity
import app.login.LoginClickListener
import app.login.RegisterClickListener
import nl.renbetro.web.R

class LoginActivity: InjectableActivity<LoginViewModel, LoginBinding>() {

	override fun onBindingReady() {
		binding.loginButton.setOnClickListener(LoginClickListener(this))
		binding.registerButton.setOnClickListener(RegisterClickListener(this))
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only the two codes reach the authenticator; the Intent data is not passed on.
		authenticator.onActivityResult(requestCode, resultCode)
	}

	override fun getLayoutId() = R.layout.activity_login

	override fun getViewModelClass() = LoginViewModel::class.java
}
