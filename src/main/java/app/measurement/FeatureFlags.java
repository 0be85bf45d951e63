/*
 * Provides fixed values for the utility classes' feature flags through a single shared instance.
 */
package app.measurement;

/**
 * Stand-in for the remote configuration service that serves the utility classes' feature flags,
 * which can't be had here: it holds their values.
 */
public final class FeatureFlags {
    public static final FeatureFlags holder = new FeatureFlags();

    /** The current flag values. */
    public FeatureFlags get() {
        // Returns the same instance, so `holder.get()` is `holder`, and its flags never change.
        return this;
    }

    public boolean cryptoUtilsFlag() {
        // Every flag is hard-wired to true.
        return true;
    }

    public boolean resultUtilsFlag() {
        return true;
    }

    public boolean viewStateRulesFlag() {
        return true;
    }
}
