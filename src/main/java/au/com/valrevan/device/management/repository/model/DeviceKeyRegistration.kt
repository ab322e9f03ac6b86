/*
 * Holds one key type together with its public key, signature and signature payload strings.
 */
package au.com.valrevan.device.management.repository.model

import au.com.valrevan.encryption.OAuthKeyStore

data class DeviceKeyRegistration(
    val type: OAuthKeyStore.KeyType,
    val publicKey: String,
    val signature: String,
    val signaturePayload: String
)
