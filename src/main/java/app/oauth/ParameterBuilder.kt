/*
 * Collects token-request form parameters by name.
 */
package app.oauth

/** Builds the form parameters of a token request. */
class ParameterBuilder private constructor() {
    private val parameters = HashMap<String, String>()

    /**
     * A repeated name replaces the earlier value.
     */
    fun add(name: String, value: String) = apply { parameters[name] = value }

    /**
     * Returns the builder's own map, not a copy, so later `add` calls change it too.
     */
    fun build(): Map<String, String> = parameters

    companion object {
        @JvmStatic
        fun newBuilder() = ParameterBuilder()
    }
}
