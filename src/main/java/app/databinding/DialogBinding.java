/*
 * Abstract base of the dialog layout binding, holding the six views that the implementation looks
 * up and passes in. The 0 passed to super means the layout observes no fields, so nothing in this
 * binding reacts to data changes.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class DialogBinding extends ViewDataBinding
{
    public final View buttonsDividerView;
    public final LinearLayout buttonsLayout;
    public final TextView messageTextView;
    public final Button negativeButton;
    public final Button positiveButton;
    public final TextView titleTextView;

    public DialogBinding(Object obj, View view, View view2, LinearLayout linearLayout, TextView textView, Button button, Button button2, TextView textView2) {
        super(obj, view, 0);
        this.buttonsDividerView = view2;
        this.buttonsLayout = linearLayout;
        this.messageTextView = textView;
        this.negativeButton = button;
        this.positiveButton = button2;
        this.titleTextView = textView2;
    }
}
