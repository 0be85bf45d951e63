/*
 * Registers Tink's deterministic AEAD wrapper, which a keyset handle needs to return a
 * DeterministicAead.
 */
package deterministic

import com.google.crypto.tink.daead.DeterministicAeadWrapper

/** Tink's wrapper that turns a deterministic AEAD keyset into one primitive. */
class DeterministicWrapper {
    fun register() = DeterministicAeadWrapper.register()
}
