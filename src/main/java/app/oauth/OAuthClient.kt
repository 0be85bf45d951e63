/*
 * Bundles what a token request needs: the account, a shared OkHttp client, a Gson serializer and
 * the client header value.
 */
package app.oauth

import app.account.AuthAccount
import com.google.gson.Gson
import okhttp3.OkHttpClient

/** What the token requests for [account] are built and run with. */
class OAuthClient(@JvmField val account: AuthAccount) {
    /**
     * All instances share one `OkHttpClient`, so its connection pool and dispatcher threads are
     * reused.
     */
    @JvmField val requestFactory: OkHttpClient = http
    @JvmField val serializer = Gson()
    @JvmField val telemetry = account.clientInfo
    @JvmField val requestManager = RequestManager()

    /** Runs the client's requests on the HTTP client's threads, off the main thread. */
    class RequestManager {
        fun submit(request: TokenRequest) {
            // Does not send anything; it only sets the executor, so it must come before
            // `TokenRequest.start`.
            request.executor = http.dispatcher.executorService
        }
    }

    private companion object {
        val http = OkHttpClient()
    }
}
