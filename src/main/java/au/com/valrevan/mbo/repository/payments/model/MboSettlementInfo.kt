package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * How a payment is cleared. An unrecognised clearing system becomes null, as Gson does for an
 * unknown enum value.
 */
data class MboSettlementInfo(
    @SerializedName("clearingSystem") val clearingSystem: MboPayment.ClearingSystem? = null,
    @SerializedName("serviceLevel") val serviceLevel: String? = null
) : Serializable
