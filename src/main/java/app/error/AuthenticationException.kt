/*
 * Carries a user-facing message as a string resource id, so it can be shown in a localized dialog.
 */
package app.error

import android.view.View
import androidx.appcompat.app.AlertDialog
import nl.renbetro.web.R

/** An authentication failure whose message is the string resource [messageRes]. */
class AuthenticationException(val messageRes: Int) : Exception() {

    /** Shows the message to the user in a dialog titled [titleRes]. */
    fun show(view: View, titleRes: Int) {
        // The dialog is built from the view's context; the OK button's null listener simply
        // dismisses it.
        AlertDialog.Builder(view.context)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setPositiveButton(R.string.general_ok, null)
            .show()
    }
}
