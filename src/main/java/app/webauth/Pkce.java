/*
 * Adds PKCE to one sign-in and performs its code exchange. Construction creates a random verifier
 * and derives its SHA-256 challenge, which is sent with the authorize request. `getToken` later
 * posts the code with that verifier to the token endpoint and forwards the result to the web
 * callback.
 */
package app.webauth;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import app.http.Url;
import app.model.Credentials;
import app.oauth.OAuthClient;
import app.oauth.OAuthError;
import app.oauth.ParameterBuilder;
import app.oauth.ResponseCallback;
import app.oauth.TokenRequest;
import app.oauth.WebCallback;

/** PKCE of one sign-in: a random verifier, its S256 challenge, and the code exchange. */
public final class Pkce {
  public final String codeChallenge;
  /**
   * Field initializers run before the constructor body, so the verifier exists when it is hashed.
   */
  private final String verifier = AuthorizeFlow.secureValue(null);
  private final OAuthClient client;
  private final String redirectUri;
  private final Map<String, String> headers;

  /** Throws IllegalStateException when SHA-256 is not available. */
  public Pkce(OAuthClient client, String redirectUri, Map<String, String> headers) {
    this.client = client;
    this.redirectUri = redirectUri;
    this.headers = headers;
    try {
      byte[] hash = MessageDigest.getInstance("SHA-256")
          .digest(verifier.getBytes(StandardCharsets.US_ASCII));
      // The 32-byte hash encodes to 43 characters, the S256 challenge form.
      codeChallenge = Base64.encodeToString(hash, AuthorizeFlow.BASE64_URL);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Exchanges code, with the verifier, at oauth/token for credentials. */
  public void getToken(String code, WebCallback callback) {
    Url url = client.account.domainUrl.newBuilder()
        .addPathSegment("oauth").addPathSegment("token").build();
    TokenRequest request = new TokenRequest(url, client.requestFactory, client.serializer, client.telemetry);
    // This sets the request's executor, so it must come before `start`.
    client.requestManager.submit(request);
    // Added after the client header, so a header of the same name replaces it.
    request.headers.putAll(headers);
    request.addParameters(ParameterBuilder.newBuilder()
        .add("client_id", client.account.clientId)
        .add("grant_type", "authorization_code")
        .add("code", code)
        .add("code_verifier", verifier)
        .add("redirect_uri", redirectUri)
        .build());
    request.start(new ResponseCallback() {
      @Override
      public void onSuccess(Object payload) {
        // `TokenRequest` only reports success with a `Credentials` payload, so the cast holds.
        callback.launchLogin((Credentials) payload);
      }

      @Override
      public void onFailure(OAuthError error) {
        callback.onFailure(error);
      }
    });
  }
}
