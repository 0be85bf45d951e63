package app.compat.api

import java.util.Random

/**
 * A random number generator that returns the [Random] held in its per-thread storage.
 *
 * @constructor Creates a new thread-local random number generator.
 */
public class ThreadRandom() : RandomProvider() {
    /**
     * Created once per ThreadRandom and consulted on every getRandom call.
     */
    private val randomStorage: ThreadRandomStorage = ThreadRandomStorage()

    override fun getRandom(): Random = randomStorage.get()
}
