/*
 * Contract for getting a keystore-backed cipher per key name and for deleting that key.
 */
package app.crypto2

import javax.crypto.Cipher

interface CryptographyManager {
    fun getCipher(keyName: String): Cipher?

    fun deleteKey(keyName: String)
}
