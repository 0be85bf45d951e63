/*
 * Implements the dialog binding for a layout with no bound expressions. The constructor maps the
 * layout's ids into slots and hands the views to DialogBinding. The remaining methods only track
 * whether a first pass is still pending. executeBindings writes nothing to any view; it just
 * clears the flag that the constructor and invalidateAll set to 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import nl.renbetro.web.R;

public final class DialogBindingImpl extends DialogBinding
{
    /**
     * The title, message, frame, button row, negative, divider and positive views map to slots 1
     * to 7; slot 0 is the root, found through its tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.title_text_view, 1);
        viewIds.put(R.id.message_text_view, 2);
        viewIds.put(R.id.frame_layout, 3);
        viewIds.put(R.id.buttons_linear_layout, 4);
        viewIds.put(R.id.negative_text_view, 5);
        viewIds.put(R.id.buttons_divider_view, 6);
        viewIds.put(R.id.positive_text_view, 7);
    }

    public DialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIds));
    }

    private DialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order differs from argument order: slot 6 is the divider, 4 the button row, 2 the
        // message, 5 and 7 the negative and positive buttons, and 1 the title.
        super(bindingComponent, view, (View) bindings[6], (LinearLayout) bindings[4], (TextView) bindings[2], (Button) bindings[5], (Button) bindings[7], (TextView) bindings[1]);
        FrameLayout frameLayout = (FrameLayout) bindings[3];
        ((CoordinatorLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Set to 1 so hasPendingBindings is true until the first executeBindings clears it.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int i, Object obj, int fieldId) {
        // No observables are registered, so there is never a field change to handle.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        // Accepts any variable id and any object without storing it.
        return true;
    }
}
