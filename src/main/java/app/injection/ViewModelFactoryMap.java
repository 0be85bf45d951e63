/*
 * Maps each view model's fully qualified class name to a provider that builds it. Each
 * ViewModelProvider holds the singleton component and an index. Unlike the singleton bindings,
 * these providers are not wrapped in DoubleCheck, so every get() creates a new view model. Only
 * SplashViewModel takes a dependency, the memoized ChangeLogRepository from the singleton
 * component.
 */
package app.injection;

import androidx.lifecycle.ViewModel;

import java.util.Collections;
import java.util.Map;

import collections.MapBuilder;
import nl.renbetro.web.feature.authentication.AuthenticationViewModel;
import nl.renbetro.web.feature.authentication.biometrics.BiometricsViewModel;
import nl.renbetro.web.feature.authentication.login.LoginViewModel;
import nl.renbetro.web.feature.splash.SplashViewModel;
import nl.renbetro.web.feature.web.WebViewModel;
import javax.inject.Provider;

public final class ViewModelFactoryMap extends ViewModelInjector {

    public ViewModelProvider authenticationViewModelProvider;
    public ViewModelProvider biometricsViewModelProvider;
    public ViewModelProvider loginViewModelProvider;
    public ViewModelProvider splashViewModelProvider;
    public ViewModelProvider webViewModelProvider;

    public ViewModelFactoryMap(
            final SingletonComponent singleton,
            final ActivityRetainedComponentImpl activityRetained
    ) {
        // Indices 0 to 4 follow the switch cases in ViewModelProvider.get(), from 0 for
        // authentication to 4 for web.
        authenticationViewModelProvider = new ViewModelProvider<>(singleton, 0);
        biometricsViewModelProvider = new ViewModelProvider<>(singleton, 1);
        loginViewModelProvider = new ViewModelProvider<>(singleton, 2);
        splashViewModelProvider = new ViewModelProvider<>(singleton, 3);
        webViewModelProvider = new ViewModelProvider<>(singleton, 4);
    }

    @Override
    public final Map<String, Provider<ViewModel>> getViewModelMap() {
        // Keys are class-name strings rather than Class objects, so a lookup must use the same
        // fully qualified name.
        MapBuilder builder = new MapBuilder();
        builder.put("nl.renbetro.web.feature.authentication.AuthenticationViewModel", authenticationViewModelProvider);
        builder.put("nl.renbetro.web.feature.authentication.biometrics.BiometricsViewModel", biometricsViewModelProvider);
        builder.put("nl.renbetro.web.feature.authentication.login.LoginViewModel", loginViewModelProvider);
        builder.put("nl.renbetro.web.feature.splash.SplashViewModel", splashViewModelProvider);
        builder.put("nl.renbetro.web.feature.web.WebViewModel", webViewModelProvider);
        // Callers get a read-only view, or the shared empty map if the builder holds no entries.
        return builder.map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(builder.map);
    }

    public static final class ViewModelProvider<T> implements Provider<T> {

        public final SingletonComponent singleton;
        /**
         * Chooses which view model get() constructs and is fixed at construction.
         */
        public final int providerIndex;

        public ViewModelProvider(SingletonComponent singleton, int providerIndex) {
            this.singleton = singleton;
            this.providerIndex = providerIndex;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            switch (providerIndex) {
                case 0:
                    return (T) new AuthenticationViewModel();

                case 1:
                    return (T) new BiometricsViewModel();

                case 2:
                    return (T) new LoginViewModel();

                case 3:
                    // Asking for the repository can build the change-log chain on first use:
                    // ChangeLogService, RestClient and HttpClient.
                    return (T) new SplashViewModel(singleton.changeLogRepository.get());

                case 4:
                    return (T) new WebViewModel();

                default:
                    // Thrown for an index outside 0–4, which the constructor never passes.
                    throw new AssertionError(providerIndex);
            }
        }
    }
}
