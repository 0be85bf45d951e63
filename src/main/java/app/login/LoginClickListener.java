/*
 * Starts a web sign-in when the login button is clicked. The click marks the view model as logged
 * in and collects response type, scope and audience parameters into a map. It then picks a browser
 * and, if one is found, wraps the parameters in an AuthorizeFlow stored as the provider's
 * launcher. That flow adds the PKCE challenge, client id, redirect URI, state and nonce, turns
 * each parameter into a query parameter of the domain's authorize URL, and opens the URI. With no
 * browser, the callback gets an error and the launcher stays null.
 */
package app.login;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.auth0.android.provider.AuthenticationActivity;

import app.account.AuthAccount;
import app.auth.Authentication;
import app.auth.WebAuthCallback;
import app.client.ClientInfo;
import app.http.Url;
import app.oauth.OAuthError;
import app.oauth.WebAuthProvider;
import app.webauth.AuthorizeFlow;
import app.webauth.BrowserOptions;
import app.webauth.BrowserPicker;
import app.webauth.CallbackUris;
import app.webauth.Pkce;
import app.webauth.ResponseTypes;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import nl.renbetro.web.R;
import nl.renbetro.web.feature.authentication.login.LoginActivity;

public final class LoginClickListener implements View.OnClickListener {
  public final LoginActivity activity;

  public LoginClickListener(LoginActivity activity) {
    this.activity = activity;
  }

