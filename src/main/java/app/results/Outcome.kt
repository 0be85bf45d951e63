package app.results

/** The result of a call kept as one value: the value itself on success, a [Failure] otherwise. */
object Outcome {
    /** A failed outcome holding its exception. */
    class Failure(@JvmField val exception: Throwable) : java.io.Serializable

    /** The exception of a [Failure], else null. */
    @JvmStatic
    fun exceptionOrNull(result: Any?): Throwable? = (result as? Failure)?.exception
}
