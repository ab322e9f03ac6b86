/*
 * Maps payment methods to and from the JSON codes DD and TRF.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName

enum class MboFilePaymentMethod {
    @SerializedName("DD")
    DIRECT_DEBIT,

    @SerializedName("TRF")
    CREDIT_TRANSFER
}
