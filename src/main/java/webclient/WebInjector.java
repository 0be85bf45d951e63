/*
 * Component method that injects a WebActivity's dependencies.
 */
package webclient;

import nl.renbetro.web.feature.web.WebActivity;

/**
 * The activity component must implement this, or the cast in BaseWebActivity throws.
 */
public interface WebInjector {
    void injectWebActivity(WebActivity activity);
}
