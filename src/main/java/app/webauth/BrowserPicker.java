/*
 * Chooses which installed browser opens the sign-in and logout pages, using the static allow-list
 * in `BrowserOptions`.
 */
package app.webauth;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/** Finds the browser that opens the sign-in and logout pages. */
public final class BrowserPicker {
  public final BrowserOptions options;

  public BrowserPicker(BrowserOptions options) {
    this.options = options;
  }

  /** The package of the first allowed browser installed, or null when there is none. */
  public String findBrowser(PackageManager packageManager) {
    // A VIEW intent for a bare http URI matches the activities that can browse the web.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
    // Candidates are checked in the order the package manager returns them, so the first match
    // wins.
    for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
      String name = info.activityInfo.packageName;
      // A null allow-list accepts the first browser found; an empty list accepts none.
      if (BrowserOptions.packages == null || BrowserOptions.packages.contains(name)) {
        return name;
      }
    }
    return null;
  }
}
