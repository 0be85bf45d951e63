package lifecycles;

/** The lifecycle of a view-model component. */
public interface ViewModelLifecycle {
}
