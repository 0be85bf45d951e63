/*
 * Fills a dialog's title and message text views from a DialogMessage. setModel stores the message
 * and sets bit 1, the constructor and invalidateAll set bit 2, and each requests a rebind.
 * executeBindings then reads the title and message once and pushes both through
 * TextViewAdapters.setText. The model can only arrive through setModel, since setVariable accepts
 * nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import adapters.TextViewAdapters;

import model.DialogMessage;

import nl.renbetro.web.R;

/**
 * Dirty bits: 1 means the model was set, 2 the initial bind; executeBindings acts on either.
 */
public final class MessageDialogBindingImpl extends MessageDialogBinding
{
    /**
     * Ids for the more and dismiss buttons map to slots 3 and 4; the root, message and title views
     * in slots 0 to 2 come from tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;
    public final TextView messageTextView;
    public final TextView titleTextView;

    static {
        viewIds.put(R.id.more_button, 3);
        viewIds.put(R.id.dismiss_button, 4);
    }

    public MessageDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIds));
    }

    private MessageDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot 4 (dismiss) comes first because the superclass takes dismissButton before
        // moreButton.
        super(bindingComponent, view, (Button) bindings[4], (Button) bindings[3]);
        // Overwritten with 2 further down, before any rebind is requested.
        this.dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        TextView textView = (TextView) bindings[1];
        this.messageTextView = textView;
        textView.setTag(null);
        TextView textView2 = (TextView) bindings[2];
        this.titleTextView = textView2;
        textView2.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DialogMessage dialogMessage = this.model;
        String title = null;
        // Either dirty bit triggers a full refresh of both texts; flags 0 skips all view updates.
        long changedFlags = flags & 3;
        String message = null;
        // With no model both strings stay null, and the text views are still updated, with null.
        if (changedFlags != 0 && dialogMessage != null) {
            title = dialogMessage.getTitle();
            message = dialogMessage.getMessage();
        }
        if (changedFlags != 0) {
            TextViewAdapters.setText(this.messageTextView, message);
            TextViewAdapters.setText(this.titleTextView, title);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // app.databinding.MessageDialogBinding
    public final void setModel(DialogMessage dialogMessage) {
        this.model = dialogMessage;
        synchronized (this) {
            // Sets bit 1 so the next executeBindings reads title and message from the new model.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        // No observable is registered, so change callbacks are always declined.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        // Returning false reports every variable id as unknown, so a generic setVariable call
        // never sets the model.
        return false;
    }
}
