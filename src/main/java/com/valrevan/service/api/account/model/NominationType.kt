/*
 * Gson reads the JSON values repayment, fee and car_loan as these three constants.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

enum class NominationType {
    @SerializedName("repayment")
    REPAYMENTS,

    @SerializedName("fee")
    FEES,

    @SerializedName("car_loan")
    CAR_LOAN

}
