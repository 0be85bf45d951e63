package app.injection;

import builders.ActivityBuilder;
import components.RetainedLifecycle;
import dagger.internal.DoubleCheck;
import lifecycles.ActivityRetainedLifecycle;
import javax.inject.Provider;

/**
 * Each activity builder returned by activityComponentBuilder() shares this component and its
 * singleton parent.
 */
public final class ActivityRetainedComponentImpl extends ActivityRetainedInjector {

    public final ActivityRetainedComponentImpl self = this;
    public final SingletonComponent singleton;
    public Provider<ActivityRetainedLifecycle> activityRetainedLifecycleProvider;

    public ActivityRetainedComponentImpl(SingletonComponent singleton) {
        this.singleton = singleton;
        // The lifecycle provider is set up once per component, and activityRetainedLifecycle()
        // returns whatever it yields.
        activityRetainedLifecycleProvider = DoubleCheck.provider(new ActivityRetainedLifecycleProvider<ActivityRetainedLifecycle>());
    }

    @Override
    public final ActivityBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder(singleton, self);
    }

    @Override
    public final ActivityRetainedLifecycle activityRetainedLifecycle() {
        return activityRetainedLifecycleProvider.get();
    }

    /**
     * Builds a new RetainedLifecycle on every get; the unchecked cast holds only when T is a
     * supertype of RetainedLifecycle.
     */
    public static final class ActivityRetainedLifecycleProvider<T> implements Provider<T> {
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            return (T) new RetainedLifecycle();
        }
    }
}
