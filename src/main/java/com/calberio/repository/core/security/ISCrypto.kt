package com.calberio.repository.core.security

import android.content.Context
import android.util.Base64
import com.calberio.log.Timber
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts the values the app keeps on the device (AES-GCM). The key is made on first use and kept in the app's
 * private preferences; a value reads back as `Base64(iv + ciphertext)`.
 */
class ISCrypto(context: Context) {

    private val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    private val key: SecretKey by lazy {
        preferences.getString(KEY_SECRET, null)
            ?.let { SecretKeySpec(Base64.decode(it, Base64.NO_WRAP), ALGORITHM) }
            ?: KeyGenerator.getInstance(ALGORITHM).apply { init(KEY_SIZE) }.generateKey().also {
                preferences.edit().putString(KEY_SECRET, Base64.encodeToString(it.encoded, Base64.NO_WRAP)).apply()
            }
    }

    /** [plain] encrypted with a new random iv. */
    fun encrypt(plain: String): String {
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION).apply {
            init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(TAG_SIZE, iv))
        }
        val encrypted = cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }

    /** The plain text of a value made by [encrypt], or null when it cannot be read with this device's key. */
    fun decrypt(encrypted: String): String? = try {
        val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION).apply {
            init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(TAG_SIZE, bytes, 0, IV_SIZE))
        }
        String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    } catch (e: Exception) {
        Timber.w(e, "Cannot decrypt a stored value")
        null
    }

    private companion object {
        const val PREFERENCES = "is_crypto"
        const val KEY_SECRET = "secret"
        const val ALGORITHM = "AES"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val KEY_SIZE = 256
        const val IV_SIZE = 12
        const val TAG_SIZE = 128
    }
}
