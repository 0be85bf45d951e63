/*
 * Wraps Tink's AndroidKeysetManager. The Builder collects the key template, master key URI and
 * preference file, and build creates the manager. Then keyset.handle().primitive(type) returns a
 * Tink primitive, such as an Aead, backed by that keyset.
 */
package keystore

import android.content.Context
import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.integration.android.AndroidKeysetManager

/**
 * A Tink keyset kept in a preference file, encrypted by the Android Keystore key of [Builder.masterKeyUri];
 * made from [Builder.keyTemplate] on first use.
 */
class KeystoreKeysetManager(private val manager: AndroidKeysetManager) {
    val keyset = Keyset()

    inner class Keyset {
        // Each call wraps the manager's current keyset handle in a new Handle.
        fun handle() = Handle(manager.keysetHandle)
    }

    class Handle(private val handle: KeysetHandle) {
        /**
         * Throws a GeneralSecurityException when no primitive of that type is registered for the
         * keyset's keys.
         */
        fun <P> primitive(type: Class<P>): P = handle.getPrimitive(type)
    }

    class Builder {
        private val builder = AndroidKeysetManager.Builder()
        var keyTemplate: KeyTemplate? = null
        var masterKeyUri: String? = null

        /** The keyset is stored under [fileName] in the preference file of that name. */
        fun withSharedPref(context: Context, fileName: String) {
            builder.withSharedPref(context, fileName, fileName)
        }

        /**
         * The template and master key URI are read only here, so set them before calling build.
         * Building reads the stored keyset, or creates and stores one if none exists.
         */
        fun build() = KeystoreKeysetManager(
            builder.withKeyTemplate(keyTemplate).withMasterKeyUri(masterKeyUri).build()
        )
    }
}
