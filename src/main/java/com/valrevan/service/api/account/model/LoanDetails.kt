package com.valrevan.service.api.account.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Kept from shrinking so Gson can still bind the JSON key maturity_date.
 */
@Keep
data class LoanDetails(
    @SerializedName("maturity_date")
    val maturityDate: String? = null

)
