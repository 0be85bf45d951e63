/*
 * Application interceptor that logs only after a response arrives. A call that fails throws out of
 * proceed before anything is logged.
 */
package interceptors

import android.util.Log
import okhttp3.Interceptor
import okhttp3.Response

/** Logs each request's method and URL with the response code. */
object LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request).also { Log.d("HttpClient", "${request.method} ${request.url}: ${it.code}") }
    }
}
