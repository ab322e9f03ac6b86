package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * BPAY-biller payload nested inside [MboAddPayeeRequestDto].
 *
 * - [crn] is optional and defaults to `null`.
 */
data class MboAddPayeeBpayBillerDto(
    @SerializedName("biller_code") val billerCode: String,
    @SerializedName("crn") val crn: String? = null,
    @SerializedName("variable_crn") val variableCrn: Boolean,
    @SerializedName("biller_short_name") val billerShortName: String,
    @SerializedName("full_name") val fullName: String,
) : Serializable
