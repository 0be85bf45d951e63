/*
 * Returns the calling thread's ThreadLocalRandom, so each thread uses its own generator without
 * contention.
 */
package strategy

import app.compat.api.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/** Random bits from the platform's [ThreadLocalRandom], used from API level N. */
public class ModernStrategy : RandomProvider() {
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
