/*
 * Adapts any `java.util.Random` source to the `RandomBits` contract.
 */
package app.compat.api

import java.util.Random

/** [RandomBits] drawn from the [Random] that [getRandom] gives. */
public abstract class RandomProvider : RandomBits() {
    public abstract fun getRandom(): Random

    /**
     * Calls `getRandom()` on every draw, so a subclass can return a different `Random` per call or
     * per thread.
     */
    override fun nextBits(): Int = getRandom().nextInt()
}
