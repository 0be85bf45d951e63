/*
 * Holds the settings flag values; the only flag is always true.
 */
package app.measurement;

/** The settings flags' values (see {@link SettingsFlags}). */
public final class SettingsFlagValues {
    public boolean settingsProviderFlag() {
        return true;
    }
}
