/*
 * Holds the close-account request body; Gson maps each nullable property, null by default, to its
 * snake_case JSON key.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class CloseAccountRequestDto (
    @SerializedName("nominated_account")
    var nominatedAccount : NominatedAccountType? = null,
    @SerializedName("available_balance")
    var availableBalance: BigDecimal? = null,
    @SerializedName("payment_type")
    var paymentType: String? = null,
)
