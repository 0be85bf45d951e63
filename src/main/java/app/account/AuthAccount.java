/*
 * Reads the app's sign-in settings from string resources when constructed and exposes them as
 * public fields for the OAuth and browser-flow classes. `clientId` goes into token-request
 * parameters. `domainUrl` is the base for endpoint paths. `clientInfo` supplies the client header
 * value.
 */
package app.account;

import android.content.Context;

import app.client.ClientInfo;
import app.http.Url;
import nl.renbetro.web.R;

/** The app's account at the sign-in service: client id and domain from the string resources. */
public final class AuthAccount {
  /** Whether the OIDC endpoints are used: oauth/token with grant refresh_token, not delegation. */
  public boolean oidcConformant;
  public final String clientId;
  public final Url domainUrl;
  public final ClientInfo clientInfo;

  public AuthAccount(Context context) {
    clientId = context.getString(R.string.com_auth0_client_id);
    // The domain string is stored as-is; it is first parsed when `Url.newBuilder()` is called.
    domainUrl = new Url(context.getString(R.string.com_auth0_domain));
    clientInfo = new ClientInfo(context.getString(R.string.app_name));
  }
}
