package builders;

/** Marks the builder of an activity component. */
public interface ActivityBuilder {
}
