/*
 * A single shared supplier context for the flag suppliers.
 */
package app.suppliers;

/** Holds the shared supplier context. */
public final class SupplierContexts {
    public static final SupplierContext current = new SupplierContext();
}
