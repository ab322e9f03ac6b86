package com.valrevan.service.api.wealth.model.personal

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * A wealth account's personal details: the account, its holder and adviser, and the holder's
 * addresses. Any field may be missing.
 */
data class WealthDetailsPersonalDto(
    @SerializedName("accountDetails") val accountDetails: AccountDetailsDto? = null
) : Dto() {

    /** The account with its holder's and adviser's contact details. */
    data class AccountDetailsDto(
        @SerializedName("offerName") val offerName: String? = null,
        @SerializedName("dealerName") val dealerName: String? = null,
        @SerializedName("accountName") val accountName: String? = null,
        @SerializedName("contactName") val contactName: String? = null,
        @SerializedName("accountType") val accountType: String? = null,
        @SerializedName("adviserEmail") val adviserEmail: String? = null,
        @SerializedName("dateOfBirth") val dateOfBirth: String? = null,
        @SerializedName("adviserPhone") val adviserPhone: String? = null,
        @SerializedName("accountNumber") val accountNumber: String? = null,
        @SerializedName("holderIdNumber") val holderIdNumber: String? = null,
        @SerializedName("tfnstatusDescription") val tfnstatusDescription: String? = null,
        @SerializedName("emailAddress") val emailAddress: String? = null,
        @SerializedName("contactTitle") val contactTitle: String? = null,
        @SerializedName("ttr") val ttr: Boolean? = null,
        @SerializedName("mailingAddress") val mailingAddress: AddressDto? = null,
        @SerializedName("service") val service: String? = null,
        @SerializedName("address") val wealthAddress: AddressDto? = null,
        @SerializedName("adviserName") val adviserName: String? = null
    )

    /** A postal address; primary marks the holder's main one. */
    data class AddressDto(
        @SerializedName("country") val country: String? = null,
        @SerializedName("postcode") val postcode: String? = null,
        @SerializedName("addressLine1") val addressLine1: String? = null,
        @SerializedName("suburb") val suburb: String? = null,
        @SerializedName("addressLine2") val addressLine2: String? = null,
        @SerializedName("addressLine3") val addressLine3: String? = null,
        @SerializedName("state") val state: String? = null,
        @SerializedName("primary") val primary: Boolean? = null
    )
}
