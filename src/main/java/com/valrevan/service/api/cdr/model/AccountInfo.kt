package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * One account shared under a CDR consent. accountOwnership is the raw "JOINT" or "SOLE" string.
 */
data class AccountInfo(

    @SerializedName("resource_id") var resourceId: String? = null,

    @SerializedName("product_code") var productCode: String? = null,

    @SerializedName("account_ownership") var accountOwnership: String? = null,

    @SerializedName("name") var name: String? = null,

    @SerializedName("account_number") var accountNumber: String? = null,

    @SerializedName("account_bsb") var accountBsb: String? = null,

    @SerializedName("status") var status: String? = null,

    @SerializedName("data_sharing_status_enabled") var isDataSharingStatusEnabled: Boolean? = null,

    @SerializedName("disclosure_option_non_disclosure") var isDisclosureOptionNonDisclosure: Boolean? = null,

    @SerializedName("secondary") var isSecondary: Boolean? = null

) : Serializable
