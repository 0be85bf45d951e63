/*
 * Runs a small OAuth 2 server on the loopback address. authorize records a one-use code with its
 * client, redirect URI and PKCE challenge. token trades that code, or a one-use refresh token, for
 * a new random access token and refresh token. logout redirects to returnTo, and close stops the
 * server.
 */
package signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sign-in service (an OAuth 2 authorization server) that the app's
 * com_auth0_domain setting points at, on a loopback port (8470 by default): {@code authorize}
 * redirects with a code and the given state, {@code oauth/token} answers the authorization_code
 * grant (checking the PKCE S256 verifier) and the refresh_token grant, {@code v2/logout} redirects
 * to returnTo. Tests start it in-process; {@code main([port])} runs it alone.
 */
public final class SignInStub implements AutoCloseable {
  /** Lifetime in seconds of the access tokens issued. */
  public volatile int expiresIn = 86400;
  /** Code to {client id, redirect URI, code challenge}. */
  private final Map<String, String[]> codes = new ConcurrentHashMap<>();
  /** Refresh token to client id. */
  private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
  private final SecureRandom random = new SecureRandom();
  private final HttpServer server;

  public SignInStub(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/authorize", this::authorize);
    server.createContext("/oauth/token", this::token);
    server.createContext("/v2/logout", this::logout);
    server.start();
  }

  public static void main(String[] args) throws IOException {
    new SignInStub(args.length > 0 ? Integer.parseInt(args[0]) : 8470);
    System.out.println("Sign-in stub on http://127.0.0.1:" + (args.length > 0 ? args[0] : "8470"));
  }

  /** A refresh token for clientId, as a sign-in would have issued. */
  public String issueRefreshToken(String clientId) {
    String token = newToken();
    refreshTokens.put(token, clientId);
    return token;
  }

  @Override
  public void close() {
    server.stop(0);
  }

  private void authorize(HttpExchange exchange) throws IOException {
    Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
    String redirectUri = query.get("redirect_uri");
    if (redirectUri == null || query.get("client_id") == null) {
      answer(exchange, 400, error("invalid_request", "client_id and redirect_uri are required"));
      return;
    }
    String location;
    if (!String.valueOf(query.get("response_type")).contains("code")
        || !"S256".equals(query.get("code_challenge_method")) || query.get("code_challenge") == null) {
      location = redirectUri + "?error=invalid_request&error_description="
          + encode("response_type code with an S256 code_challenge is required");
    } else {
      // The code is issued at once, with no sign-in page and no check of the client id or redirect
      // URI against registered values, unlike a real authorization server.
      String code = newToken();
      codes.put(code, new String[] {query.get("client_id"), redirectUri, query.get("code_challenge")});
      location = redirectUri + "?code=" + code;
    }
    if (query.get("state") != null) {
      location += "&state=" + encode(query.get("state"));
    }
    redirect(exchange, location);
  }

  private void token(HttpExchange exchange) throws IOException {
    Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    String clientId = form.get("client_id");
    String grantType = String.valueOf(form.get("grant_type"));
    if (grantType.equals("authorization_code")) {
      String[] grant = codes.remove(String.valueOf(form.get("code")));
      if (grant == null || !grant[0].equals(clientId) || !grant[1].equals(form.get("redirect_uri"))
          || !grant[2].equals(challenge(form.get("code_verifier")))) {
        answer(exchange, 403, error("invalid_grant", "Invalid authorization code or code verifier."));
        return;
      }
    } else if (grantType.equals("refresh_token")) {
      String owner = refreshTokens.remove(String.valueOf(form.get("refresh_token")));
      if (owner == null || !owner.equals(clientId)) {
        answer(exchange, 403, error("invalid_grant", "Unknown or invalid refresh token."));
        return;
      }
    } else {
      answer(exchange, 400, error("unsupported_grant_type", "Unsupported grant type."));
      return;
    }
    // The reply never includes an ID token, even for an openid scope, although an OpenID Connect
    // server returns one in that case.
    answer(exchange, 200, "{\"access_token\":\"" + newToken() + "\",\"refresh_token\":\""
        + issueRefreshToken(clientId) + "\",\"token_type\":\"Bearer\",\"expires_in\":" + expiresIn + "}");
  }

  private void logout(HttpExchange exchange) throws IOException {
    String returnTo = parse(exchange.getRequestURI().getRawQuery()).get("returnTo");
    if (returnTo == null) {
      answer(exchange, 400, error("invalid_request", "returnTo is required"));
    } else {
      // Any returnTo is followed, with no list of allowed targets.
      redirect(exchange, returnTo);
    }
  }

  private String newToken() {
    byte[] bytes = new byte[24];
    random.nextBytes(bytes);
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }

  /** The S256 code challenge of verifier: Base64url of its SHA-256, without padding. */
  private static String challenge(String verifier) {
    if (verifier == null) {
      return null;
    }
    try {
      byte[] hash = MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII));
      return Base64.getUrlEncoder().withoutPadding().encodeToString(hash);
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Map<String, String> parse(String encoded) {
    Map<String, String> values = new HashMap<>();
    if (encoded != null && !encoded.isEmpty()) {
      for (String pair : encoded.split("&")) {
        int eq = pair.indexOf('=');
        String name = eq < 0 ? pair : pair.substring(0, eq);
        values.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
      }
    }
    return values;
  }

  private static String encode(String value) {
    return URLEncoder.encode(value, StandardCharsets.UTF_8);
  }

  private static String error(String code, String description) {
    return "{\"error\":\"" + code + "\",\"error_description\":\"" + description + "\"}";
  }

  private static void redirect(HttpExchange exchange, String location) throws IOException {
    exchange.getResponseHeaders().set("Location", location);
    exchange.sendResponseHeaders(302, -1);
    exchange.close();
  }

  private static void answer(HttpExchange exchange, int status, String json) throws IOException {
    byte[] body = json.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json");
    exchange.sendResponseHeaders(status, body.length);
    exchange.getResponseBody().write(body);
    exchange.close();
  }
}
