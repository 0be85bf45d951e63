/*
 * Runs one browser sign-in. It holds the authorize request parameters, creates random values and
 * PKCE, and handles the redirect back. `resume` checks, in this order, for cancellation, a server
 * error and a state mismatch. Only after all three pass does it exchange the code through `pkce`,
 * which reports to `callback`.
 */
package app.webauth;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.security.SecureRandom;
import java.util.HashMap;

import app.account.AuthAccount;
import app.oauth.OAuthClient;
import app.oauth.OAuthError;
import app.oauth.RedirectFlow;
import app.oauth.WebCallback;

/** One browser sign-in: the authorize parameters, then the redirect's state check and code exchange. */
public final class AuthorizeFlow extends RedirectFlow {
  /**
   * URL-safe alphabet, no line breaks and no padding, so the values can go in URLs unescaped.
   */
  static final int BASE64_URL = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

  public final AuthAccount account;
  public final OAuthClient client;
  public final WebCallback callback;
  public final HashMap<String, String> parameters;
  /** Sent with the code exchange. */
  public final HashMap<String, String> headers = new HashMap<>();
  /**
   * The flags, issuer and options are set by callers; nothing in this class reads them.
   */
  public boolean fullscreen;
  public boolean useBrowser;
  public Pkce pkce;
  /** Options of the in-app page, when not in the browser. */
  public Object extraOptions;
  public String issuer;

  public AuthorizeFlow(AuthAccount account, WebCallback callback, HashMap<String, String> parameters, BrowserPicker browserPicker) {
    super(browserPicker);
    this.account = account;
    this.client = new OAuthClient(account);
    this.callback = callback;
    this.parameters = parameters;
  }

  /** PKCE protects the code response type. */
  public boolean shouldUsePkce() {
    String responseType = parameters.get("response_type");
    // A substring test, so "code" and "code id_token" both count.
    return responseType != null && responseType.contains("code");
  }

  public void logDebug(String message) {
    Log.d("AuthorizeFlow", message);
  }

  /** The given value, or a new random one when it is null. */
  public static String secureValue(String value) {
    if (value != null) {
      return value;
    }
    // 32 random bytes encode to 43 characters with no padding.
    byte[] bytes = new byte[32];
    new SecureRandom().nextBytes(bytes);
    return Base64.encodeToString(bytes, BASE64_URL);
  }

  @Override
  public void resume(Uri uri) {
    if (uri == null) {
      callback.onFailure(new OAuthError("a0.authentication_canceled", "The browser was closed before the sign-in ended."));
    } else if (uri.getQueryParameter("error") != null) {
      callback.onFailure(new OAuthError(uri.getQueryParameter("error"), uri.getQueryParameter("error_description")));
    } else if (!parameters.get("state").equals(uri.getQueryParameter("state"))) {
      callback.onFailure(new OAuthError("access_denied", "The received state is invalid."));
    } else {
      // `pkce` must be set before a valid redirect arrives.
      pkce.getToken(uri.getQueryParameter("code"), callback);
    }
  }
}
