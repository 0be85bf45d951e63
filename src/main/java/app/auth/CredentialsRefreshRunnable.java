/*
 * Finishes a credential refresh. Null credentials are reported as a failure carrying
 * biometrics_refresh_failed. Non-null ones become the owner's lastCredentials, are re-saved as
 * JSON when stored credentials already exist, and are then reported as success.
 */
package app.auth;

import app.auth2.BiometricAuthenticator;
import app.model.Credentials;
import app.error.AuthenticationException;
import kotlin.jvm.internal.Intrinsics;
import nl.renbetro.web.R;

public final class CredentialsRefreshRunnable implements Runnable {
    public final Authentication.AuthenticationCallback callback;
    public final Credentials credentials;
    public final Authentication owner;

    public CredentialsRefreshRunnable(Credentials credentials, Authentication authentication, Authentication.AuthenticationCallback authenticationCallback) {
        this.credentials = credentials;
        this.owner = authentication;
        this.callback = authenticationCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Credentials refreshedCredentials = this.credentials;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        if (refreshedCredentials != null) {
            owner.lastCredentials = refreshedCredentials;
            // Only an existing stored copy is overwritten; without one, the refreshed credentials
            // stay in memory and nothing new is persisted. The JSON comes from the owner's
            // serializer.
            if (owner.hasStoredCredentials()) {
                BiometricAuthenticator biometricAuthenticator = owner.credentialStore;
                String json = owner.getSerializer().toJson(refreshedCredentials);
                Intrinsics.checkNotNullExpressionValue(json, "this@Authentication.gson.toJson(credentials)");
                biometricAuthenticator.saveCredentials(json);
            }
            // Success is reported only after saveCredentials has returned.
            callback.onSuccess();
            return;
        }
        callback.onFailure(new AuthenticationException(R.string.biometrics_refresh_failed));
    }
}
