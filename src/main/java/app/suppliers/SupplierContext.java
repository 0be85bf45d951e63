package app.suppliers;

/** The context the flag suppliers read before a value. The stand-in flags need nothing from it. */
public final class SupplierContext {
}
