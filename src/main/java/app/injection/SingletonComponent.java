/*
 * Root dependency graph for the app. Each binding is a SingletonProvider selected by an index and
 * wrapped in Dagger's DoubleCheck, so it is built on the first get() and the same instance is
 * returned afterwards. Bindings pull their dependencies from sibling fields, forming two chains:
 * Authentication needs Gson, and ChangeLogRepository needs ChangeLogService, which needs
 * RestClient, which needs HttpClient. The constructor builds none of them; the first get() on a
 * chain builds it from the bottom up. The component also hands out activity-retained and service
 * builders that point back to it.
 */
package app.injection;

import android.app.Application;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import com.google.gson.Gson;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.transform.RegistryMatcher;

import app.auth.Authentication;
import app.dates.DateTransform;
import builders.ServiceBuilder;
import changelog.ChangeLogRepository;
import changelogapi.ChangeLogService;
import converters.XmlConverterFactory;
import dagger.internal.DoubleCheck;
import httpclient.HttpAddress;
import httpclient.HttpClient;
import interceptors.LoggingInterceptor;
import json.JsonSerializerBuilder;
import modules.ApplicationModule;
import modules.ContextModule;
import restclient.CallAdapters;
import restclient.CallbackAdapterFactory;
import restclient.FutureCallAdapterFactory;
import restclient.OptionalConverters;
import restclient.RestClient;
import restclient.RuntimePlatform;
import restclient.ServiceInvocationHandler;
import restclient.StandardConverters;

public final class SingletonComponent extends SingletonInjector {
    public final SingletonComponent self = this;
    public final ApplicationModule applicationModule;
    public final ContextModule applicationHolder;
    /**
     * SingletonProvider cases read these fields at get() time, so all six must be assigned before
     * any get(); the constructor assigns them before returning.
     */
    public Provider<Gson> gson;
    public Provider<Authentication> authentication;
    public Provider<HttpClient> okHttpClient;
    public Provider<RestClient> retrofit;
    public Provider<ChangeLogService> changeLogService;
    public Provider<ChangeLogRepository> changeLogRepository;

    public SingletonComponent(ApplicationModule applicationModule, ContextModule applicationHolder) {
        this.applicationModule = applicationModule;
        this.applicationHolder = applicationHolder;
        // The index picks the switch case in SingletonProvider.get(); for example index 1 builds
        // Gson, and index 0 builds Authentication using that cached Gson.
        gson = DoubleCheck.provider(new SingletonProvider<Gson>(this, 1));
        authentication = DoubleCheck.provider(new SingletonProvider<Authentication>(this, 0));
        okHttpClient = DoubleCheck.provider(new SingletonProvider<HttpClient>(this, 5));
        retrofit = DoubleCheck.provider(new SingletonProvider<RestClient>(this, 4));
        changeLogService = DoubleCheck.provider(new SingletonProvider<ChangeLogService>(this, 3));
        changeLogRepository = DoubleCheck.provider(new SingletonProvider<ChangeLogRepository>(this, 2));
    }

    @Override
    public final void injectApplication() {/* left blank*/}

    @Override
    public final ActivityRetainedComponentImpl retainedComponent() {
        // Returns a new activity-retained component on each call, each one sharing this singleton
        // component.
        return new ActivityRetainedComponentImpl(self);
    }

