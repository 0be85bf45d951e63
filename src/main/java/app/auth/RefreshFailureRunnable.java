/*
 * Delivers a failed credential refresh to the callback as an AuthenticationException with
 * biometrics_refresh_failed, the same error CredentialsRefreshRunnable reports when it receives
 * null credentials.
 */
package app.auth;

import app.error.AuthenticationException;
import kotlin.jvm.internal.Intrinsics;
import nl.renbetro.web.R;

public final class RefreshFailureRunnable implements Runnable {
    public final Authentication.AuthenticationCallback callback;

    public RefreshFailureRunnable(Authentication.AuthenticationCallback authenticationCallback) {
        this.callback = authenticationCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        callback.onFailure(new AuthenticationException(R.string.biometrics_refresh_failed));
    }
}
