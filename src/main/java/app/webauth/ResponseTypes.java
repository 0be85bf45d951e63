/*
 * Encodes the requested response types as bit flags and tests them.
 */
package app.webauth;

/** The response types that the sign-in asks for, as flags: 1 code, 2 token, 4 id_token. */
public final class ResponseTypes {
  /** Only the authorization code, which PKCE protects. */
  public static final int REQUESTED = 1;

  private ResponseTypes() {
  }

  /** Whether the requested response types hold flag. */
  public static boolean contains(int flag) {
    // Tests the bits: `contains(1)` is true, while `contains(2)` and `contains(4)` are false.
    return (REQUESTED & flag) != 0;
  }
}
