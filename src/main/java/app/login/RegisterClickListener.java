/*
 * Click handler for the login screen that starts WebActivity with a "path" extra of "register",
 * launched from the held login activity rather than the clicked view's context.
 */
package app.login;

import android.content.Intent;
import android.view.View;

import nl.renbetro.web.feature.authentication.login.LoginActivity;
import nl.renbetro.web.feature.web.WebActivity;

public final class RegisterClickListener implements View.OnClickListener {
  public final LoginActivity activity;

  public RegisterClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  // Opens the registration page in the web screen.
  private static void openRegistration(LoginActivity loginActivity, View view) {
    Intent intent = new Intent(loginActivity, WebActivity.class);
    intent.putExtra("path",
        "register");
    loginActivity.startActivity(intent);
  }

  @Override
  public final void onClick(View view) {
    // The clicked view is passed on but not used by openRegistration.
    openRegistration(activity, view);
  }
}
