/*
 * Base activity that wires WebActivity into dependency injection. The constructor registers a
 * context-available listener that casts the component to WebInjector and injects this activity, so
 * its fields are set during the framework's onCreate. component() comes from
 * ActivityComponentManager, and FactoryProvider wraps the default view-model factory.
 */
package webclient;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseAuthActivity;
import app.component.ComponentProvider;
import app.injection.ActivityComponentManager;
import app.viewmodel.FactoryProvider;
import nl.renbetro.web.feature.web.WebActivity;

/**
 * Base of {@link WebActivity}: injects it as soon as its context is ready (before onCreate uses
 * the authenticator) and builds its view model through the app's view-model factory.
 */
public abstract class BaseWebActivity<VM extends ViewModel, DB extends ViewDataBinding> extends BaseAuthActivity<VM, DB> implements ComponentProvider {
    public final ActivityComponentManager componentManager = new ActivityComponentManager(this);

    public BaseWebActivity() {
        // The cast to WebActivity throws if a different subclass extends this base; the component
        // must also implement WebInjector.
        addOnContextAvailableListener(context -> ((WebInjector) component()).injectWebActivity((WebActivity) this));
    }

    @Override
    public final Object component() {
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return FactoryProvider.forActivity(this, super.getDefaultViewModelProviderFactory());
    }
}
