/*
 * Loads the remote change log and returns only news newer than the last item shown. The date of
 * the last shown item is kept in private shared preferences, so each item is shown once.
 */
package changelog

import android.app.Application
import android.content.Context
import changelogapi.ChangeLogService
import model.ChangeLogState

/** Loads the change log and hands out each news item once; the date of the last one shown is kept. */
class ChangeLogRepository(application: Application, private val service: ChangeLogService) {
    /**
     * Stores one long, "shown": the time in milliseconds of the last item returned.
     */
    private val preferences = application.getSharedPreferences("changelog", Context.MODE_PRIVATE)

    /** The newest news dated after the last one shown; none when there is none or the request fails. */
    suspend fun load(): ChangeLogState {
        val news = try {
            // Only the newest item is considered; an empty list gives null.
            service.getChangeLog().news.maxByOrNull { it.date }
        } catch (e: Exception) {
            // A failed request counts as no news and leaves the stored date alone.
            null
        }?.takeIf { it.date.time > preferences.getLong("shown", 0) }
        // The date is stored before the item is shown, so a load that returns news marks it shown
        // even if it is never displayed.
        news?.let { preferences.edit().putLong("shown", it.date.time).apply() }
        return ChangeLogState(news)
    }
}
