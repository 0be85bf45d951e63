/*
 * Abstract base of the message dialog binding, exposing the dismiss and more buttons and the
 * DialogMessage model. Subclasses must update the model through setModel so that the title and
 * message are rebound.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

import model.DialogMessage;

public abstract class MessageDialogBinding extends ViewDataBinding
{
    public static final int NONE;
    public final Button dismissButton;
    public final Button moreButton;
    public DialogMessage model;

    static {
        NONE = 0;
    }

    public MessageDialogBinding(Object obj, View view, Button button, Button button2) {
        super(obj, view, 0);
        this.dismissButton = button;
        this.moreButton = button2;
    }

    public abstract void setModel(DialogMessage model);
}
