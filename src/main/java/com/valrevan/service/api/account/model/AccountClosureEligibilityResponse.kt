/*
 * Wraps the closure eligibility data under the JSON key "data", which stays null when that key is
 * absent.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountClosureEligibilityResponse(
    @SerializedName("data") var data: AccountClosureEligibilityData? = null
) : Serializable
