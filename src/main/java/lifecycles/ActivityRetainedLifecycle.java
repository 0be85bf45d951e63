package lifecycles;

/** The lifecycle of an activity-retained component. */
public interface ActivityRetainedLifecycle {
}
