/*
 * Lazily builds and caches the injection component of one activity. It gets the singleton
 * component from the application, asks it for a new activity-retained component, and uses that
 * component's builder. Because the result is cached, every later call returns the same instance.
 */
package app.injection;

import android.app.Activity;

import builders.ActivityBuilder;
import generated.ComponentHolder;

/**
 * Creates one activity's component on first use, from a new activity-retained component of the
 * application's singleton component.
 */
public final class ActivityComponentManager {
    private final Activity activity;
    private Object component;

    public ActivityComponentManager(Activity activity) {
        this.activity = activity;
    }

    /** Returns the activity component; the application must already be attached. */
    public Object generatedComponent() {
        // The component is built only once per manager; nothing here synchronizes the check.
        if (component == null) {
            // The application must implement `ComponentHolder` and already be attached, which
            // means this only works from `onCreate` onward.
            Object singleton = ((ComponentHolder) activity.getApplication()).generatedComponent();
            ActivityRetainedComponentImpl retained =
                    ((ActivityRetainedComponentManager.BuilderEntryPoint) singleton).retainedComponent();
            ActivityComponentBuilder builder =
                    (ActivityComponentBuilder) retained.activityComponentBuilder();
            builder.activity = activity;
            // The component is made from the builder's singleton and retained parts.
            component = new ActivityComponentImpl(builder.singleton, builder.activityRetained);
        }
        return component;
    }

    /** Implemented by the activity-retained component: a builder for its activity components. */
    public interface BuilderEntryPoint {
        ActivityBuilder activityComponentBuilder();
    }
}
