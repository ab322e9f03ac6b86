/*
 * Implements the key store contract with the Android Keystore, mapping each key type to one EC
 * signing key pair stored under its alias, so generating, reading, signing and deleting all
 * address the same entry. Every method loads a fresh keystore instance and either returns a result
 * or catches the exception. A caught exception is logged wrapped in a SigningException; the
 * checked failures listed for that method become a Left, and anything else is rethrown. Signing
 * goes through getSignature, which yields a Signature primed with the private key, and sign then
 * feeds the data into it. BIOMETRIC keys require user authentication, so signing with them can
 * fail until the user has authenticated.
 */
package au.com.valrevan.encryption

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.security.keystore.UserNotAuthenticatedException
import au.com.valrevan.encryption.OAuthKeyStore.KeyType
import au.com.valrevan.encryption.OAuthKeyStore.SigningException
import arrow.core.Either
import w3.EitherFactory
import logging.Logger2
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException

/**
 * The timeout is read only when a BIOMETRIC key is generated with withTimeout true, and values
 * below 1 are raised to 1.
 */
class OAuthKeyStoreImpl(private val biometricAuthenticationTimeoutSeconds: Int) : OAuthKeyStore {

    companion object {}

    override fun getOrCreateKeyPair(type: KeyType): Either<KeyError, PublicKey> {
        return try {
            // A keystore must be loaded before use; with the Android provider, load(null) opens it
            // without a file or password.
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            // A generated pair gets a certificate under its alias, so a null certificate here
            // means no key exists yet.
            val existingKey = keyStore.getCertificate(type.alias)?.publicKey
            // A key is generated only when none exists, and the default withTimeout of true is
            // used; a Left from generation is passed straight back.
            existingKey?.let { EitherFactory.success(it) } ?: generateNewKeyPair(type)
        } catch (e: Exception) {
            Logger2.e(SigningException("failed to create key or retrieve existing key", e))
            // Only these keystore-access exceptions become a KeyError; any other exception was
            // logged above and is rethrown.
            when (e) {
                is KeyStoreException,
                is NoSuchAlgorithmException,
                is IOException,
                is CertificateException -> EitherFactory.failure(KeyError(e))
                else -> throw e
            }
        }
    }

