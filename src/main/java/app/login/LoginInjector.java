/*
 * Injects dependencies into a LoginActivity; the activity's component is cast to it.
 */
package app.login;

import nl.renbetro.web.feature.authentication.login.LoginActivity;

public interface LoginInjector {
  void inject(LoginActivity loginActivity);
}
