package app.base

import android.content.ActivityNotFoundException
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.auth.Authentication
import browser.TabIntent
import com.google.android.material.snackbar.Snackbar
import nl.renbetro.web.R

abstract class BaseAuthActivity<VM : ViewModel, DB : ViewDataBinding> : AppCompatActivity() {

    /**
     * The ViewModel instance for the given layout
     *
     * @see getViewModelClass
     */
    lateinit var viewModel: VM

    /**
     * The binding instance for the given layout
     *
     * @see getLayoutId
     */
    lateinit var binding: DB

    /**
     * The authentication instance for the given (sub)activity
     *
     * @see Authentication
     */
    lateinit var authenticator: Authentication

    /**
     * Returns the layout resource corresponding to the current activity
     *
     * @return The layout resource ID
     */
    abstract fun getLayoutId(): Int

    /**
     * Returns the view model class associated with the activity
     *
     * @see viewModel
     * @return the [Class] of [VM]
     */
    abstract fun getViewModelClass(): Class<VM>

    /**
     * Order matters here: the view model must exist before the binding receives it, and both hooks
     * run only once the lateinit fields are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Instantiate the ViewModel
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        // Instantiate the binding object
        val layoutResource = getLayoutId()
        // Sets the content view and binds the views it adds to the content root.
        binding = DataBindingUtil.setContentView(this, layoutResource)
        // Variable id 2 is the layouts' viewModel variable.
        binding.setVariable(2, viewModel)
        binding.lifecycleOwner = this
        // Invoke hook
        onBindingReady()
        // Invoke hook
        onViewReady()
    }

    /**
     * Called once the [binding] has been set up
     *
     * @see onCreate
     */
    open fun onBindingReady() {

    }

    /**
     * Called after [onBindingReady]
     *
     * @see onCreate
     */
    open fun onViewReady() {

    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // The toolbar's up button behaves like back, and the event counts as handled.
        if (id == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Opens a custom tab for [uri]
     *
     * @param uri The [Uri] to send the user to
     */
    fun openCustomTab(uri: Uri) {
        try {
            // OR with Color.BLACK forces full alpha, so 0x00123456 becomes 0xFF123456.
            val color: Int? = Color.BLACK or ContextCompat.getColor(this, R.color.colorAccent)
            // Create the builder
            val builder = TabIntent.Builder()
            val colorBundle = Bundle()
            if (color != null) {
                colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", color)
            }
            builder.colorBundle = colorBundle
            val tabIntent = builder.build()
            // Initialize the intent
            tabIntent.intent.data = uri
            // Launch
            ContextCompat.startActivity(this, tabIntent.intent, null)
        } catch (exception: ActivityNotFoundException) {
            // When no app can open the uri, a snackbar is shown instead of letting the exception
            // escape.
            Snackbar.make(binding.root,
                    R.string.web_download_no_activity_found_exception, Snackbar.LENGTH_LONG).show()
        }
    }
}
