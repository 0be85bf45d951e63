/*
 * Injects activities and builds the view-model factory for them. Each inject method assigns the
 * Authentication from the singleton component's DoubleCheck-wrapped provider, so every activity
 * receives the same instance. hiltViewModelBuilder pairs a fixed set of view-model class names
 * with a builder that shares this component's singleton and activity-retained parents.
 */
package app.injection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import components.ViewModelFactories;
import nl.renbetro.web.feature.authentication.biometrics.BiometricsActivity;
import nl.renbetro.web.feature.authentication.login.LoginActivity;
import nl.renbetro.web.feature.splash.SplashActivity;
import nl.renbetro.web.feature.web.WebActivity;

/**
 * Activity-level injector; each activity takes its authenticator from the singleton component's
 * authentication provider.
 */
public final class ActivityComponentImpl extends ActivityInjector {

    public final SingletonComponent singleton;
    public final ActivityRetainedComponentImpl activityRetained;

    public ActivityComponentImpl(SingletonComponent singleton, ActivityRetainedComponentImpl activityRetained) {
        this.singleton = singleton;
        this.activityRetained = activityRetained;
    }

    @Override
    public final void injectBiometricsActivity(BiometricsActivity biometricsActivity) {
        biometricsActivity.authenticator = singleton.authentication.get();
    }

    @Override
    public final ViewModelFactories.Factory hiltViewModelBuilder() {
        // Capacity 5 matches the five class names added below.
        ArrayList<String> list = new ArrayList<>(5);
        list.add("nl.renbetro.web.feature.authentication.AuthenticationViewModel");
        list.add("nl.renbetro.web.feature.authentication.biometrics.BiometricsViewModel");
        list.add("nl.renbetro.web.feature.authentication.login.LoginViewModel");
        list.add("nl.renbetro.web.feature.splash.SplashViewModel");
        list.add("nl.renbetro.web.feature.web.WebViewModel");
        // With five names the last branch applies and gives an unmodifiable HashSet; the empty and
        // singleton branches only matter for zero or one name.
        Set<String> keys = list.isEmpty() ? Collections.emptySet()
                : list.size() == 1 ? Collections.singleton(list.get(0))
                : Collections.unmodifiableSet(new HashSet<>(list));
        // Each call makes a fresh builder, but it holds the same parent components, so view models
        // built through it reach the same singleton bindings.
        ViewModelComponentBuilder builder = new ViewModelComponentBuilder(singleton, activityRetained);
        return new ViewModelFactories.Factory(keys, builder);
    }

    @Override
    public final void injectSplashActivity(SplashActivity splashActivity) {
        splashActivity.authenticator = singleton.authentication.get();
    }

    @Override
    public final void injectWebActivity(WebActivity webActivity) {
        webActivity.authenticator = singleton.authentication.get();
    }

    @Override
    public final void inject(LoginActivity loginActivity) {
        loginActivity.authenticator = singleton.authentication.get();
    }
}
