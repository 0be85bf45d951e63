/*
 * Wires the logout layout to LogoutBinding without any data expressions. mapBindings resolves
 * seven ids into slots 1 to 7, plus the tagged root in slot 0, and the constructor passes five of
 * those views up. executeBindings has nothing to bind and only clears the flag that the
 * constructor and invalidateAll set to 1. setVariable and onFieldChange ignore their input.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import nl.renbetro.web.R;

public final class LogoutBindingImpl extends LogoutBinding
{
    /**
     * Slot 1 is the root layout, 2 the card, 3 the image layout, 4 the text, 5 the logo
     * coordinator, 6 the logged-out view and 7 the login view.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.root_linear_layout, 1);
        viewIds.put(R.id.holder_card_view, 2);
        viewIds.put(R.id.image_linear_layout, 3);
        viewIds.put(R.id.text_text_view, 4);
        viewIds.put(R.id.logo_coordinator_layout, 5);
        viewIds.put(R.id.logged_out_view, 6);
        viewIds.put(R.id.login_view, 7);
    }

    public LogoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Eight slots cover the root at 0 and the seven mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIds));
    }

    private LogoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 2, 6, 7, 3 and 1 follow the superclass argument order, not the table order.
        super(bindingComponent, view, (CardView) bindings[2], (LinearLayout) bindings[6], (View) bindings[7], (LinearLayout) bindings[3], (LinearLayout) bindings[1]);
        CoordinatorLayout imageLayout = (CoordinatorLayout) bindings[5];
        TextView textView = (TextView) bindings[4];
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Stored under R.id.dataBinding so the library can later find this binding from its root
        // view.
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
        // No observables are registered, so there is never a change to report.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        // Every variable id is accepted and the object is not kept.
        return true;
    }
}
