/*
 * Carries the singleton component for service-level builders and defines no other state.
 */
package app.injection;

import builders.ServiceBuilder;

public final class ServiceComponentBuilder implements ServiceBuilder {
    public final SingletonComponent singleton;

    public ServiceComponentBuilder(SingletonComponent singleton) {
        this.singleton = singleton;
    }
}
