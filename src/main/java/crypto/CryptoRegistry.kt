package crypto

import deterministic.DeterministicWrapper
import deterministic.SivKeyManager

/** Tink's authenticated encryption primitive. */
typealias AeadCipher = com.google.crypto.tink.Aead

/** Tink's deterministic authenticated encryption primitive. */
typealias DeterministicCipher = com.google.crypto.tink.DeterministicAead

/** Registers key managers and primitive wrappers with Tink's registry. */
object CryptoRegistry {
    fun registerKeyManager(manager: SivKeyManager, newKeyAllowed: Boolean) = manager.register(newKeyAllowed)

    fun registerWrapper(wrapper: DeterministicWrapper) = wrapper.register()
}
