package com.valrevan.service.api.wealth.model.superannuation

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto
import java.math.BigDecimal

/**
 * A super account's balance components and insured benefits. Any amount may be missing.
 */
data class WealthDetailsSuperDto(
    @SerializedName("superDetails") val superDetails: SuperDetailsDto? = null
) : Dto() {

    /** The components of the balance and the benefits on death and disability. */
    data class SuperDetailsDto(
        @SerializedName("totalWithdrawalBalance") val totalWithdrawalBalance: BigDecimal? = null,
        @SerializedName("preserved") val preserved: BigDecimal? = null,
        @SerializedName("restrictedNonPreserved") val restrictedNonPreserved: BigDecimal? = null,
        @SerializedName("unrestrictedNonPreserved") val unrestrictedNonPreserved: BigDecimal? = null,
        @SerializedName("taxFreeComponent") val taxFreeComponent: BigDecimal? = null,
        @SerializedName("taxableComponent") val taxableComponent: BigDecimal? = null,
        @SerializedName("accrualForEarningsTax") val accrualForEarningsTax: BigDecimal? = null,
        @SerializedName("deathBenefit") val deathBenefit: BigDecimal? = null,
        @SerializedName("disabilityBenefit") val disabilityBenefit: BigDecimal? = null
    )
}
