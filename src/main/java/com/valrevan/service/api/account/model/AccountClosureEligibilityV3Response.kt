package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The v3 closure eligibility answer, with its payload under "data"; null when absent.
 */
data class AccountClosureEligibilityV3Response(
    @SerializedName("data") var data: AccountClosureEligibilityV3Data? = null
) : Serializable
