package au.com.valrevan.repository.trip.model

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.user.model.CountryPhoneExtension
import java.io.Serializable
import java.util.Date

/**
 * A trip the user is planning: the countries, the dates, the cards taken and how to reach the
 * user while away. The planner fills it step by step through copy(), starting from Trip().
 * contactType is "not_set" until the contact step sets "DEFAULT_EMAIL", "DEFAULT_PHONE" or
 * "PROVIDED"; phoneNumber holds the chosen
 * contact (an email address for "DEFAULT_EMAIL"), and phoneNumberEntered the number as typed
 * before it is complete. extremeRiskCountryCodes holds the codes of the countries that the
 * reference data rates "Extreme" risk, loaded when the planner opens.
 */
data class Trip(
    val selectedCountries: List<CountryPhoneExtension> = emptyList(),
    val dateStart: Date? = null,
    val dateEnd: Date? = null,
    val accountIdList: List<Account> = emptyList(),
    val contactType: String = "not_set",
    val phoneNumber: String? = null,
    val region: String? = null,
    val phoneNumberEntered: String? = null,
    val userName: String? = null,
    val expanded: Boolean = false,
    val extremeRiskCountryCodes: Set<String> = emptySet()
) : Serializable {

    /** The contact the user chose; null or blank until the contact step is done. */
    val contactDetail: String?
        get() = phoneNumber
}
