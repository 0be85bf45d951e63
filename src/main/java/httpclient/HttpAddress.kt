/*
 * Wraps OkHttp's HttpUrl together with its path segments. The Builder parses text either on its
 * own or resolved against a base address, and build wraps the parsed URL.
 */
package httpclient

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/** An http or https address, held as the served OkHttp [HttpUrl]. */
class HttpAddress(@JvmField val url: HttpUrl) {
    @JvmField val pathSegments: List<String> = url.pathSegments

    override fun toString() = url.toString()

    class Builder {
        // Unset until parse runs, so calling build first throws
        // UninitializedPropertyAccessException.
        private lateinit var url: HttpUrl

        /** Reads [input], relative to [base] when one is given; throws when it is no http(s) URL. */
        fun parse(base: HttpAddress?, input: String) = apply {
            // Falls back to parsing input alone when there is no base or when resolve returns
            // null. For a relative input that second parse throws.
            url = base?.url?.resolve(input) ?: input.toHttpUrl()
        }

        fun build() = HttpAddress(url)
    }
}
