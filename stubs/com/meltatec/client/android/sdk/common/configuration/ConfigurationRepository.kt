// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.common.configuration.ConfigurationRepository (no registry serves the SDK): the configuration values the SDK's server sends; the stand-in reaches no server, so each value is the one set on the device, or the caller's default.
package com.meltatec.client.android.sdk.common.configuration

import java.util.concurrent.ConcurrentHashMap

class ConfigurationRepository {

    private val values = ConcurrentHashMap<String, String>()

    /** Sets the configuration value of [key]. */
    fun setString(key: String, value: String) {
        values[key] = value
    }

    /** The configuration value of [key], or [defaultValue] when none was set. */
    fun getString(key: String, defaultValue: String): String = values[key] ?: defaultValue
}
