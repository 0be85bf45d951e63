/*
 * Suspending Retrofit call that fetches the change log XML, resolved against the client's base
 * URL.
 */
package changelogapi

import retrofit2.http.GET

/** The change log served beside the app. */
interface ChangeLogService {
    @GET("changelog.xml")
    suspend fun getChangeLog(): ChangeLog
}
