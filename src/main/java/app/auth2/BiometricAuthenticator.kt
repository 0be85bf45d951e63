/*
 * Builds an encrypted SharedPreferences store when constructed and guards access behind user
 * authentication. The constructor takes a Keystore master key alias, loads two Tink keysets from
 * their own preference files (one AES256_SIV, one AES256_GCM), and passes the resulting primitives
 * to EncryptedPreferences. authenticate shows a BiometricPrompt when biometrics are usable, or
 * else launches the keyguard credential screen, and reports through AuthCallback. title, subtitle
 * and allowDeviceCredential are read at each call, so they must be set before authenticate runs.
 */
package app.auth2

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.core.os.ExecutorCompat
import androidx.fragment.app.FragmentActivity
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.aead.AeadConfig
import crypto.CryptoRegistry
import deterministic.DeterministicWrapper
import deterministic.SivKeyManager
import java.util.concurrent.Executor
import keystore.KeystoreKeysetManager
import nl.renbetro.web.R
import security.EncryptedPreferences
import security.MainKey

class BiometricAuthenticator(context: Context) {
    @JvmField val encryptedPrefs: EncryptedPreferences
    private val biometricManager: BiometricManager = BiometricManager.from(context)
    private val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    /**
     * Set only on the keyguard fallback in authenticate, where it holds the callback for the
     * activity result of request code 1000.
     */
    var pendingCallback: AuthCallback? = null
    /**
     * Passed to setDeviceCredentialAllowed when the prompt is built, while the allowed
     * authenticators are always set to BIOMETRIC_WEAK or DEVICE_CREDENTIAL.
     */
    @JvmField var allowDeviceCredential = false
    /**
     * Default prompt texts come from string resources and are used both by the biometric prompt
     * and by the keyguard intent. An empty title makes the biometric branch throw.
     */
    @JvmField var title: String? = context.getString(R.string.secured_shared_preferences_title)
    @JvmField var subtitle: String? = context.getString(R.string.secured_shared_preferences_subtitle)

