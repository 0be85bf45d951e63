/*
 * Encodes rules over integer view states: which transitions are forbidden, and which states are
 * pending (2, 7, 3) or terminal (5, 6, 4). It also has a view-tag setter and a flag supplier.
 */
package app.core.util;

import android.view.View;

import androidx.lifecycle.ViewModelStoreOwner;

import app.measurement.FeatureFlags;

import nl.renbetro.web.R;

import app.suppliers.SupplierContext;
import app.suppliers.SupplierContexts;
import app.suppliers.ValueSupplier;

public class ViewStateRules implements ValueSupplier {
    public static final ViewStateRules instance = new ViewStateRules();

    /**
     * Terminal states may only move to themselves, except that 6 may also move to 5. From 3 the
     * targets 2, 7, 1 and 8 are forbidden, from 2 the targets 1 and 8, and every other pair is
     * allowed. For example, (6, 5) and (3, 4) give false, while (5, 6) and (2, 8) give true.
     */
    public static boolean isInvalidTransition(int current, int next) {
        if (current == 5) {
            if (next != 5) {
                return true;
            }
            current = 5;
        }
        if (current == 6) {
            if (next == 6 || next == 5) {
                current = 6;
            } else {
                return true;
            }
        }
        if (current == 4 && next != 4) {
            return true;
        }
        if (current == 3 && (next == 2 || next == 7 || next == 1 || next == 8)) {
            return true;
        }
        return current == 2 && (next == 1 || next == 8);
    }

    public static boolean isPendingState(int state) {
        return state == 2 || state == 7 || state == 3;
    }

    public static boolean isTerminalState(int state) {
        return state == 5 || state == 6 || state == 4;
    }

    public static void setViewTreeViewModelStoreOwner(View view, ViewModelStoreOwner owner) {
        view.setTag(R.id.view_tree_view_model_store_owner, owner);
    }

    @Override // app.suppliers.ValueSupplier
    public Object get() {
        // reads the shared supplier context before the flag value
        SupplierContext context = SupplierContexts.current;
        return FeatureFlags.holder.get().viewStateRulesFlag();
    }
}
