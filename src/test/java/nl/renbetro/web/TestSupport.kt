/*
 * Polls the condition every 10 ms, running queued main-looper tasks between checks, and fails with
 * "timed out" once the deadline passes.
 */
package nl.renbetro.web

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds (the stand-ins answer on other threads), at most five seconds. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
