/*
 * Performs one form-encoded POST to a sign-in endpoint and turns the JSON response into
 * `Credentials` or an `OAuthError`. The caller sets the executor through `RequestManager.submit`,
 * adds headers and parameters, then calls `start`. The network call runs on that executor, and the
 * callback is always posted to the main thread.
 */
package app.oauth

import android.os.Handler
import android.os.Looper
import app.client.ClientInfo
import app.http.Url
import app.model.Credentials
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Date
import java.util.concurrent.Executor
import okhttp3.Call
import okhttp3.FormBody
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Request

/** A form POST to the sign-in service whose JSON answer becomes [Credentials]. */
class TokenRequest(
    private val url: Url,
    private val requestFactory: Call.Factory,
    private val serializer: Gson,
    telemetry: ClientInfo?
) {
    /** Where the request runs; set by [OAuthClient.RequestManager.submit]. */
    lateinit var executor: Executor
    @JvmField val headers = HashMap<String, String>()
    private val form = FormBody.Builder()

    init {
        // The client header is set first, so headers put in later with the same name replace it.
        if (telemetry != null) headers["Auth0-Client"] = telemetry.value
    }

    /**
     * Parameters are appended in map order; a name already added is sent again, not replaced.
     */
    fun addParameters(parameters: Map<String, String>) {
        for ((name, value) in parameters) form.add(name, value)
    }

    /** Posts the request off the main thread; [callback] gets the answer on the main thread. */
    fun start(callback: ResponseCallback) = executor.execute {
        // `result` is always either `Credentials` or `OAuthError`, which is why the cast in the
        // posted block holds.
        val result = try {
            val request = Request.Builder().url(url.url).headers(headers.toHeaders()).post(form.build()).build()
            requestFactory.newCall(request).execute().use {
                // The body is parsed as JSON even for error statuses, because the error fields
                // come from it.
                val json = serializer.fromJson(it.body!!.string(), JsonObject::class.java)
                // `expires_in` is in seconds. For example, 3600 gives an expiry of the current
                // time plus 3,600,000 ms. `refresh_token` may be absent.
                if (it.isSuccessful) Credentials(
                    json["access_token"].asString,
                    json["refresh_token"]?.asString,
                    Date(System.currentTimeMillis() + json["expires_in"].asLong * 1000)
                ) else OAuthError(json["error"].asString, json["error_description"]?.asString)
            }
        } catch (e: Exception) {
            // Any exception ends up here with a network-error code: I/O failures, invalid JSON, a
            // missing body, or a missing `access_token`, `expires_in` or `error`.
            OAuthError("a0.network_error", e.toString())
        }
        // Posting to the main looper lets callbacks touch the UI.
        Handler(Looper.getMainLooper()).post {
            if (result is Credentials) callback.onSuccess(result) else callback.onFailure(result as OAuthError)
        }
    }
}
