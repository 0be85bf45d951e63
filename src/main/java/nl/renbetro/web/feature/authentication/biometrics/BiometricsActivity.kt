/*
 * Biometric unlock screen that either prompts right away or waits for the login button, and also
 * offers a switch-user button. A direct prompt marks the view model as authenticated, then posts
 * an AuthenticateRunnable on the main looper 250 ms later. Activity results go to the inherited
 * authenticator.
 */
package nl.renbetro.web.feature.authentication.biometrics

import android.content.Intent
import android.os.Handler
import android.os.Looper
import biometrics.AuthenticateRunnable
import app.biometrics.BaseBiometricsActivity
import biometrics.BiometricsLoginClickListener
import biometrics.BiometricsSwitchUserClickListener
import app.databinding.BiometricsBinding
import nl.renbetro.web.R

class BiometricsActivity: BaseBiometricsActivity<BiometricsViewModel, BiometricsBinding>() {

	override fun onBindingReady() {
		// The extra defaults to true, so only a caller that passes false, as WebActivity.onResume
		// does, skips the immediate prompt.
		if (intent.getBooleanExtra("authenticate_direct", true)) authenticateDirect()
		binding.loginButton.setOnClickListener(BiometricsLoginClickListener(this))
		binding.switchUserButton.setOnClickListener(BiometricsSwitchUserClickListener(this))
	}

	fun authenticateDirect() {
		viewModel.authenticated.value = true
		Handler(Looper.getMainLooper()).postDelayed(AuthenticateRunnable(this), 250)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		authenticator.onActivityResult(requestCode, resultCode)
	}

	override fun onBackPressed() {
		// callingActivity is non-null when the screen was started for a result, as WebActivity's
		// biometricLauncher does, so back does nothing there.
		if (callingActivity == null) super.onBackPressed()
	}

	override fun getLayoutId() = R.layout.activity_logged_out

	override fun getViewModelClass() = BiometricsViewModel::class.java
}
