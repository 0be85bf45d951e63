package app.compat.api

import runtime.PlatformSupport
import java.io.Serializable

/**
 * Source of random bits. [DefaultRandomBits] delegates to the platform's default implementation.
 */
public abstract class RandomBits {
    internal abstract fun nextBits(): Int

    public object DefaultRandomBits : RandomBits(), Serializable {
        override fun nextBits(): Int = platform.nextBits()
    }

    internal companion object {
        val defaultImpl: DefaultRandomBits = DefaultRandomBits

        /**
         * Looked up once, when the companion is first initialized; every
         * DefaultRandomBits.nextBits call forwards to this instance.
         */
        val platform: RandomBits = PlatformSupport.current.createStrategy()
    }
}
