/*
 * Gson maps the payee by its snake_case keys; the name and the nested address and contact objects
 * each stay null when their key is absent.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The payee of an international credit transfer.
 */
data class BbIttCdtTrfCreditor(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("postal_address")
    var postalAddress: PostalAddress? = null,
    @SerializedName("contact_details")
    var contactDetails: ContactDetails? = null
) : Serializable {

    /**
     * The contact object carries only a mobile number.
     */
    data class ContactDetails(
        @SerializedName("mobile_number")
        var mobileNumber: String? = null
    ) : Serializable
}
