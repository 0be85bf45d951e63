/*
 * Created once, on first access, after which every caller shares this one helper instance.
 */
package runtime

import app.compat.CompatFactory
import app.error.SuppressionHelper

/** The platform helpers for the running API level; [CompatFactory] checks the level itself. */
object PlatformSupport {
    val current: SuppressionHelper = CompatFactory()
}
