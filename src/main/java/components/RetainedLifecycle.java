package components;

import lifecycles.ActivityRetainedLifecycle;

/** The lifecycle that an activity-retained component hands out. */
public final class RetainedLifecycle implements ActivityRetainedLifecycle {
}
