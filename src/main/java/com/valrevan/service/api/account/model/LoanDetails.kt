/*
 * Maps a loan's snake_case JSON date and purpose fields through Gson; @Keep stops code shrinking
 * from renaming the fields Gson fills by reflection, and the dates stay unparsed strings.
 */
package com.valrevan.service.api.account.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LoanDetails(
    @SerializedName("maturity_date")
    val maturityDate: String? = null,
    @SerializedName("purpose")
    val purpose: String? = null,
    @SerializedName("settlement_date")
    val settlementDate: String? = null,
    @SerializedName("fixed_rate_end_date")
    val fixedRateEndDate: String? = null,
    @SerializedName("interest_only_repayment_end_date")
    val interestOnlyRepaymentEndDate: String? = null

)
