/*
 * Serializable selection state for one country phone extension, with its selection time.
 */
package app.contact

import au.com.valrevan.repository.user.model.CountryPhoneExtension
import java.io.Serializable

data class CountrySelectable internal constructor(
        val isSelected: Boolean = false,
        val timeSelected: Long = 0,
        val countryDetails: CountryPhoneExtension
) : Serializable
