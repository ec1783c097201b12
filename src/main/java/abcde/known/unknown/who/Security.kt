package abcde.known.unknown.who

import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC/PKCS5 with the key's UTF-8 bytes (16, 24 or 32 of them); the output is Base64 of a
 * random 16-byte IV followed by the cipher text. Null when the key or the input is unusable.
 */
object Security {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    fun encrypt(plain: String, key: String): String? = runCatching {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv))
        Base64.getEncoder().encodeToString(iv + cipher.doFinal(plain.toByteArray()))
    }.getOrNull()
}
