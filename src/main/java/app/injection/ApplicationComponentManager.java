/*
 * Lazily creates the application's singleton component through a supplier and caches it.
 */
package app.injection;

import java.util.function.Supplier;

/** Creates the application's singleton component once, on first use, through its supplier. */
public final class ApplicationComponentManager {
    private final Supplier<Object> supplier;
    private Object component;

    public ApplicationComponentManager(Supplier<Object> supplier) {
        this.supplier = supplier;
    }

    /** Returns the singleton component. */
    public synchronized Object generatedComponent() {
        if (component == null) {
            component = supplier.get();
        }
        return component;
    }
}
