/*
 * Binds the login layout to a LoginViewModel, switching between the content layout and the
 * progress bar based on its loggedIn LiveData. setVariable sets bit 2, onFieldChange sets bit 1
 * when the observed LiveData changes, and the constructor and invalidateAll reset the flags to 4.
 * Each of these calls requestRebind, and executeBindings consumes all bits at once under the lock.
 * The login and register buttons are exposed through LoginBinding but carry no bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import internal.VisibilityAdapters;

import nl.renbetro.web.R;
import nl.renbetro.web.feature.authentication.login.LoginViewModel;

public final class LoginBindingImpl extends LoginBinding
{
    /**
     * Only the two buttons are found by id, in slots 3 and 4; slots 0 to 2 hold the tagged root,
     * content layout and progress bar.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final LinearLayout contentLayout;
    /**
     * Bit 1 means the loggedIn value changed, bit 2 means the view model was set, and bit 4 means
     * an initial or full rebind.
     */
    public long dirtyFlags = -1;
    public final ProgressBar progressBar;

    static {
        viewIds.put(R.id.login_button, 3);
        viewIds.put(R.id.register_button, 4);
    }

    public LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Five slots cover indices 0 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIds));
    }

    private LoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (Button) bindings[3], (Button) bindings[4]);
        ((LinearLayout) bindings[0]).setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.contentLayout = linearLayout;
        linearLayout.setTag(null);
        ProgressBar progressBar = (ProgressBar) bindings[2];
        this.progressBar = progressBar;
        progressBar.setTag(null);
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only the initial-bind bit is set, so the first executeBindings sees nonzero flags.
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // Taking and zeroing the flags together keeps any bit set during the view updates for
            // the following pass.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LoginViewModel loginViewModel = this.viewModel;
        Boolean loggedIn = null;
        long changedFlags = flags & 7;
        boolean contentVisible = false;
        if (changedFlags != 0) {
            LiveData liveData = null;
            if (loginViewModel != null) {
                liveData = loginViewModel.loggedIn;
            }
            // Replaces the observer in local field 0 with one on the current view model's
            // LiveData; with no view model, null is registered.
            updateLiveDataRegistration(0, liveData);
            Boolean value = liveData != null ? (Boolean) liveData.getValue() : null;
            if (value != null) {
                contentVisible = value.booleanValue();
            }
            // Worked values: loggedIn true gives contentVisible false, while false or no value
            // gives true.
            boolean inverted = !contentVisible;
            loggedIn = value;
            contentVisible = inverted;
        }
        if (changedFlags != 0) {
            VisibilityAdapters.setVisible(this.contentLayout, contentVisible);
            // The progress bar takes the unconverted Boolean, so a missing value reaches
            // VisibilityAdapters.setVisible as null.
            VisibilityAdapters.setVisible(this.progressBar, loggedIn);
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
        // i equal to 0 is the loggedIn LiveData registered in executeBindings; any fieldId other
        // than 0 is declined without setting a bit.
        if (i == 0) {
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object obj) {
        // Stores the view model regardless of variableId. It then sets bit 2, fires property
        // change 2 and requests a rebind, and always returns true.
        this.viewModel = (LoginViewModel) obj;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }
}
