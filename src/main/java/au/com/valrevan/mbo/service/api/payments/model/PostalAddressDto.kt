/*
 * Gson-mapped postal address whose parts are mutable and nullable, with a derived one-line form.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * fullAddress drops null and blank parts and joins the rest with ", " in the order line, town,
 * subdivision, post code, country; town "Perth" and post code "6000" alone give "Perth, 6000".
 */
data class PostalAddressDto(
    @SerializedName("country") var country: String? = null,
    @SerializedName("address_line") var addressLine: String? = null,
    @SerializedName("town_name") var townName: String? = null,
    @SerializedName("post_code") var postCode: String? = null,
    @SerializedName("country_subdivision") var countrySubdivision: String? = null
) : Serializable {

    /**
     * Returns the full address as a formatted string
     */
    val fullAddress: String
        get() = listOfNotNull(addressLine, townName, countrySubdivision, postCode, country)
            .filter { !it.isBlank() }
            .joinToString(", ")
}
