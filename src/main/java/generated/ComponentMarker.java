package generated;

/** Marks the app's component classes. */
public interface ComponentMarker {
}
