package com.valrevan.service.api.bos.model

/**
 * An address as the business search returns it, field for field what AddressDetail holds. Gson
 * reads each key by its property name; an absent key leaves the field null.
 */
data class AddressDetailDto(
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
