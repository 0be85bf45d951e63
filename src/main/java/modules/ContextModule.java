/*
 * An immutable carrier for the context that the singleton component's providers read.
 */
package modules;

import android.content.Context;

/** Holds the application context for the singleton component. */
public final class ContextModule {
    public final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }
}
