package com.valrevan.service.api.wealth.model.insurance

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * The insurance cover held on a wealth account and whose cover it is; a missing list reads as
 * empty, and a bare instance stands for an account without cover.
 */
data class WealthDetailsInsuranceListDto(
    @SerializedName("partner") val partner: String? = null,
    @SerializedName("benefits") val beneficiaryList: List<InsuredBenefitDto> = emptyList()
) {
    /** One insured benefit: its type, the sum insured and the yearly premium. */
    data class InsuredBenefitDto(
        @SerializedName("benefitType") val benefitType: BenefitTypeDto? = null,
        @SerializedName("sumInsured") val sumInsured: BigDecimal? = null,
        @SerializedName("annualPremium") val annualPremium: BigDecimal? = null
    )

    /** The kind of benefit, as a code and its description. */
    data class BenefitTypeDto(
        @SerializedName("code") val code: String? = null,
        @SerializedName("description") val description: String? = null
    )
}
