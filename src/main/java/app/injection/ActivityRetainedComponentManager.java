/*
 * Groups the interfaces that the singleton and activity-retained components expose for building
 * child components.
 */
package app.injection;

import builders.ServiceBuilder;
import lifecycles.ActivityRetainedLifecycle;

/** The entry points through which the activity-retained component is built and used. */
public final class ActivityRetainedComponentManager {

    /** Implemented by the singleton component: builds its child components. */
    public interface BuilderEntryPoint {
        /**
         * Each call is used by `ActivityComponentManager` to start a fresh retained component for
         * a new activity component.
         */
        ActivityRetainedComponentImpl retainedComponent();

        /** A builder for a service component. */
        ServiceBuilder serviceComponentBuilder();
    }

    /** Implemented by the activity-retained component: its lifecycle. */
    public interface LifecycleEntryPoint {
        ActivityRetainedLifecycle activityRetainedLifecycle();
    }
}
