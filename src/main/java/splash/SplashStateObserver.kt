/*
 * Observes the change-log state. With no news it goes straight to the splash's next-screen
 * animation. Otherwise it inflates the message dialog, binds the news to it and shows it. One
 * button dismisses and continues; the other opens the news link in a custom tab.
 */
package splash

import android.app.AlertDialog
import android.net.Uri
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.databinding.MessageDialogBinding
import model.ChangeLogState
import nl.renbetro.web.R
import nl.renbetro.web.feature.splash.SplashActivity

/** Shows the change log's news in the message dialog before going on, or goes straight on. */
class SplashStateObserver(private val activity: SplashActivity) : Observer<ChangeLogState> {

    override fun onChanged(state: ChangeLogState) {
        val news = state.news ?: return activity.animateToNextScreen()
        val binding: MessageDialogBinding =
            DataBindingUtil.inflate(activity.layoutInflater, R.layout.dialog_message, null, false)
        binding.setModel(news)
        // Applies the bindings now, so the dialog shows the news text as soon as it is first laid
        // out.
        binding.executePendingBindings()
        // Not cancelable: only dismiss goes on.
        val dialog = AlertDialog.Builder(activity, R.style.AppTheme_AlertDialog)
            .setView(binding.root)
            .setCancelable(false)
            .show()
        binding.dismissButton.setOnClickListener {
            dialog.dismiss()
            activity.animateToNextScreen()
        }
        // Leaves the dialog open, so the user can still continue after reading the page.
        binding.moreButton.setOnClickListener { activity.openCustomTab(Uri.parse(news.link)) }
    }
}
