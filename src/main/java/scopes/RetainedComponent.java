package scopes;

/** Marks the component that lives as long as one activity's retained state. */
public interface RetainedComponent {
}
