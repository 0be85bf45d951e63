package app.coroutines

/** A state that ended with an exception, holding only that exception. */
class FailedState(@JvmField val cause: Throwable)
