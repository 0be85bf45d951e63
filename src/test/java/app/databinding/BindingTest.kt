/*
 * Checks the generated data-binding classes. Each layout must inflate to its expected binding
 * implementation, and the message dialog binding must copy DialogMessage fields into its text
 * views. The login and biometrics screens must swap content and progress visibility as their view
 * model's LiveData changes; building those activities needs the keystore stub first.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import device.AndroidKeyStoreStub
import model.DialogMessage
import nl.renbetro.web.R
import nl.renbetro.web.feature.authentication.biometrics.BiometricsActivity
import nl.renbetro.web.feature.authentication.login.LoginActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication

@RunWith(RobolectricTestRunner::class)
class BindingTest {
    @Test fun layoutsBindTheirClassesAndTheDialogItsModel() {
        val inflater = LayoutInflater.from(getApplication())
        // The order of layouts pairs each one with the class at the same index in the next
        // assertion.
        val bound = listOf(R.layout.activity_logged_out, R.layout.activity_login, R.layout.activity_splash,
            R.layout.activity_web, R.layout.alert_dialog, R.layout.dialog_message)
            .map { DataBindingUtil.inflate<ViewDataBinding>(inflater, it, null, false) }
        assertEquals(listOf(BiometricsBindingImpl::class, LoginBindingImpl::class, LogoutBindingImpl::class,
            WebViewBindingImpl::class, DialogBindingImpl::class, MessageDialogBindingImpl::class), bound.map { it::class })
        val m = bound[5] as MessageDialogBindingImpl
        // The first flush runs with no model; the text views show the model only after setModel
        // and a second flush.
        m.executePendingBindings()
        m.setModel(DialogMessage(title = "T", message = "M"))
        m.executePendingBindings()
        assertEquals(listOf("T", "M"), listOf(m.titleTextView, m.messageTextView).map { "${it.text}" })
    }

    /** Content shows while [data] is false, the progress while it is true. */
    fun follows(data: MutableLiveData<Boolean>, b: ViewDataBinding, content: View, progress: View) {
        // Setting true and then false, with a flush after each, makes the check independent of the
        // starting value; both views are checked both times.
        for (v in listOf(true, false)) {
            data.value = v
            b.executePendingBindings()
            assertEquals(listOf(!v, v), listOf(content, progress).map { it.visibility == View.VISIBLE })
        }
    }

    @Test fun contentAndProgressFollowTheViewModel() {
        AndroidKeyStoreStub.install()
        // LoginActivity is built only after the keystore stub is in place.
        val l = buildActivity(LoginActivity::class.java).setup().get()
        (l.binding as LoginBindingImpl).run { follows(l.viewModel.loggedIn, this, contentLayout, progressBar) }
        // Uses the same authenticate_direct extra as the test where the login button starts
        // authentication by hand.
        val b = buildActivity(BiometricsActivity::class.java, android.content.Intent().putExtra("authenticate_direct", false)).setup().get()
        (b.binding as BiometricsBindingImpl).run { follows(b.viewModel.authenticated, this, contentLayout, progressBar) }
    }
}
