package app.compat

import android.os.Build.VERSION_CODES.N
import app.compat.api.RandomBits
import app.compat.api.ThreadRandom
import app.errors.ThrowableSuppressor
import strategy.ModernStrategy

/**
 * Picks the [RandomBits] implementation that fits the running API level.
 */
open class CompatFactory : ThrowableSuppressor() {

    final override fun createStrategy(): RandomBits {
        val sdkInt = SdkLevel.SDK_INT
        // An unknown level (null) picks ModernStrategy, and only a readable level below N falls
        // back to ThreadRandom.
        return if (sdkInt == null || sdkInt >= N)
            ModernStrategy()
        else ThreadRandom()
    }

    /**
     * This reads the level the same way as ThrowableSuppressor.ApiLevel: null when unreadable or
     * not positive.
     */
    object SdkLevel {

        @JvmField
        val SDK_INT: Int? = try {
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (ignored: Throwable) {
            null // Ignore, we can't check if the api is present
        }?.takeIf { it > 0 }
    }
}
