/*
 * Builds one OkHttpClient when constructed, adding the Builder's interceptors in list order as
 * application interceptors. Every newCall is delegated to that client.
 */
package httpclient

import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/** The app's HTTP client: the served OkHttp client with the [Builder]'s interceptors. */
class HttpClient(builder: Builder) :
    Call.Factory by (OkHttpClient.Builder().apply { interceptors().addAll(builder.interceptors) }.build()) {

    class Builder {
        @JvmField val interceptors = ArrayList<Interceptor>()
    }
}
