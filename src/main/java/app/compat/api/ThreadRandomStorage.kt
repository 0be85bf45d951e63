/*
 * Keeps a separately created `Random` for each thread.
 */
package app.compat.api

import java.util.Random

/** One [Random] per thread, made on the thread's first read. */
internal class ThreadRandomStorage : ThreadLocal<Random>() {
    /**
     * Called on a thread's first `get()`, so threads never share one instance.
     */
    override fun initialValue(): Random = Random()
}
