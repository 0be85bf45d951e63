package app.login;

import app.context.ContextReadyListener;

import nl.renbetro.web.feature.authentication.login.LoginActivity;

// Injects the login activity once, as soon as its context is available.
public final class LoginActivityInjector implements ContextReadyListener {
  public final InjectableActivity activity;

  public LoginActivityInjector(InjectableActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextReady() {
    if (!activity.injected) {
      activity.injected = true;
      ((LoginInjector) (activity.component())).inject((LoginActivity) activity);
    }
  }
}
