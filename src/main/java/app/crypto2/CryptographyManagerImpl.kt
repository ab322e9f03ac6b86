/*
 * Supplies AES/CBC/PKCS7 ciphers backed by keys held in the Android keystore, one key per alias.
 * getCipher loads the keystore and generates a key the first time an alias is used. It returns a
 * cipher already initialised for encryption with that key. The key can be used only after the user
 * authenticates, with strong biometrics or the device credential, on each use. Most failures are
 * logged through ErrorLogger with the injected analytics and become a null result. deleteKey
 * removes the alias, so the next getCipher creates a fresh key.
 */
package app.crypto2

import analytics2.Analytics
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import app.logging.ErrorLogger
import java.security.InvalidAlgorithmParameterException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableKeyException
import java.security.InvalidKeyException
import java.security.cert.CertificateException
import java.io.IOException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey

class CryptographyManagerImpl(private val analytics: Analytics) : CryptographyManager {

    companion object {
        /**
         * Provider and keystore type used both to generate keys and to load the store, so keys
         * created in createKey are the ones getCipher reads back.
         */
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        /**
         * Transformation matching the CBC block mode and PKCS7 padding that createKey restricts
         * the key to.
         */
        private const val AES_CBC_PKCS7 = "AES/CBC/PKCS7Padding"
    }

    /**
     * Generates an AES key inside the keystore under the given alias, usable only to encrypt and
     * decrypt; callers ignore the returned object and read the key back by alias.
     */
    private fun createKey(keyStoreAlias: String): SecretKey {
        val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        val keyGenParameterSpecBuilder = KeyGenParameterSpec.Builder(
            keyStoreAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setUserAuthenticationRequired(true)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
        // On the older API a duration of -1 likewise requires authentication for every use of the
        // key.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
            // Before Android 11 the older validity-duration setting is used instead of setUserAuthenticationParameters
            @Suppress("DEPRECATION")
            keyGenParameterSpecBuilder.setUserAuthenticationValidityDurationSeconds(-1)
        } else {
            // A timeout of 0 requires authentication for every use, accepted from either a strong
            // biometric or the device credential.
            keyGenParameterSpecBuilder.setUserAuthenticationParameters(0, KeyProperties.AUTH_BIOMETRIC_STRONG or KeyProperties.AUTH_DEVICE_CREDENTIAL)
        }
        keyGenerator.init(keyGenParameterSpecBuilder.build())
        return keyGenerator.generateKey()
    }

    private fun loadKeyStore(): KeyStore =
        KeyStore.getInstance(ANDROID_KEY_STORE).apply { load(null) }

    override fun getCipher(keyName: String): Cipher? {
        try {
            val keyStore = loadKeyStore()
            // A key is created only for a missing alias; an existing key is reused, so an alias
            // keeps one key until deleteKey removes it.
            if (!keyStore.containsAlias(keyName)) {
                createKey(keyName)
                // The store is reloaded after generation, before the new entry is looked up by
                // alias.
                keyStore.load(null)
            }
            // No IV is passed, so in encrypt mode the provider picks one; anything that must later
            // decrypt has to take it from the returned cipher's iv.
            return Cipher.getInstance(AES_CBC_PKCS7).apply {
                init(Cipher.ENCRYPT_MODE, keyStore.getKey(keyName, null) as SecretKey)
            }
        } catch (e: KeyStoreException) {
            ErrorLogger.logThrowable(e, "CryptographyManagerImpl", "error", analytics)
        } catch (e: NoSuchAlgorithmException) {
            ErrorLogger.logThrowable(e, "CryptographyManagerImpl", "error", analytics)
        } catch (e: NoSuchProviderException) {
            ErrorLogger.logThrowable(e, "CryptographyManagerImpl", "error", analytics)
        } catch (e: InvalidAlgorithmParameterException) {
            ErrorLogger.logThrowable(e, "CryptographyManagerImpl", "error", analytics)
        } catch (e: CertificateException) {
            ErrorLogger.logThrowable(e, "CryptographyManagerImpl", "error", analytics)
        } catch (e: IOException) {
            ErrorLogger.logThrowable(e, "CryptographyManagerImpl", "error", analytics)
        } catch (e: NoSuchPaddingException) {
            ErrorLogger.logThrowable(e, "CryptographyManagerImpl", "error", analytics)
        } catch (e: KeyPermanentlyInvalidatedException) {
            // Caught before its supertype InvalidKeyException, so this branch wins; it is the only
            // failure rethrown, so the caller learns that the key can no longer be used.
            ErrorLogger.logThrowable(e, "CryptographyManagerImpl", "error", analytics)
            throw e
        } catch (e: UnrecoverableKeyException) {
            ErrorLogger.logThrowable(e, "CryptographyManagerImpl", "error", analytics)
        } catch (e: InvalidKeyException) {
            ErrorLogger.logThrowable(e, "CryptographyManagerImpl", "error", analytics)
        } catch (e: Exception) {
            // Catches anything the branches above miss, such as the cast failing when getKey
            // returns null.
            ErrorLogger.logThrowable(e, "CryptographyManagerImpl", "error", analytics)
        }
        // Reached only after a failure that was logged and not rethrown.
        return null
    }

    /**
     * Not wrapped in try, so keystore errors reach the caller; the next getCipher for this alias
     * generates a new key.
     */
    override fun deleteKey(keyName: String) {
        loadKeyStore().deleteEntry(keyName)
    }
}
