/*
 * Collects a new beneficiary's postal address, addressee, tax identification and skip flag for
 * Gson serialization; all of these are mutable and nullable.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * isLast has no SerializedName, so Gson uses the field's own name for it; unlike the other fields
 * it is non-null and defaults to false.
 */
data class MboOpenAccountNewBeneficiaryDto(
        @SerializedName("address")
        var address: PostalAddressDto? = null,
        @SerializedName("addressee")
        var addressee: MboOpenAccountNewBeneficiaryAddresseeDto? = null,
        @SerializedName("tax_identification_detail")
        var taxIdentificationDetail: String? = null,
        @SerializedName("tax_detail_provided")
        var taxDetailProvided: TaxDetailProvided? = null,
        @SerializedName("skipped")
        var skipped: Boolean? = null,
        var isLast: Boolean = false
) : Serializable
