/*
 * Gives the REST client facts about Android: whether Java 8 types are available, whether a method
 * is an interface default, and an executor for the main thread. CURRENT is the shared instance.
 */
package restclient

import android.os.Build
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Method
import java.util.concurrent.Executor

/** The platform the REST client runs on: Android. */
class RuntimePlatform {
    /** Java 8 types (CompletableFuture, Optional) are there from API 24. */
    @JvmField val java8Types = Build.VERSION.SDK_INT >= 24

    fun isDefaultMethod(method: Method) = method.isDefault

    /** Callbacks run on the main thread. */
    fun defaultExecutor() = Executor { Handler(Looper.getMainLooper()).post(it) }

    companion object {
        @JvmField val CURRENT = RuntimePlatform()
    }
}
