/*
 * Binds the biometrics layout to a BiometricsViewModel, whose authenticated LiveData decides
 * whether the content layout or the progress bar is shown. setVariable stores the view model and
 * sets bit 2. A change of the observed LiveData reaches onFieldChange and sets bit 1. The
 * constructor and invalidateAll set bit 4. Each of these paths calls requestRebind, and
 * executeBindings later takes and clears the bits under the lock, then re-reads the LiveData if
 * any bit was set. The login and switch-user buttons are only looked up and exposed; they carry no
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import internal.VisibilityAdapters;

import nl.renbetro.web.R;
import nl.renbetro.web.feature.authentication.biometrics.BiometricsViewModel;

public final class BiometricsBindingImpl extends BiometricsBinding
{
    /**
     * Maps layout view ids to slots of the array that mapBindings fills: slot 3 is the
     * coordinator, slot 4 the login button and slot 5 the switch-user button. Slots 0 to 2 (root,
     * content layout, progress bar) are filled from the layout's binding tags instead.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final LinearLayout contentLayout;
    /**
     * Bit 1 means the authenticated LiveData changed, bit 2 means the view model was replaced, and
     * bit 4 means a full rebind; reads and writes happen while holding this object's monitor.
     */
    public long dirtyFlags = -1;
    public final ProgressBar progressBar;

    static {
        viewIds.put(R.id.coordinator_layout, 3);
        viewIds.put(R.id.login_button, 4);
        viewIds.put(R.id.switch_user_button, 5);
    }

    public BiometricsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Six slots, enough for indices 0 to 5 used by the private constructor.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, viewIds));
    }

    private BiometricsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (Button) bindings[4], (Button) bindings[5]);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bindings[3];
        ((LinearLayout) bindings[0]).setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[1];
        this.contentLayout = linearLayout;
        linearLayout.setTag(null);
        ProgressBar progressBar = (ProgressBar) bindings[2];
        this.progressBar = progressBar;
        progressBar.setTag(null);
        // Storing the binding under R.id.dataBinding lets the data binding library find this
        // binding again from its root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Only the initial-bind bit is set, so the first executeBindings sees nonzero flags and
            // bind everything.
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
            // Copying and zeroing the flags in one locked step means a bit set while the views are
            // being updated is kept for the next pass instead of being lost.
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BiometricsViewModel biometricsViewModel = this.viewModel;
        Boolean authenticated = null;
        // Masks all three dirty bits; for example, flags 2 after setVariable stays 2 here, so the
        // LiveData is read again.
        long changedFlags = flags & 7;
        boolean contentVisible = false;
        if (changedFlags != 0) {
            LiveData liveData = null;
            if (biometricsViewModel != null) {
                liveData = biometricsViewModel.authenticated;
            }
            // Observes the LiveData as local field 0, so its later changes come back through
            // onFieldChange with i equal to 0; with no view model, null is registered for that
            // slot.
            updateLiveDataRegistration(0, liveData);
            Boolean value = liveData != null ? (Boolean) liveData.getValue() : null;
            if (value != null) {
                contentVisible = value.booleanValue();
            }
            // Content shows when the value is false or missing: true gives contentVisible false,
            // while false and null both give true.
            boolean inverted = !contentVisible;
            authenticated = value;
            contentVisible = inverted;
        }
        if (changedFlags != 0) {
            VisibilityAdapters.setVisible(this.contentLayout, contentVisible);
            // The progress bar receives the raw Boolean, null included, and
            // VisibilityAdapters.setVisible decides what that means for its visibility.
            VisibilityAdapters.setVisible(this.progressBar, authenticated);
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
        // Only local field 0, the authenticated LiveData, is observed; a fieldId other than 0 is
        // declined, while returning true after setting bit 1 makes the library schedule a rebind.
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
        // Replacing the view model sets bit 2, so the next executeBindings re-reads its LiveData.
        this.viewModel = (BiometricsViewModel) obj;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        requestRebind();
        return true;
    }
}
