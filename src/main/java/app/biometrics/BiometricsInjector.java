/*
 * Declares the injection method the activity component must offer for the biometrics screen.
 */
package app.biometrics;

import nl.renbetro.web.feature.authentication.biometrics.BiometricsActivity;

/**
 * The activity component must implement this, or the cast in BaseBiometricsActivity throws.
 */
public interface BiometricsInjector {
    void injectBiometricsActivity(BiometricsActivity activity);
}
