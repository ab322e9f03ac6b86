package com.valrevan.service.api.wealth.model.beneficiary

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The beneficiaries nominated on a wealth account, with the kind of nomination; a missing list
 * reads as empty.
 */
data class WealthDetailsBeneficiaryListDto(
    @SerializedName("nominationType") val nominationType: String? = null,
    @SerializedName("beneficiaries") val beneficiaryList: List<BeneficiaryDto> = emptyList()
) {
    /** One nominated beneficiary and the share of the benefit they receive. */
    data class BeneficiaryDto(
        @SerializedName("name") val name: String? = null,
        @SerializedName("relationship") val relationship: String? = null,
        @SerializedName("percentage") val percentage: BigDecimal? = null,
        @SerializedName("dateOfBirth") val dateOfBirth: String? = null,
        @SerializedName("gender") val gender: String? = null
    )
}
