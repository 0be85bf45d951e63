/*
 * Component method that injects a SplashActivity's dependencies.
 */
package splash;

import nl.renbetro.web.feature.splash.SplashActivity;

/**
 * The activity component must implement this, or the cast in BaseSplashActivity throws.
 */
public interface SplashInjector {
    void injectSplashActivity(SplashActivity activity);
}