  // Builds the authorize request and opens it in the browser.
  private static void startLogin(LoginActivity loginActivity,
                                 View view) {
    // Set before the request is built, so observers see the logged-in value whether or not a
    // browser is found.
    loginActivity.getViewModel().loggedIn.setValue(Boolean.TRUE);
    Authentication authProvider = loginActivity.getAuthenticator();
    LoginResultHandler onLoginCallback = new LoginResultHandler(loginActivity);
    AuthAccount account = new AuthAccount(loginActivity);
    account.oidcConformant = true;
    HashMap<String, String> parameters = new HashMap<>();
    BrowserOptions options = new BrowserOptions();
    BrowserPicker browserPicker = new BrowserPicker(options);
    HashMap extraHeaders = new HashMap();
    StringBuilder stringBuilder = new StringBuilder();
    // Each enabled type adds a word and a trailing space, and the trim at the put removes the last
    // space, so code plus id_token gives "code id_token".
    if (ResponseTypes.contains(1)) {
      stringBuilder.append("code");
      stringBuilder.append(" ");
    }
    if (ResponseTypes.contains(4)) {
      stringBuilder.append("id_token");
      stringBuilder.append(" ");
    }
    if (ResponseTypes.contains(2)) {
      stringBuilder.append("token");
    }
    parameters.put("response_type",
        stringBuilder.toString().trim());
    parameters.put("scope",
        "openid");
    String scheme = loginActivity.getString(R.string.com_auth0_scheme);
    // Compares the scheme with its Locale.ROOT lowercase form, so an uppercase letter only logs a
    // warning and login continues.
    if (!scheme.equals(scheme.toLowerCase(Locale.ROOT)))
      Log.w("WebAuthProvider", "Please provide the scheme in lowercase and make sure it's the same configured in the intent filter. Android expects the scheme to be lowercase.");
    parameters.put("audience","https://webapi.vendor.example");
    // HashMap.put replaces the earlier "openid" entry, so this wider scope is the one sent.
    parameters.put("scope", "openid profile email offline_access");
    WebAuthCallback callback
        = new WebAuthCallback(loginActivity, onLoginCallback, authProvider);
    // Cleared first so that no earlier flow remains as the launcher when no browser is found.
    WebAuthProvider.launcher = null;
    if (browserPicker.findBrowser(loginActivity.getPackageManager()) != null) {
      AuthorizeFlow flow = new AuthorizeFlow(account, callback, parameters, browserPicker);
      flow.fullscreen = false;
      flow.useBrowser = true;
      flow.headers.putAll(extraHeaders);
      flow.pkce = null;
      flow.extraOptions = null;
      // TextUtils.isEmpty(null) is true, so the issuer is always the account's domain URL.
      flow.issuer = TextUtils.isEmpty(null) ? flow.client.account.domainUrl.url : (String) null;
      WebAuthProvider.launcher = flow;
      String redirectUri   = CallbackUris.callbackUri(scheme, loginActivity.getApplicationContext().getPackageName(), account.domainUrl.url);
      HashMap flowParameters = flow.parameters;
      HashMap flowHeaders = flow.headers;
      if (flow.shouldUsePkce()) {
        try {
          // pkce was just set to null, so a new Pkce is built from the client, redirect URI and
          // headers whenever PKCE is used.
          if (flow.pkce == null) {
             flow.pkce = new Pkce(flow.client, redirectUri, flowHeaders);
          }
          flowParameters.put("code_challenge", flow.pkce.codeChallenge);
          flowParameters.put("code_challenge_method", "S256");
          Log.v("AuthorizeFlow", "Using PKCE authentication flow");
        } catch (IllegalStateException e) {
          Log.e("AuthorizeFlow", "Some algorithms aren't available on this device and PKCE can't be used. Defaulting to token response_type.", e);
        }
      }
      ClientInfo clientInfo = flow.account.clientInfo;
      if (clientInfo != null) {
        flowParameters.put("auth0Client", clientInfo.value);
      }
      flowParameters.put("client_id",    flow.account.clientId);
      flowParameters.put("redirect_uri",     redirectUri);
      flowParameters.put("state", AuthorizeFlow.secureValue((String) flowParameters.get("state")));
      // A nonce is added only for response types holding id_token or code, so "token" alone gets
      // none.
      if (flowParameters.containsKey("response_type")
          && (((String) flowParameters.get("response_type")).contains("id_token")
              || ((String) flowParameters.get("response_type")).contains("code"))) {
        flowParameters.put("nonce", AuthorizeFlow.secureValue((String) flowParameters.get("nonce")));
      }
      Url.Builder urlBuilder = flow.account.domainUrl.newBuilder();
      urlBuilder.addPathSegment("authorize");
      Uri.Builder uriBuilder = Uri.parse(urlBuilder.build().url).buildUpon();
      // Values are cast to String, so every parameter must be a string, and HashMap iteration
      // leaves the query order unspecified.
      Iterator iterator = flow.parameters.entrySet().iterator();

      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        uriBuilder.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
      }

      Uri authorizeUri = uriBuilder.build();
      StringBuilder messageBuilder = new StringBuilder();
      messageBuilder.append("Using the following Authorize URI: ");
      messageBuilder.append(authorizeUri.toString());
      String message = messageBuilder.toString();
      flow.logDebug(message);
      // useBrowser is set true above, so the browser branch runs; the other branch starts
      // AuthenticationActivity for a result, with the URI and connection as extras.
      if (flow.useBrowser) {
        AuthenticationActivity.openInBrowser(loginActivity, authorizeUri, flow.launchOptions);
      } else {
        String connection   = (String) flow.parameters.get("connection");
        boolean showAsFullscreen = flow.fullscreen;
        Intent intent   = new Intent(loginActivity, AuthenticationActivity.class);
        intent.putExtra("com.auth0.android.EXTRA_AUTHORIZE_URI", authorizeUri);
        intent.putExtra("com.auth0.android.EXTRA_USE_BROWSER",false);
        intent.putExtra("com.auth0.android.EXTRA_USE_FULL_SCREEN",showAsFullscreen);
        intent.putExtra("com.auth0.android.EXTRA_CONNECTION_NAME", connection);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginActivity.startActivityForResult(intent, 110);
      }
    } else {
      // No browser can handle the request, so the failure goes through the same callback that
      // handles login results.
      callback.onFailure(new OAuthError("a0.browser_not_available", "No compatible Browser application is installed."));
    }

  }

  @Override
  public final void onClick(View view) {
    startLogin(activity, view);
  }
}
