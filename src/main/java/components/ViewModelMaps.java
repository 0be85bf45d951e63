/*
 * Exposes a view-model component's providers keyed by view-model class name, so a factory can
 * create a view model by looking up its name.
 */
package components;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

/** Holds the entry point of a view-model component. */
public final class ViewModelMaps {

    /** Maps each view model's class name to the provider that builds it. */
    public interface EntryPoint {
        Map<String, Provider<ViewModel>> getViewModelMap();
    }
}
