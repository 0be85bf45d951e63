/*
 * Carries the singleton and activity-retained parents for building view-model components;
 * savedStateHandle and viewModelLifecycle start null because the constructor does not set them.
 */
package app.injection;

import androidx.lifecycle.SavedStateHandle;

import builders.ViewModelBuilder;
import lifecycles.ViewModelLifecycle;

public final class ViewModelComponentBuilder implements ViewModelBuilder {

    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;
    public final SingletonComponent singleton;
    public final ActivityRetainedComponentImpl activityRetained;

    public ViewModelComponentBuilder(SingletonComponent singleton, ActivityRetainedComponentImpl activityRetained) {
        this.singleton = singleton;
        this.activityRetained = activityRetained;
    }
}