    @Override
    public final ServiceBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder(self);
    }

    /** Builds the singleton binding selected by {@code providerIndex}. */
    public static final class SingletonProvider<T> implements Provider<T> {

        public final SingletonComponent singleton;
        /**
         * Selects the switch case in get(); only 0 through 5 are handled.
         */
        public final int providerIndex;

        public SingletonProvider(SingletonComponent singleton, int providerIndex) {
            this.singleton = singleton;
            this.providerIndex = providerIndex;
        }

        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Cases reach sibling bindings through the singleton's memoized providers, so
            // dependencies are reused rather than rebuilt on each call.
            switch (providerIndex) {
                case 0: {
                    // Resolves the Application from the context holder; a null result fails at
                    // once with a NullPointerException carrying this message instead of reaching
                    // Authentication.
                    Application application = ApplicationModule.application(singleton.applicationHolder.context);
                    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                    return (T) new Authentication(application, singleton.gson.get());
                }
                case 1: {
                    JsonSerializerBuilder builder = new JsonSerializerBuilder();
                    // Same pattern as the XML date format in case 4, so JSON and XML use one date
                    // layout.
                    builder.datePattern = "yyyy-MM-dd'T'HH:mm:ss";
                    return (T) builder.build();
                }
                case 2: {
                    Application application = ApplicationModule.application(singleton.applicationHolder.context);
                    Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
                    // Getting changeLogService here runs cases 3, 4 and 5 on first use, building
                    // the whole HTTP stack.
                    return (T) new ChangeLogRepository(application, singleton.changeLogService.get());
                }
                case 3: {
                    RestClient restClient = singleton.retrofit.get();
                    // Guards the proxy step below, because Proxy.newProxyInstance accepts only
                    // interfaces.
                    if (!ChangeLogService.class.isInterface()) {
                        throw new IllegalArgumentException("API declarations must be interfaces.");
                    }
                    // The service interface and all its super interfaces must be free of type parameters.
                    ArrayDeque<Class<?>> deque = new ArrayDeque<>(1);
                    deque.add(ChangeLogService.class);
                    // Breadth-first walk: each dequeued interface is checked, then its
                    // super-interfaces are queued; the message names the offending interface and,
                    // when it is inherited, the service too.
                    while (!deque.isEmpty()) {
                        Class<?> candidate = deque.removeFirst();
                        if (candidate.getTypeParameters().length != 0) {
                            StringBuilder builder = new StringBuilder("Type parameters are unsupported on ");
                            builder.append(candidate.getName());
                            if (candidate != ChangeLogService.class) {
                                builder.append(" which is an interface of ");
                                builder.append(ChangeLogService.class.getName());
                            }
                            throw new IllegalArgumentException(builder.toString());
                        }
                        Collections.addAll(deque, candidate.getInterfaces());
                    }
                    // With eager validation each declared method is loaded now instead of on its
                    // first call; default and static methods are skipped.
                    if (restClient.validateEagerly) {
                        RuntimePlatform platform = RuntimePlatform.CURRENT;
                        for (Method method : ChangeLogService.class.getDeclaredMethods()) {
                            if (!platform.isDefaultMethod(method) && !Modifier.isStatic(method.getModifiers())) {
                                restClient.loadServiceMethod(method);
                            }
                        }
                    }
                    // Every call on the returned proxy goes to ServiceInvocationHandler, which
                    // holds the RestClient.
                    Object service = Proxy.newProxyInstance(ChangeLogService.class.getClassLoader(),
                            new Class[]{ChangeLogService.class}, new ServiceInvocationHandler(restClient));
                    return (T) service;
                }
                case 4: {
                    HttpClient client = singleton.okHttpClient.get();
                    RegistryMatcher matcher = new RegistryMatcher();
                    Class<Date> dateType = Date.class;
                    // Dates are read and written in one fixed locale, whatever the device's.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                    // Registers the fixed-locale date format, so the Persister converts Date
                    // values through DateTransform.
                    matcher.bind(dateType, new DateTransform(format));
                    Persister persister = new Persister(matcher);
                    RuntimePlatform platform = RuntimePlatform.CURRENT;
                    ArrayList converterFactories = new ArrayList<>();
                    ArrayList callAdapterFactories = new ArrayList<>();
                    HttpAddress.Builder addressBuilder = new HttpAddress.Builder();
                    // The change-log host is a setting (res/values/changelog.xml).
                    addressBuilder.parse(null, singleton.applicationHolder.context.getString(nl.renbetro.web.R.string.changelog_base_url));
                    HttpAddress baseUrl = addressBuilder.build();
                    List<String> pathSegments = baseUrl.pathSegments;
                    // A base URL ending in "/" has an empty last path segment.
                    if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                        throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
                    }
                    // The XML converter goes into the user list, which is later placed after
                    // StandardConverters and before OptionalConverters.
                    converterFactories.add(new XmlConverterFactory(persister));
                    Executor executor = platform.defaultExecutor();
                    ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
                    CallbackAdapterFactory callbackFactory = new CallbackAdapterFactory(executor);
                    // Adapter order: the empty user list first, then on Java 8 platforms the
                    // Future factory before the callback factory, otherwise only the callback
                    // factory.
                    adapterFactories.addAll(platform.java8Types
                            ? Arrays.asList(new CallAdapters.Factory[]{FutureCallAdapterFactory.INSTANCE, callbackFactory})
                            : Collections.singletonList(callbackFactory));
                    // Capacity is the user factories plus StandardConverters plus
                    // OptionalConverters on Java 8; with the one XML factory that is 3, or 2
                    // otherwise.
                    ArrayList allConverterFactories = new ArrayList<>(
                            converterFactories.size() + 1 + (platform.java8Types ? 1 : 0));
                    allConverterFactories.add(new StandardConverters());
                    allConverterFactories.addAll(converterFactories);
                    allConverterFactories.addAll(platform.java8Types
                            ? Collections.singletonList(OptionalConverters.INSTANCE)
                            : Collections.emptyList());
                    // Both lists are wrapped as unmodifiable, so the factory order the RestClient
                    // receives cannot be changed through them.
                    return (T) new RestClient(client, baseUrl, Collections.unmodifiableList(allConverterFactories),
                            Collections.unmodifiableList(adapterFactories));
                }
                case 5: {
                    HttpClient.Builder builder = new HttpClient.Builder();
                    LoggingInterceptor interceptor = LoggingInterceptor.INSTANCE;
                    // Adds the shared LoggingInterceptor as the builder's only interceptor before
                    // the client is created from that builder.
                    builder.interceptors.add(interceptor);
                    return (T) new HttpClient(builder);
                }
                default:
                    // Reached only for an index outside 0–5, which the constructor never passes.
                    throw new AssertionError(providerIndex);
            }
        }
    }
}
