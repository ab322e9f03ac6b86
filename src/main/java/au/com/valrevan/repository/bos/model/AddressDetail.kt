/*
 * Holds the parts of a postal address as optional strings, each defaulting to null so any subset
 * can be built by name; whole-address raw and formatted forms sit beside the split parts.
 */
package au.com.valrevan.repository.bos.model

data class AddressDetail(
    val unit: String? = null,
    val number: String? = null,
    val street: String? = null,
    val city: String? = null,
    val postalCode: String? = null,
    val state: String? = null,
    val country: String? = null,
    val countryName: String? = null,
    val unformattedAddress: String? = null,
    val formattedRawAddress: String? = null,
    val level: String? = null,
    val entrance: String? = null,
    val suburb: String? = null,
    val island: String? = null,
    val house: String? = null,
    val stateDistrict: String? = null
)
