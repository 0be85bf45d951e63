/*
 * An uninstantiable holder for a binding helper. Its Boolean.TRUE.equals check avoids unboxing a
 * null Boolean.
 */
package internal;

import android.view.View;

/** Binding adapter for view visibility. */
public final class VisibilityAdapters {
    private VisibilityAdapters() {
    }

    /** Shows the view for true; hides it (GONE) for false or null. */
    public static void setVisible(View view, Boolean visible) {
        view.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }
}
