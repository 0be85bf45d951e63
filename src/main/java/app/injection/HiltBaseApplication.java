/*
 * Creates the application's SingletonComponent through ApplicationComponentManager and exposes it
 * as the generated component. onCreate casts that component to ApplicationInjector and calls
 * injectApplication, which SingletonComponent leaves empty.
 */
package app.injection;

import android.app.Application;

import java.util.function.Supplier;

import generated.ComponentHolder;
import modules.ApplicationModule;
import modules.ContextModule;

/**
 * Base application that owns the singleton component and injects the application
 * once, before its own {@link #onCreate()} runs.
 */
public abstract class HiltBaseApplication extends Application implements ComponentHolder {

    public boolean injected = false;
    /**
     * The supplier passes this application as the context, which SingletonComponent's providers
     * later resolve to the Application and read string resources from.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new Supplier<Object>() {
                @Override
                public Object get() {
                    return new SingletonComponent(new ApplicationModule(), new ContextModule(HiltBaseApplication.this));
                }
            });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            // Set before injecting, so a repeated onCreate call skips injection.
            injected = true;
            ApplicationInjector injector =
                    (ApplicationInjector) componentManager.generatedComponent();
            injector.injectApplication();
        }
        super.onCreate();
    }
}
