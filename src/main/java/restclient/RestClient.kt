/*
 * Builds the Retrofit instance lazily, on the first loadServiceMethod call, from the HTTP client,
 * base URL and factory lists given to the constructor. Factories are added in list order, ahead of
 * those Retrofit adds itself. A CallbackAdapterFactory also sets Retrofit's callback executor.
 */
package restclient

import httpclient.HttpAddress
import httpclient.HttpClient
import java.lang.reflect.Method
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/** The app's REST client: the served Retrofit on [client] and [baseUrl], with the factories in their order. */
class RestClient(
    client: HttpClient,
    baseUrl: HttpAddress,
    converterFactories: List<Converter.Factory>,
    callAdapterFactories: List<CallAdapter.Factory>,
) {
    /** Checks every service method when the service is made instead of on its first call. */
    @JvmField var validateEagerly = false

    /**
     * validateEagerly must be set before the first service is loaded, because the lazy build reads
     * it only once.
     */
    private val retrofit by lazy {
        Retrofit.Builder().callFactory(client).baseUrl(baseUrl.url).validateEagerly(validateEagerly).apply {
            converterFactories.forEach { addConverterFactory(it) }
            callAdapterFactories.forEach {
                addCallAdapterFactory(it)
                // With several CallbackAdapterFactory entries, the last one's executor is the one
                // kept.
                if (it is CallbackAdapterFactory) callbackExecutor(it.executor)
            }
        }.build()
    }

    /** The served Retrofit's service of [method]'s interface; it turns each call into an HTTP request. */
    fun loadServiceMethod(method: Method): Any = retrofit.create(method.declaringClass)
}
