/*
 * Builds once, in the constructor, the Base64 client-description value sent to the sign-in
 * service.
 */
package app.client;

import android.util.Base64;

/** Names the app to the sign-in service: Base64 of {"name": ...}, sent as auth0Client. */
public final class ClientInfo {
  public final String value;

  public ClientInfo(String name) {
    // With URL-safe flags, no wrapping and no padding, the value can go in a header or query
    // parameter unescaped.
    value = Base64.encodeToString(("{\"name\":\"" + name + "\"}").getBytes(),
        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
  }
}
