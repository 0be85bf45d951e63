/*
 * Converts between Outcome results and coroutine state objects. A FailedState becomes an
 * Outcome.Failure and back, while successes pass through or are paired with a handler. It also
 * holds two Android attribute id arrays, a motion-event source test, an identity int mapping and a
 * flag supplier.
 */
package app.core.util;

import android.view.MotionEvent;

import kotlin.jvm.functions.Function1;

import app.measurement.FeatureFlags;

import app.suppliers.SupplierContext;
import app.suppliers.SupplierContexts;
import app.suppliers.ValueSupplier;

import app.coroutines.FailedState;
import app.coroutines.StateWithHandler;

import app.mapping.IntMapper;

import app.results.Outcome;

public final class ResultUtils implements ValueSupplier, IntMapper {
    public static final ResultUtils instance;
    public static final ResultUtils secondaryInstance;
    public static final int[] viewAttrsWithId;
    public static final int[] viewAttrsWithoutId;

    static {
        instance = new ResultUtils();
        secondaryInstance = new ResultUtils();
        // The two arrays differ only in whether android.R.attr.id is included.
        viewAttrsWithId = new int[]{android.R.attr.name, android.R.attr.id, android.R.attr.tag};
        viewAttrsWithoutId = new int[]{android.R.attr.name, android.R.attr.tag};
    }

    public static final Object toFailureResult(Object state) {
        return state instanceof FailedState ? CryptoUtils.toFailure(((FailedState) state).cause) : state;
    }

    /**
     * A result holding an exception becomes a FailedState. A success is returned unchanged when
     * handler is null, and otherwise wrapped with the handler in StateWithHandler.
     */
    public static final Object mapResult(Object result, Function1 handler) {
        Throwable exception = Outcome.exceptionOrNull(result);
        if (exception == null) {
            return handler != null ? new StateWithHandler(result, handler) : result;
        }
        return new FailedState(exception);
    }

    /**
     * Every bit of source must be set in the event's source, so a combined source value matches
     * only if the event carries all of its bits.
     */
    public static boolean isFromSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    @Override // app.suppliers.ValueSupplier
    public Object get() {
        // reads the shared supplier context before the flag value
        SupplierContext context = SupplierContexts.current;
        return FeatureFlags.holder.get().resultUtilsFlag();
    }

    @Override // app.mapping.IntMapper
    public int map(int value) {
        return value;
    }
}
