/*
 * Base activity that wires SplashActivity into dependency injection. The constructor registers a
 * context-available listener, so injection runs when the framework's onCreate makes the context
 * available. component() returns the component from ActivityComponentManager. The default
 * view-model factory is wrapped by FactoryProvider, so view models are created through the app's
 * factory.
 */
package splash;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseAuthActivity;
import app.component.ComponentProvider;
import app.injection.ActivityComponentManager;
import app.viewmodel.FactoryProvider;
import nl.renbetro.web.feature.splash.SplashActivity;

/**
 * Base of {@link SplashActivity}: injects it as soon as its context is ready (before onCreate uses
 * the authenticator), builds its view model through the app's view-model factory, and calls
 * {@link #observeViewModel()} once the view is set up.
 */
public abstract class BaseSplashActivity<VM extends ViewModel, DB extends ViewDataBinding> extends BaseAuthActivity<VM, DB> implements ComponentProvider {
    public final ActivityComponentManager componentManager = new ActivityComponentManager(this);

    public BaseSplashActivity() {
        // Both casts must hold: the component must implement SplashInjector and this must be a
        // SplashActivity, or ClassCastException is thrown.
        addOnContextAvailableListener(context -> ((SplashInjector) component()).injectSplashActivity((SplashActivity) this));
    }

    /** Starts observing the view model; called at the end of onCreate. */
    public abstract void observeViewModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        observeViewModel();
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
