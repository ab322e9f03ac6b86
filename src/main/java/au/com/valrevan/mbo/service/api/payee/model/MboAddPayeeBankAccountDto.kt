package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Bank-account payload nested inside [MboAddPayeeRequestDto]. All fields are required.
 */
data class MboAddPayeeBankAccountDto(
    @SerializedName("account_number") val accountNumber: String,
    @SerializedName("account_name") val accountName: String,
    @SerializedName("bsb_code") val bsbCode: String,
    @SerializedName("fi_code") val fiCode: String,
) : Serializable
