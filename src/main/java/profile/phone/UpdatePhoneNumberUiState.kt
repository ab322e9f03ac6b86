/*
 * Holds the phone screen's values as one Serializable object; null fields mean a value is not set,
 * and defaultCountry fills in a missing flag or dial code.
 */
package profile.phone

import au.com.valrevan.repository.user.model.CountryPhoneExtension
import java.io.Serializable

data class UpdatePhoneNumberUiState(
    val titleId: Int? = null,
    val phoneNumber: String? = null,
    val flagEmoji: String? = null,
    val dialCode: String? = null,
    val regionCode: String? = null,
    val errorMsgId: Int? = null,
    val showProgressBar: Boolean = false
) : Serializable {

    companion object {
        /**
         * This is the fallback read when flagEmoji or dialCode is null.
         */
        val defaultCountry = CountryPhoneExtension(
            "Australia",
            "\uD83C\uDDE6\uD83C\uDDFA",
            "AU",
            "+61",
        )
    }
}
