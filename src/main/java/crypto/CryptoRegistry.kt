/*
 * A single entry point that forwards registration of Tink's AES-SIV key manager and deterministic
 * AEAD wrapper to those classes.
 */
package crypto

import deterministic.DeterministicWrapper
import deterministic.SivKeyManager

/** Registers key managers and primitive wrappers with Tink's registry. */
object CryptoRegistry {
    fun registerKeyManager(manager: SivKeyManager, newKeyAllowed: Boolean) = manager.register(newKeyAllowed)

    fun registerWrapper(wrapper: DeterministicWrapper) = wrapper.register()
}
