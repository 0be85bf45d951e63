/*
 * Builds a custom-layout alert dialog through chained setters and shows it as a non-cancelable
 * AlertDialog. Each setter writes into a data-bound layout and hides its view when the text is
 * null. show() wires both buttons to dismiss the dialog and then report the click through
 * onClickListener.
 */
package app.auth2

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.DialogBinding
import nl.renbetro.web.R

class CustomAlertDialog(val context: Context) {
    private var dismissable = true
    private val binding: DialogBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.alert_dialog, null, false)

    fun setMessage(text: CharSequence?): CustomAlertDialog {
        binding.messageTextView.text = text
        binding.messageTextView.visibility =
            if (text == null) View.GONE else View.VISIBLE
        return this
    }

    fun setPositiveText(text: CharSequence?): CustomAlertDialog {
        binding.positiveButton.text = text
        binding.positiveButton.visibility =
            if (text == null) View.GONE else View.VISIBLE
        // Setting the positive text clears onClickListener, so a listener must be assigned after
        // this call.
        onClickListener = null
        val isPositiveVisible = binding.positiveButton.visibility == View.VISIBLE
        val isNegativeVisible = binding.negativeButton.visibility == View.VISIBLE
        // The button row shows if either button is visible, and the divider only if both are. With
        // text "OK" and a hidden negative button, the row shows and the divider is gone.
        binding.buttonsLayout.visibility =
            if (isPositiveVisible || isNegativeVisible) View.VISIBLE else View.GONE
        binding.buttonsDividerView.visibility =
            if (isPositiveVisible && isNegativeVisible) View.VISIBLE else View.GONE
        return this
    }

    fun setTitle(text: CharSequence?): CustomAlertDialog {
        binding.titleTextView.text = text
        binding.titleTextView.visibility =
            if (text == null) View.GONE else View.VISIBLE
        return this
    }

    fun show(): AlertDialog {
        // setCancelable(false) means only the two buttons close the dialog, not back or an outside
        // touch.
        val dialog: AlertDialog = AlertDialog.Builder(context, R.style.AppTheme_AlertDialog)
            .setView(binding.root)
            .setCancelable(false)
            .create()

        binding.negativeButton.setOnClickListener(
            NegativeButtonListener(
                this,
                dialog
            )
        )
        binding.positiveButton.setOnClickListener(
            PositiveButtonListener(
                this,
                dialog
            )
        )

        dialog.show()
        return dialog
    }

    /**
     * Read at click time, so it may be assigned before or after show().
     */
    var onClickListener: DialogInterface.OnClickListener? = null
}

/** Dismisses the dialog and reports a click of its negative button. */
class NegativeButtonListener(private val owner: CustomAlertDialog, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed.
        dialog.dismiss()
        owner.onClickListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
    }
}

/** Dismisses the dialog and reports a click of its positive button. */
class PositiveButtonListener(private val owner: CustomAlertDialog, private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        owner.onClickListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
    }
}
