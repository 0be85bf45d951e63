/*
 * Marker factories that return null for every return type, so Retrofit passes over them and the
 * adapters it adds itself handle those types. CallbackAdapterFactory also carries the executor
 * that RestClient hands to Retrofit as its callback executor.
 */
package restclient

import java.lang.reflect.Type
import java.util.concurrent.Executor
import retrofit2.CallAdapter
import retrofit2.Retrofit

/** Call adapter factories of the REST client. */
object CallAdapters {
    /**
     * Names one of the served Retrofit's own call adapter factories, which Retrofit adds after the
     * given ones: this one adapts nothing itself, so Retrofit's factory of that kind answers.
     */
    abstract class Factory : CallAdapter.Factory() {
        /**
         * Null tells Retrofit this factory cannot adapt the type, so Retrofit moves on to the next
         * factory.
         */
        override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? = null
    }
}

/** CompletableFuture return types, adapted by the served Retrofit. */
object FutureCallAdapterFactory : CallAdapters.Factory()

/** Call return types whose callbacks run on [executor], adapted by the served Retrofit. */
class CallbackAdapterFactory(@JvmField val executor: Executor) : CallAdapters.Factory()
