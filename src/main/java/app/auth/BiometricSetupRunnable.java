/*
 * Decides whether to start biometric setup. On a secure device whose encrypted flag
 * authentication.offered_biometrics is still unset, it sets the flag, configures the shared
 * BiometricAuthenticator and starts a prompt answered by BiometricSetupCallback. Otherwise it may
 * record a metric, then reports success at once.
 */
package app.auth;

import androidx.fragment.app.FragmentActivity;

import java.util.Objects;

import app.auth2.BiometricAuthenticator;
import app.biometric.BiometricMetrics;
import app.model.Credentials;
import kotlin.jvm.internal.Intrinsics;
import security.EncryptedPreferences;
import nl.renbetro.web.R;

public final class BiometricSetupRunnable implements Runnable {
    public final Authentication.AuthenticationCallback callback;
    public final FragmentActivity activity;
    public final Credentials credentials;
    public final Authentication owner;

    public BiometricSetupRunnable(Authentication authentication, FragmentActivity activity, Credentials credentials, Authentication.AuthenticationCallback callback) {
        this.owner = authentication;
        this.activity = activity;
        this.credentials = credentials;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean isDeviceSecure;
        // A null owner, activity, credentials or callback throws here, before any preference is
        // touched.
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(credentials, "$credentials");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        boolean shouldOfferBiometrics = false;
        if (owner.credentialStore.isDeviceSecure()) {
            BiometricAuthenticator store = owner.credentialStore;
            Objects.requireNonNull(store);
            if (!store.encryptedPrefs.getBoolean("authentication.offered_biometrics", false)) {
                shouldOfferBiometrics = true;
            }
        }
        if (shouldOfferBiometrics) {
            BiometricAuthenticator store2 = owner.credentialStore;
            Objects.requireNonNull(store2);
            // The flag is saved before the prompt starts, whatever the prompt's outcome, so this
            // branch does not run again while the flag stays set.
            EncryptedPreferences.Editor edit = store2.encryptedPrefs.edit();
            edit.putBoolean("authentication.offered_biometrics", true);
            edit.apply();
            BiometricAuthenticator biometricAuthenticator = owner.credentialStore;
            String string = activity.getString(R.string.biometrics_setup_title);
            Intrinsics.checkNotNullExpressionValue(string, "activity.getString(R.str\u2026g.biometrics_setup_title)");
            Objects.requireNonNull(biometricAuthenticator);
            biometricAuthenticator.title = string;
            BiometricAuthenticator biometricAuthenticator2 = owner.credentialStore;
            biometricAuthenticator2.subtitle = null;
            biometricAuthenticator2.allowDeviceCredential = true;
            // No callback is called here; the outcome reaches it through BiometricSetupCallback,
            // which gets the same owner, credentials and callback.
            biometricAuthenticator2.authenticate(activity, new BiometricSetupCallback(owner, credentials, callback));
            return;
        }
        isDeviceSecure = owner.credentialStore.isDeviceSecure();
        // Metric 4 marks an insecure device never offered setup, and metric 5 a secure device
        // already offered it; an insecure device with the flag set records nothing. Success
        // follows in every case.
        if (!isDeviceSecure && !owner.credentialStore.encryptedPrefs.getBoolean("authentication.offered_biometrics", false)) {
            BiometricMetrics.record(owner.analytics, 4);
        } else if (isDeviceSecure && owner.credentialStore.encryptedPrefs.getBoolean("authentication.offered_biometrics", false)) {
            BiometricMetrics.record(owner.analytics, 5);
        }
        callback.onSuccess();
    }
}
