/*
 * Splash screen that installs the platform splash screen, observes the change-log state from
 * SplashViewModel, and then animates toward the next screen. The path depends on whether the
 * authenticator has stored credentials. With them, the holder card slides up and the logged-out
 * view slides in, followed by an offset task and a navigation task. Without them, the whole layout
 * slides down, the login view slides in, and a login task follows. All tasks are posted on the
 * main looper with fixed delays.
 */
package nl.renbetro.web.feature.splash

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.databinding.LogoutBinding
import nl.renbetro.web.R
import splash.BaseSplashActivity
import splash.SplashLoginTask
import splash.SplashNavigationTask
import splash.SplashOffsetTask
import splash.SplashStateObserver
import splashscreen.SplashScreenCompat
import splashscreen.SplashScreenCompat31

class SplashActivity: BaseSplashActivity<SplashViewModel, LogoutBinding>() {

	override fun onCreate(savedInstanceState: Bundle?) {
		// API 31 and up gets SplashScreenCompat31; older versions use the base SplashScreenCompat.
		val splashScreen: SplashScreenCompat = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			SplashScreenCompat31(this)
		} else {
			SplashScreenCompat(this)
		}
		// install comes before super.onCreate and onCreated after it, bracketing the base
		// activity's own creation.
		splashScreen.install()
		super.onCreate(savedInstanceState)
		splashScreen.onCreated()
	}

	override fun observeViewModel() {
		viewModel.splashState.observe(this, SplashStateObserver(this))
	}

	fun animateToNextScreen() {
		if (authenticator.hasStoredCredentials()) {
			val holderFadeOutAnimation: Animation = AnimationUtils.loadAnimation(this, R.anim.splash_move_out_holder_to_top)
			binding.holderCardView.startAnimation(holderFadeOutAnimation)

			binding.loggedOutView.visibility = View.VISIBLE
			val loggedOutFadeInAnimation: Animation = AnimationUtils.loadAnimation(this, R.anim.splash_move_in_logged_out)
			binding.loggedOutView.startAnimation(loggedOutFadeInAnimation)

			// Delays work out to 1083 ms for the offset task and 1833 ms for navigation, so the
			// offset runs 750 ms earlier.
			Handler(Looper.getMainLooper()).postDelayed(SplashOffsetTask(this), 1000 + 50 + 33)
			Handler(Looper.getMainLooper()).postDelayed(SplashNavigationTask(this), 1000 + 550 + 250 + 33)
		} else {
			val holderFadeOutAnimation: Animation = AnimationUtils.loadAnimation(this, R.anim.splash_move_out_holder_to_bottom)
			binding.rootLayout.startAnimation(holderFadeOutAnimation)

			binding.loginView.visibility = View.VISIBLE
			val loginFadeInAnimation: Animation = AnimationUtils.loadAnimation(this, R.anim.splash_move_in_login)
			binding.loginView.startAnimation(loginFadeInAnimation)

			// Same 1833 ms delay as the navigation task in the stored-credentials path.
			Handler(Looper.getMainLooper()).postDelayed(SplashLoginTask(this), 1000 + 550 + 250 + 33)
		}
	}

	override fun getLayoutId() = R.layout.activity_splash

	override fun getViewModelClass() = SplashViewModel::class.java
}
