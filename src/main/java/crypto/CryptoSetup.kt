package crypto

import java.security.Security
import timber.log.Timber

/**
 * Prepares the platform's cryptography before the application builds its encryptors: the
 * providers are loaded once, and an algorithm that no provider serves is reported then rather
 * than on the first encryption.
 */
object CryptoSetup {
    private val requiredServices = listOf(
        "SecretKeyFactory.PBKDF2WithHmacSHA1",
        "Cipher.AES",
        "Cipher.RSA"
    )

    @Volatile
    private var initialized = false

    @JvmStatic
    @Synchronized
    fun initialize() {
        if (initialized) return
        requiredServices.forEach { service ->
            if (Security.getProviders(service).isNullOrEmpty()) {
                Timber.tag("CryptoSetup").w("No security provider serves %s", service)
            }
        }
        initialized = true
    }
}
