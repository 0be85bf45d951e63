/*
 * Connects the web layout to WebViewBinding. mapBindings puts the web view in slot 1 and the
 * tagged root coordinator in slot 0, and only the web view is kept. No expressions are bound, so
 * executeBindings just clears the flag that the constructor and invalidateAll set to 2, and
 * hasPendingBindings reports true until that first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import nl.renbetro.web.R;
import nl.renbetro.web.feature.web.WebViewModel;

public final class WebViewBindingImpl extends WebViewBinding
{
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1;

    static {
        viewIds.put(R.id.web_view, 1);
    }

    public WebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Two slots: the root at 0 and the web view at 1.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, viewIds));
    }

    private WebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (WebView) bindings[1]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Set to 2 so hasPendingBindings is true until the first executeBindings clears it.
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
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        // The cast admits null or a WebViewModel and throws ClassCastException for any other
        // object; the value is not stored, and true is returned for every variable id.
        WebViewModel model = (WebViewModel) obj;
        return true;
    }
}
