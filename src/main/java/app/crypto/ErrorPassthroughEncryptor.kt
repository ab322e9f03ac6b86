package app.crypto

import au.com.valrevan.encryption.EncryptionException

/**
 * Returns its input unchanged while keeping the error that prevented real encryption.
 */
class ErrorPassthroughEncryptor(val throwable: Throwable) : Encryptor {
    /**
     * Never actually throws; both methods return the input unchanged, so nothing is encrypted.
     */
    @Throws(EncryptionException::class)
    override fun encrypt(string: String): String {
        return string
    }

    @Throws(EncryptionException::class)
    override fun decrypt(string: String): String {
        return string
    }
}
