package app.webauth;

import java.util.List;

/** Which browsers may open the sign-in pages. */
public final class BrowserOptions {
  /** The browser packages allowed; null allows any. */
  public static List<String> packages;
}
