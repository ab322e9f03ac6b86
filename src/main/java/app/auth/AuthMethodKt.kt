/*
 * Maps each KeyType to the lowercase key name used for it.
 */
package app.auth

import au.com.valrevan.encryption.OAuthKeyStore.KeyType

fun KeyType.toKeyName() : String {
    return when(this) {
        KeyType.PIN -> "pin"
        KeyType.BIOMETRIC -> "biometric"
    }
}
