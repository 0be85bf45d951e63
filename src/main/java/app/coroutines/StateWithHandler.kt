package app.coroutines

/** A successful result kept together with the handler that runs if it is cancelled. */
class StateWithHandler(val result: Any?, val handler: (Throwable) -> Unit)
