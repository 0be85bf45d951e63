/*
 * A no-argument value source, called again for each value.
 */
package app.suppliers;

/** Supplies a value, such as a feature flag, on each call. */
public interface ValueSupplier {
    Object get();
}
