// Stands for com.google.firebase.remoteconfig.FirebaseRemoteConfigValue (Firebase Remote Config, which Maven Central does not serve).
package com.google.firebase.remoteconfig

/**
 * One remote config value: its text and where it came from (0 static, 1 default, 2 remote, as in
 * the real library).
 */
class FirebaseRemoteConfigValue(private val value: String, private val source: Int) {

    fun asString(): String = value

    fun asBoolean(): Boolean = when (value.lowercase()) {
        "1", "true", "t", "yes", "y", "on" -> true
        else -> false
    }

    fun asLong(): Long = value.toLongOrNull() ?: 0L

    fun getSource(): Int = source
}
