/*
 * Contract for turning a string into another string and back, with either step declaring
 * EncryptionException.
 */
package app.crypto

import au.com.valrevan.encryption.EncryptionException

interface Encryptor {
    @Throws(EncryptionException::class)
    fun encrypt(string: String): String

    @Throws(EncryptionException::class)
    fun decrypt(string: String): String
}
