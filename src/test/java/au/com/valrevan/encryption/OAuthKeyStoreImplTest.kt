package au.com.valrevan.encryption

import arrow.core.Either
import org.junit.Assert.assertTrue
import org.junit.Test

/** Without an AndroidKeyStore provider, every key operation reports its typed failure as a Left. */
class OAuthKeyStoreImplTest {

    private val keyStore = OAuthKeyStoreImpl(biometricAuthenticationTimeoutSeconds = 30)

    @Test
    fun getPublicKeyWithoutAKeyStoreIsAGenericFailure() {
        val result = keyStore.getPublicKey(OAuthKeyStore.KeyType.PIN)

        assertTrue((result as Either.Left).value is OAuthKeyStoreImpl.GetKeyError.Generic)
    }

    @Test
    fun deleteKeyWithoutAKeyStoreIsAKeyError() {
        val result = keyStore.deleteKey(OAuthKeyStore.KeyType.BIOMETRIC)

        assertTrue(result is Either.Left)
    }
}
