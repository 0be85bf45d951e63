/*
 * Adapts the activity context-available callback for listeners that do not need the context.
 */
package app.context;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/** A context-available listener that needs no context: it runs once the activity's context is ready. */
public interface ContextReadyListener extends OnContextAvailableListener {
    void onContextReady();

    @Override
    default void onContextAvailable(Context context) {
        // The context argument is dropped; implementers get only the signal that it is ready.
        onContextReady();
    }
}
