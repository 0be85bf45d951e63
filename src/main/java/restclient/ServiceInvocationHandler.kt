/*
 * Proxy handler that invokes each method again on the Retrofit service for the method's declaring
 * interface. It unwraps the reflection wrapper so callers see the original exception.
 */
package restclient

import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/** Hands every call on a service proxy to [restClient], which makes it an HTTP request. */
class ServiceInvocationHandler(private val restClient: RestClient) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? = try {
        // Java proxies pass null args for methods without parameters, so null becomes an empty
        // array.
        method.invoke(restClient.loadServiceMethod(method), *args.orEmpty())
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }
}
