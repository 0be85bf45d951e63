package app.injection;

import android.app.Application;

import generated.ComponentHolder;

/**
 * Base application that owns the singleton component and injects the application
 * once, before its own {@link #onCreate()} runs.
 */
public abstract class HiltBaseApplication extends Application implements ComponentHolder {

    public boolean injected = false;
    public final dagger.hilt.android.internal.managers.d_2 componentManager =
            new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {
            });

    @Override
    public final Object generatedComponent() {
        return componentManager.b();
    }

    @Override
    public void onCreate() {
        // The flag stops a repeated onCreate from injecting twice. Injection runs before
        // super.onCreate, so injected state is ready by then.
        if (!injected) {
            injected = true;
            ApplicationInjector injector = (ApplicationInjector) componentManager.b();
            injector.injectApplication();
        }
        super.onCreate();
    }
}
