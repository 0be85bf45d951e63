package builders;

/** Marks the builder of a service component. */
public interface ServiceBuilder {
}