    override fun generateNewKeyPair(type: KeyType, withTimeout: Boolean): Either<KeyError, PublicKey> {
        try {
            // EC pairs made by the AndroidKeyStore provider are stored in it under the spec's
            // alias.
            val keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")

            // The key is limited to signing with SHA-256 digests, which matches the
            // SHA256withECDSA signature that getSignature builds.
            val keyGenParameterSpecBuilder = KeyGenParameterSpec.Builder(type.alias, KeyProperties.PURPOSE_SIGN)
                .apply { setDigests(KeyProperties.DIGEST_SHA256) }

            // PIN keys get no authentication requirement and can sign at any time.
            if (type == KeyType.BIOMETRIC) {
                keyGenParameterSpecBuilder.setUserAuthenticationRequired(true)
                // With withTimeout false, no validity window is set, so each signing operation
                // needs its own authentication.
                if (withTimeout) {
                    // Timeouts below one second are not supported; fall back to one second
                    val timeoutSeconds = if (biometricAuthenticationTimeoutSeconds < 1) {
                        Logger2.e(IllegalStateException("Biometrics key store implementation does not currently support timeout less than 1 second"))
                        1
                    } else {
                        biometricAuthenticationTimeoutSeconds
                    }
                    // API 30 and above take the timeout together with an auth type, here strong
                    // biometrics only, while older versions accept only a validity duration. For
                    // example, a timeout of 0 is logged and becomes 1, so authentication stays
                    // valid for one second, while 30 stays 30.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val authType = KeyProperties.AUTH_BIOMETRIC_STRONG
                        keyGenParameterSpecBuilder.setUserAuthenticationParameters(timeoutSeconds, authType)
                    } else {
                        keyGenParameterSpecBuilder.setUserAuthenticationValidityDurationSeconds(timeoutSeconds)
                    }
                }
            }

            // An unusable spec makes this throw InvalidAlgorithmParameterException, which is
            // mapped to a KeyError below.
            keyPairGenerator.initialize(keyGenParameterSpecBuilder.build())

            // Only the public half is returned; the private key stays inside the keystore.
            return EitherFactory.success(keyPairGenerator.generateKeyPair().public)
        } catch (e: Exception) {
            Logger2.e(SigningException("failed to create key", e))
            return when (e) {
                is NoSuchAlgorithmException,
                is NoSuchProviderException,
                is InvalidAlgorithmParameterException -> EitherFactory.failure(KeyError(e))
                else -> throw e
            }
        }
    }

    override fun getPublicKey(type: KeyType): Either<GetKeyError, PublicKey> {
        try {
            val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            keyStore.getCertificate(type.alias)?.publicKey?.let {
                return EitherFactory.success(it)
            }
            // An absent key is logged and then reported as KeyMissing, kept apart from Generic
            // failures that come from keystore exceptions.
            Logger2.e(KeyMissingException())
            return EitherFactory.failure(GetKeyError.KeyMissing())
        } catch (e: Exception) {
            Logger2.e(SigningException("failed to retrieve public key", e))
            return when (e) {
                is KeyStoreException,
                is NoSuchAlgorithmException,
                is IOException,
                is CertificateException -> EitherFactory.failure(GetKeyError.Generic(e))
                else -> throw e
            }
        }
    }

    override fun sign(type: KeyType, data: ByteArray): Either<SignatureError, ByteArray> {
        try {
            // Failures from getSignature, including a missing key and authentication errors,
            // arrive as a Left and are passed on unchanged.
            return when (val signatureResult = getSignature(type)) {
                is Either.Right -> {
                    val signature = signatureResult.value
                    // Calling update and then sign produces the ECDSA signature over the SHA-256
                    // digest of the whole data array.
                    signature.update(data)
                    Either.Right(signature.sign())
                }
                is Either.Left -> signatureResult
            }
        } catch (e: Exception) {
            // Only a SignatureException from update or sign is mapped here; anything else is
            // rethrown after logging.
            Logger2.e(SigningException("failed to sign", e))
            return when (e) {
                is SignatureException -> EitherFactory.failure(SignatureError.GenericSignatureError(e))
                else -> throw e
            }
        }
    }

    override fun deleteKey(type: KeyType): Either<KeyError, Unit> {
        try {
            // Once the entry is gone, a later getOrCreateKeyPair for the same type generates a
            // fresh pair.
            KeyStore.getInstance("AndroidKeyStore").run {
                load(null)
                deleteEntry(type.alias)
            }
            return EitherFactory.success(Unit)
        } catch (e: Exception) {
            Logger2.e(SigningException("failed to delete key", e))
            return when (e) {
                is KeyStoreException,
                is NoSuchAlgorithmException,
                is IOException,
                is CertificateException -> EitherFactory.failure(KeyError(e))
                else -> throw e
            }
        }
    }

    /**
     * Returns a Signature already initialized with the alias's private key, so the caller only
     * adds data; for a BIOMETRIC key, initSign is where the authentication state is enforced.
     */
    fun getSignature(type: KeyType): Either<SignatureError, Signature> {
        try {
            return KeyStore.getInstance("AndroidKeyStore").run {
                load(null)
                // Null protection parameters fetch the entry without a password, and an absent
                // alias yields null.
                val entry = getEntry(type.alias, null) as KeyStore.PrivateKeyEntry?
                if (entry == null) {
                    Logger2.e(KeyMissingException())
                    // This return exits getSignature directly from inside run and skips the
                    // success wrapping below.
                    return EitherFactory.failure(SignatureError.KeyMissing())
                }
                Signature.getInstance("SHA256withECDSA").apply {
                    initSign(entry.privateKey)
                }
            }.let {
                EitherFactory.success(it)
            }
        } catch (e: Exception) {
            Logger2.e(SigningException("failed to get signature", e))
            // Authentication and invalidation failures get their own error types, the other listed
            // exceptions fold into GenericSignatureError, and anything else is rethrown.
            val error = when (e) {
                is UserNotAuthenticatedException ->
                    SignatureError.UserNotBiometricAuthenticatedRecently(e)
                is KeyPermanentlyInvalidatedException ->
                    SignatureError.KeyPermanentlyInvalidated(e)
                is KeyStoreException,
                is NoSuchAlgorithmException,
                is UnrecoverableEntryException,
                is IOException,
                is CertificateException,
                is InvalidKeyException ->
                    SignatureError.GenericSignatureError(e)
                else -> throw e
            }
            return EitherFactory.failure(error)
        }
    }

    /**
     * KeyMissing carries no cause, while Generic wraps the keystore exception.
     */
    sealed class GetKeyError(cause: Exception?) : Exception(cause) {
        class KeyMissing : GetKeyError(null)
        class Generic(cause: Exception) : GetKeyError(cause)
    }

    /**
     * Every variant except KeyMissing wraps the exception that triggered it.
     */
    sealed class SignatureError(cause: Exception?) : Exception(cause) {
        class UserNotBiometricAuthenticatedRecently(cause: Exception) : SignatureError(cause)
        class KeyPermanentlyInvalidated(cause: Exception) : SignatureError(cause)
        class KeyMissing : SignatureError(null)
        class GenericSignatureError(cause: Exception) : SignatureError(cause)
    }

    /**
     * Used only for logging a missing key and never returned to callers.
     */
    class KeyMissingException : Exception()

    /**
     * Wraps the exceptions raised while creating, reading or deleting keys.
     */
    class KeyError(cause: Exception) : Exception(cause)

}
