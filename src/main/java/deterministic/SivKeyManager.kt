/*
 * Registers Tink's AES-SIV manager; newKeyAllowed decides whether it may generate new keys.
 */
package deterministic

import com.google.crypto.tink.daead.AesSivKeyManager

/** Tink's AES-SIV key manager of deterministic AEAD keys. */
class SivKeyManager {
    fun register(newKeyAllowed: Boolean) = AesSivKeyManager.register(newKeyAllowed)
}
