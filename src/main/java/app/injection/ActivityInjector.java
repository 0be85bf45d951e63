/*
 * Base type gathering the view-model entry point and the per-screen inject contracts that
 * ActivityComponentImpl implements.
 */
package app.injection;

import app.biometrics.BiometricsInjector;
import app.login.LoginInjector;
import components.ViewModelFactories;
import generated.ComponentMarker;
import splash.SplashInjector;
import webclient.WebInjector;

public abstract class ActivityInjector implements ViewModelFactories.ActivityEntryPoint, ComponentMarker,
        BiometricsInjector, LoginInjector, SplashInjector, WebInjector {
}
