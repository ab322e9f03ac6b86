/*
 * Gathers a device token by configuring the f_2 instance for the Activity with a Properties set
 * and calling collectInfo, then URL-encodes the result as UTF-8. Callers collect first and call
 * release afterwards, as CachedTokenProvider does. A failed encoding yields null.
 */
package app.token

import Ls.f_2

import android.app.Activity

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Properties

class RsaTokenCollector(private val activity: Activity) {

    // Configuration
    private var configuration = 0

    // Settable parameters
    private fun buildProperties(): Properties {
        return Properties().apply {
            // Properties stores strings, so the configuration Int is written as its text, which is
            // "0" because the field is never reassigned.
            setProperty("Configuration-key", "$configuration")
            setProperty("Timeout-key", "2")
            setProperty("Best-location-age-key", "3")
            setProperty("Max-location-age-key", "2")
            setProperty("Add-timestamp-key", "1")
            setProperty("HASH_PHONE_NUMBER_KEY", "1")
            setProperty("Max-accuracy-key", "50")
        }
    }

    fun release() {
        f_2.r(activity).j()
    }

    fun collectRsaToken(): String? {
        val encryptedDeviceProfileCollectorWrapper = f_2.r(activity)
            .apply {
                E(buildProperties())
            }
        val rsaToken = encryptedDeviceProfileCollectorWrapper.collectInfo()

        return urlEncode(rsaToken)
    }

    private fun urlEncode(rsaToken: String): String? {

        return try {
            URLEncoder.encode(rsaToken, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            null
        }
    }
}
