/*
 * Checks the compatibility layer at Robolectric's API level. PlatformSupport.current must pick
 * ModernStrategy, the default RandomBits source must vary, ThreadRandom must hand each thread its
 * own Random, and both addSuppressed routes must attach the suppressed exception.
 */
package app.compat

import app.compat.api.RandomBits
import app.compat.api.ThreadRandom
import app.error.SuppressionHelper
import java.util.Random
import kotlin.concurrent.thread
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import runtime.PlatformSupport
import strategy.ModernStrategy

/** Under Robolectric so the platform API level is read (35), not left unknown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CompatTest {
    @Test fun strategyAndRandomBits() {
        assertTrue(PlatformSupport.current.createStrategy() is ModernStrategy)
        // Eight draws that all gave the same value would point to a constant source, so more than
        // one distinct value is required.
        assertTrue((1..8).map { RandomBits.DefaultRandomBits.nextBits() }.toSet().size > 1)
    }

    @Test fun threadRandomIsPerThread() {
        val t = ThreadRandom()
        var other: Random? = null
        // join() makes the other thread's write to other visible before the comparison.
        thread { other = t.getRandom() }.join()
        assertSame(t.getRandom(), t.getRandom())
        assertNotSame(t.getRandom(), other)
    }

    @Test fun addSuppressed() {
        // the platform call (this API level) and the reflective one below KitKat
        for (h in listOf(PlatformSupport.current, SuppressionHelper())) {
            val e = Exception()
            val o = Exception()
            h.addSuppressed(e, o)
            // Both routes must leave o as e's only suppressed exception.
            assertArrayEquals(arrayOf(o), e.suppressed)
        }
    }
}
