/*
 * Immutable, Java-serializable record of the phone, SMS code, OTP token, MAC and new-password
 * values, plus progress flags; every property has a default, so an empty instance is valid.
 */
package au.com.valrevan.recover.model

import java.io.Serializable

data class PasswordData(
    val mac: String? = null,
    val phoneNumber: String? = null,
    val formattedPhoneNumber: String? = null,
    val region: String = "AU",
    val smsCode: String? = null,
    val generatedOtpToken: String? = null,
    val validateOtpToken: String? = null,
    val newPassword: String? = null,
    // has clicked next
    val hasClickedNextOnMacScreen: Boolean = false,
    val nextStepPassphrase: Boolean = true,
    val userAuthorised: Boolean = false
) : Serializable
