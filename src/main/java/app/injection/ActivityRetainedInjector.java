package app.injection;

import generated.ComponentMarker;
import scopes.RetainedComponent;

/**
 * Base of ActivityRetainedComponentImpl, which supplies activityComponentBuilder() and
 * activityRetainedLifecycle().
 */
public abstract class ActivityRetainedInjector implements RetainedComponent,
        ActivityComponentManager.BuilderEntryPoint,
        ActivityRetainedComponentManager.LifecycleEntryPoint, ComponentMarker {
}
