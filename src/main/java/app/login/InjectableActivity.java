/*
 * Base for activities that get their dependencies from a component. The constructor registers a
 * listener that injects once the context is ready. component() builds the component manager on
 * first use, and the default ViewModel factory is FactoryProvider's wrapper around the framework
 * default.
 */
package app.login;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseAuthActivity;
import app.component.ComponentProvider;
import app.injection.ActivityComponentManager;
import app.viewmodel.FactoryProvider;

public abstract class InjectableActivity<VM extends ViewModel, DB extends ViewDataBinding> extends BaseAuthActivity<VM, DB> implements ComponentProvider {
  /**
   * Volatile so that a manager published inside the lock is seen fully by threads taking the
   * unlocked check.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public InjectableActivity() {
    addOnContextAvailableListener(new LoginActivityInjector(this));
  }

  // Creates the component manager lazily using double-checked locking.
  @Override
  public final Object component() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return FactoryProvider.forActivity(this,
      super.getDefaultViewModelProviderFactory());
  }
}
