/*
 * Classifies HTTP methods and supplies a settings flag value from the SettingsFlags holder's
 * supplier.
 */
package app.core.util;

import app.measurement.SettingsFlagValues;
import app.measurement.SettingsFlags;

import app.suppliers.SupplierContext;
import app.suppliers.SupplierContexts;
import app.suppliers.ValueSupplier;

public class SettingsProvider implements ValueSupplier {
    public static final SettingsProvider instance = new SettingsProvider();

    /**
     * The comparison is exact and case-sensitive: only GET and HEAD return false, so get or POST
     * count as unsafe, and a null method throws.
     */
    public static boolean isUnsafeMethod(String method) {
        return (method.equals("GET") || method.equals("HEAD")) ? false : true;
    }

    @Override // app.suppliers.ValueSupplier
    public Object get() {
        // reads the shared supplier context before the flag value
        SupplierContext context = SupplierContexts.current;
        return ((SettingsFlagValues) SettingsFlags.holder.supplier.get()).settingsProviderFlag();
    }
}
