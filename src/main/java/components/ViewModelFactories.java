/*
 * Pairs the set of view-model class names a component can build with that component's builder. An
 * activity component exposes the pair through ActivityEntryPoint, so a factory can check a
 * requested name against keys before it uses the builder.
 */
package components;

import java.util.Set;

import builders.ViewModelBuilder;

/** What an activity component gives for building its view models. */
public final class ViewModelFactories {

    /** Implemented by the activity component. */
    public interface ActivityEntryPoint {
        Factory hiltViewModelBuilder();
    }

    /** The class names of the view models that {@code builder}'s component builds. */
    public static final class Factory {
        public final Set<String> keys;
        public final ViewModelBuilder builder;

        public Factory(Set<String> keys, ViewModelBuilder builder) {
            this.keys = keys;
            this.builder = builder;
        }
    }
}
