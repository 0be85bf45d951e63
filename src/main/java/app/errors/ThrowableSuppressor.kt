package app.errors

import android.os.Build.VERSION_CODES.KITKAT
import app.error.SuppressionHelper

/**
 * Uses the platform's [Throwable.addSuppressed] where the running API level supports it.
 */
open class ThrowableSuppressor : SuppressionHelper() {

  final override fun addSuppressed(exception: Throwable, other: Throwable) {
    val sdkInt = ApiLevel.SDK_INT
    // A null level means the version could not be read, so the platform method is assumed to
    // exist.
    if (sdkInt == null || sdkInt >= KITKAT) {
      exception.addSuppressed(other)
    } else
      super.addSuppressed(exception, other)
  }

  object ApiLevel {

    // Read reflectively so that a missing Build class leaves the value null
    @JvmField
    val SDK_INT: Int? = try {
      // Any failure, a non-Int value, or a value of zero or less leaves this null.
      Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
    } catch (ignored: Throwable) {
      null
    }?.takeIf { it > 0 }
  }
}
