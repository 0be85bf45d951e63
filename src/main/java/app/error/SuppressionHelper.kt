/*
 * Attaches a suppressed exception through reflection, so the call still runs where
 * Throwable.addSuppressed cannot be found; in that case addSuppressed does nothing. The method
 * lookup runs once, the first time the holder object is used. createStrategy returns a new
 * ThreadRandom, and both methods are open to override.
 */
package app.error

import app.compat.api.RandomBits
import app.compat.api.ThreadRandom
import java.lang.reflect.Method

open class SuppressionHelper {

    private object SuppressedMethodHolder {
        val addSuppressedMethod: Method? = findAddSuppressedMethod()

        private fun findAddSuppressedMethod(): Method? {
            for (candidate in Throwable::class.java.methods) {
                if (candidate.name == "addSuppressed"
                    && candidate.parameterTypes.size == 1
                    && candidate.parameterTypes[0] == Throwable::class.java
                ) {
                    return candidate
                }
            }
            for (candidate in Throwable::class.java.methods) {
                if (candidate.name == "getSuppressed") return null
            }
            return null
        }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): RandomBits = ThreadRandom()
}
