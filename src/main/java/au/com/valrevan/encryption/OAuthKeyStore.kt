/*
 * Contract for per-type EC signing key pairs kept in a key store, with signing done by their
 * private halves; failures come back as typed Left values instead of being thrown.
 */
package au.com.valrevan.encryption

import arrow.core.Either
import java.security.PublicKey

interface OAuthKeyStore {
    /**
     * Each alias names one stored key pair, so the two types never share a key.
     */
    enum class KeyType(val alias: String) {
        PIN("pin_oauth_alias"),
        BIOMETRIC("biometric_oauth_alias")
    }

    fun getOrCreateKeyPair(type: KeyType): Either<OAuthKeyStoreImpl.KeyError, PublicKey>

    /**
     * Callers of the interface get withTimeout true unless they say otherwise.
     */
    fun generateNewKeyPair(type: KeyType, withTimeout: Boolean = true): Either<OAuthKeyStoreImpl.KeyError, PublicKey>

    fun getPublicKey(type: KeyType): Either<OAuthKeyStoreImpl.GetKeyError, PublicKey>

    fun sign(type: KeyType, data: ByteArray): Either<OAuthKeyStoreImpl.SignatureError, ByteArray>

    fun deleteKey(type: KeyType): Either<OAuthKeyStoreImpl.KeyError, Unit>

    class SigningException(message: String, cause: Throwable?) : Exception(message, cause)
}
