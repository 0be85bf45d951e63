/*
 * Creates an activity's view models. Classes listed by the activity component are built through
 * the injection graph, and everything else goes to the default factory. `forActivity` reads the
 * key set and builder from the component once. `create` then chooses a path for each requested
 * class.
 */
package app.viewmodel;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import app.component.ComponentProvider;
import app.injection.ViewModelComponentBuilder;
import app.injection.ViewModelFactoryMap;
import components.ViewModelFactories;

/**
 * An activity's view-model factory: builds the view models whose class names are in the
 * activity component's key set through {@link ViewModelFactoryMap}, and hands any other class to
 * the delegate.
 */
public final class FactoryProvider implements ViewModelProvider.Factory {
    private final Set<String> keys;
    private final ViewModelComponentBuilder builder;
    private final ViewModelProvider.Factory delegate;

    private FactoryProvider(Set<String> keys, ViewModelComponentBuilder builder, ViewModelProvider.Factory delegate) {
        this.keys = keys;
        this.builder = builder;
        this.delegate = delegate;
    }

    /** {@code activity} must be a {@link ComponentProvider}. */
    public static ViewModelProvider.Factory forActivity(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        // The activity must be a `ComponentProvider` whose component implements the view-model
        // entry point; otherwise the casts throw.
        ViewModelFactories.Factory factory = ((ViewModelFactories.ActivityEntryPoint)
                ((ComponentProvider) activity).component()).hiltViewModelBuilder();
        return new FactoryProvider(factory.keys, (ViewModelComponentBuilder) factory.builder, delegate);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Lookup is by fully qualified class name. For example, a class whose name is not among
        // the keys goes straight to the delegate.
        if (!keys.contains(modelClass.getName())) {
            return delegate.create(modelClass);
        }
        // A new factory map is built on every `create`, from the builder's singleton and retained
        // components.
        ViewModelFactoryMap map = new ViewModelFactoryMap(builder.singleton, builder.activityRetained);
        // Calling `get()` on the map entry builds the instance; the unchecked cast relies on the
        // key matching `modelClass`.
        return (T) map.getViewModelMap().get(modelClass.getName()).get();
    }
}
