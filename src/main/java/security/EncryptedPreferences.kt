/*
 * Wraps SharedPreferences so that both names and values are stored as encrypted Base64 text.
 * name() encrypts a key deterministically, so the same key always maps to the same stored name.
 * Values are encrypted with that name's bytes as associated data, so a value copied under another
 * name fails to decrypt. Writes go through Editor and are saved only on apply.
 */
package security

import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.KeyTemplates

/**
 * Preferences kept encrypted in [prefs]: names deterministically (so they can be looked up), values
 * with the [valueAead], bound to their encrypted name.
 */
class EncryptedPreferences(
    private val prefs: SharedPreferences,
    private val valueAead: Aead,
    private val keyAead: DeterministicAead
) {
    /** The Tink scheme of the names; [keyTemplate] is its registered template. */
    enum class KeyScheme {
        AES256_SIV;

        /**
         * Looks up the Tink template whose registered name equals the constant's name, so the
         * constant's spelling must match a registered template.
         */
        val keyTemplate: KeyTemplate get() = KeyTemplates.get(name)
    }

    /** The Tink scheme of the values; [keyTemplate] is its registered template. */
    enum class ValueScheme {
        AES256_GCM;

        val keyTemplate: KeyTemplate get() = KeyTemplates.get(name)
    }

    private fun name(key: String) =
        Base64.encodeToString(keyAead.encryptDeterministically(key.toByteArray(), ByteArray(0)), Base64.NO_WRAP)

    fun contains(key: String) = prefs.contains(name(key))

    fun getString(key: String, defValue: String?): String? {
        val name = name(key)
        // A missing entry returns defValue without decrypting. Decryption throws if the stored
        // value was altered or was written under another name.
        val value = prefs.getString(name, null) ?: return defValue
        return String(valueAead.decrypt(Base64.decode(value, Base64.NO_WRAP), name.toByteArray()))
    }

    /**
     * Any stored text other than "true", ignoring case, gives false; defValue is returned only
     * when the entry is missing.
     */
    fun getBoolean(key: String, defValue: Boolean) = getString(key, null)?.toBoolean() ?: defValue

    fun edit() = Editor(prefs.edit())

    /** Encrypts each name and value before it goes to the underlying editor. */
    inner class Editor(private val editor: SharedPreferences.Editor) {
        fun putString(key: String, value: String): Editor {
            val name = name(key)
            val data = valueAead.encrypt(value.toByteArray(), name.toByteArray())
            editor.putString(name, Base64.encodeToString(data, Base64.NO_WRAP))
            return this
        }

        fun putBoolean(key: String, value: Boolean) = putString(key, value.toString())

        // Nothing is written until apply, which saves asynchronously.
        fun apply() = editor.apply()
    }
}
