/*
 * Exposes the settings flags through a supplier held by a single shared instance.
 */
package app.measurement;

import app.suppliers.ValueSupplier;

/**
 * Stand-in for the remote configuration service that serves the settings flags, which can't be
 * had here: its supplier gives the held {@link SettingsFlagValues}.
 */
public final class SettingsFlags {
    public static final SettingsFlags holder = new SettingsFlags();

    /**
     * The constructor reference means each `get()` returns a new `SettingsFlagValues`.
     */
    public final ValueSupplier supplier = SettingsFlagValues::new;
}
