package builders;

/** Marks the builder of a view-model component. */
public interface ViewModelBuilder {
}
