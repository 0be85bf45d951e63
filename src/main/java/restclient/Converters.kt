package restclient

import retrofit2.Converter

/**
 * Names the served Retrofit's built-in converters (raw bodies, Void, Unit, strings), which Retrofit
 * always puts first: this one converts nothing itself.
 */
class StandardConverters : Converter.Factory()

/** Names the served Retrofit's Optional converter, which it puts last on API 24 and later. */
object OptionalConverters : Converter.Factory()
