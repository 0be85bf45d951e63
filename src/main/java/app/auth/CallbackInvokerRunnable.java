package app.auth;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that reports a failure to the callback without supplying its own error.
 */
public final class CallbackInvokerRunnable implements Runnable {
    public final Authentication.AuthenticationCallback callback;

    public CallbackInvokerRunnable(Authentication.AuthenticationCallback authenticationCallback) {
        this.callback = authenticationCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // The callback's default failure path runs with no explicit error.
        callback.onFailure(null);
    }
}
