/*
 * Builds the redirect URI that the browser returns to after sign-in or logout.
 */
package app.webauth;

import android.net.Uri;

/** The URI that the browser redirects back to; the manifest's intent filter matches it. */
public final class CallbackUris {
  private CallbackUris() {
  }

  /** scheme://host of domain/android/packageName/callback */
  public static String callbackUri(String scheme, String packageName, String domain) {
    return scheme + "://" + Uri.parse(domain).getHost() + "/android/" + packageName + "/callback";
  }
}
