package caching;

import javax.inject.Provider;

/** A provider that builds its value once, on the first get, and then returns that same value. */
public final class DoubleCheck<T> implements Provider<T> {
    private Provider<T> delegate;
    private T instance;

    private DoubleCheck(Provider<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> Provider<T> provider(Provider<T> delegate) {
        return new DoubleCheck<>(delegate);
    }

    @Override
    public synchronized T get() {
        if (delegate != null) {
            instance = delegate.get();
            delegate = null;
        }
        return instance;
    }
}
