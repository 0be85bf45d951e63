package app.login;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.g0;

import app.base.BaseAuthActivity;
import app.component.ComponentProvider;
import app.viewmodel.FactoryProvider;

public abstract class InjectableActivity<VM extends f0_2, DB extends ViewDataBinding> extends BaseAuthActivity<VM, DB> implements ComponentProvider {
  /**
   * Volatile so double-checked locking hands other threads a fully built manager, not a partly
   * constructed one.
   */
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public InjectableActivity() {
    // Registered in the constructor so injection runs as soon as the context becomes ready.
    y(new LoginActivityInjector(this));
  }

  // Creates the component manager lazily using double-checked locking.
  @Override
  public final Object component() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    return componentManager.b();
  }

  @Override
  public final g0.b_2 j() {
    // Wraps the parent's result with FactoryProvider instead of replacing it.
    return FactoryProvider.forActivity(this,
      super.j());
  }
}