    init {
        val keyBuilder = MainKey.Builder(context)
        if (SDK_INT >= Build.VERSION_CODES.M && keyBuilder.parameterSpec != null) {
            throw IllegalArgumentException("KeyScheme set after setting a KeyGenParamSpec")
        }
        keyBuilder.keyScheme = 1
        val keyGenParameterSpec = keyBuilder.build()

        val mainKeyAlias = keyGenParameterSpec.alias

        val prefsFileName = "encrypted_shared_preferences"
        val keysetPrefsFileName = "__androidx_security_crypto_encrypted_prefs_key_keyset__"
        val valuePrefsFileName = "__androidx_security_crypto_encrypted_prefs_value_keyset__"

        val keyScheme = EncryptedPreferences.KeyScheme.AES256_SIV
        val valueScheme = EncryptedPreferences.ValueScheme.AES256_GCM

        // The SIV key manager, the deterministic wrapper and Tink's AEAD types are registered
        // before any keyset is loaded or turned into a primitive, so the later primitive calls can
        // resolve them.
        CryptoRegistry.registerKeyManager(SivKeyManager(), true)
        CryptoRegistry.registerWrapper(DeterministicWrapper())
        AeadConfig.register()

        val applicationContext = context.applicationContext

        // The key keyset uses the AES256_SIV template and is kept in its own preference file,
        // wrapped by the Keystore master key.
        val keyReaderBuilder = KeystoreKeysetManager.Builder()
        keyReaderBuilder.keyTemplate = keyScheme.keyTemplate
        keyReaderBuilder.withSharedPref(applicationContext, keysetPrefsFileName)
        val keyUri = "android-keystore://$mainKeyAlias"
        if (!keyUri.startsWith("android-keystore://")) {
            throw IllegalArgumentException("key URI must start with android-keystore://")
        }
        keyReaderBuilder.masterKeyUri = keyUri
        val keyReader = keyReaderBuilder.build()
        // The keyset is read while the manager's lock is held.
        val keysetHandle = synchronized(keyReader) { keyReader.keyset.handle() }

        // Mirrors the key keyset but uses AES256_GCM and a separate preference file, so the two
        // keysets never share storage.
        val valueReaderBuilder = KeystoreKeysetManager.Builder()
        valueReaderBuilder.keyTemplate = valueScheme.keyTemplate
        valueReaderBuilder.withSharedPref(applicationContext, valuePrefsFileName)
        val valueUri = "android-keystore://$mainKeyAlias"
        if (!valueUri.startsWith("android-keystore://")) {
            throw IllegalArgumentException("key URI must start with android-keystore://")
        }
        valueReaderBuilder.masterKeyUri = valueUri
        val valueReader = valueReaderBuilder.build()
        val valueKeysetHandle = synchronized(valueReader) { valueReader.keyset.handle() }

        // The key primitive is deterministic, so equal inputs give equal ciphertexts. The value
        // primitive is an ordinary AEAD.
        val key = keysetHandle.primitive(DeterministicAead::class.java)
        val value = valueKeysetHandle.primitive(Aead::class.java)

        // Wraps the private prefs file encrypted_shared_preferences. The value Aead is passed
        // before the key DeterministicAead.
        encryptedPrefs = EncryptedPreferences(
            applicationContext.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE),
            value,
            key
        )
    }

    interface AuthCallback {
        fun onSuccess()
        fun onFailure()
        fun onCancel()
    }

    fun authenticate(activity: FragmentActivity, callback: AuthCallback) {
        // Below API 23 isDeviceSecure is always false, so on those versions authenticate reports
        // onFailure at once and shows nothing.
        if (!isDeviceSecure()) {
            // If the device does not support secure authentication auth cannot be performed
            callback.onFailure()
            return
        }
        if (biometricManager.canAuthenticate() == BIOMETRIC_SUCCESS) {
            // On API 28 and up the activity's main executor is used. Otherwise, for example on API
            // 26, an executor posting to a Handler on the main looper is used, so prompt callbacks
            // run on the main thread either way.
            val executor: Executor? = if (SDK_INT >= Build.VERSION_CODES.P) activity.mainExecutor else ({
                val handler = Handler(activity.getMainLooper())
                ExecutorCompat.create(handler)
            })()
            val biometricCallback = BiometricCallback(callback)
            if (executor == null) {
                throw IllegalArgumentException("Executor must not be null.")
            }
            val fm = activity.supportFragmentManager

            val biometricPrompt = BiometricPrompt(activity, executor, biometricCallback)

            var promptTitle = title
            var promptSubtitle = subtitle
            var allowCredential = allowDeviceCredential

            // Validate the prompt configuration
            if (TextUtils.isEmpty(promptTitle)) {
                throw IllegalArgumentException("Title must be set and non-empty.")
            }
            val info = BiometricPrompt.PromptInfo.Builder().setTitle(promptTitle!!).setSubtitle(promptSubtitle)
                .setDeviceCredentialAllowed(allowCredential).setAllowedAuthenticators(BIOMETRIC_WEAK or DEVICE_CREDENTIAL).build()

            // If the fragment manager is missing or its state is already saved, the method logs
            // and returns without calling any AuthCallback method, so the caller gets no result.
            if (fm == null) {
                Log.e(
                    "BiometricPromptCompat",
                    "Unable to start authentication. Client fragment manager was null."
                )
                return
            }
            if (fm.isStateSaved) {
                Log.e(
                    "BiometricPromptCompat",
                    "Unable to start authentication. Called after onSaveInstanceState()."
                )
                return
            }
            // Host the prompt in a fragment attached to the activity, reusing an existing one
            biometricPrompt.authenticate(info)
        } else {
            // Biometrics are unavailable but the device is secure, so the keyguard confirmation
            // screen is started with request code 1000 and the callback is kept in
            // pendingCallback.
            pendingCallback = callback
            activity.startActivityForResult(
                keyguardManager.createConfirmDeviceCredentialIntent(
                    title,
                    subtitle
                ), 1000
            )
        }
    }

    fun saveCredentials(credentials: String) {
        // apply() writes asynchronously. The value is stored under the fixed name
        // authentication.credentials in the encrypted store.
        encryptedPrefs.edit().putString("authentication.credentials", credentials).apply()
    }

    fun isDeviceSecure(): Boolean {
        // The API check short-circuits, so KeyguardManager.isDeviceSecure is only read on API 23
        // and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && keyguardManager.isDeviceSecure
    }
}
