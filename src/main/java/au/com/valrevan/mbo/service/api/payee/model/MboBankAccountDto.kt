package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// Bank-account object of a payee. All fields are nullable.
data class MboBankAccountDto(
    @SerializedName("account_number") val accountNumber: String? = null,
    @SerializedName("account_name") val accountName: String? = null,
    @SerializedName("bsb_code") val bsbCode: String? = null,
    @SerializedName("fi_code") val fiCode: String? = null,
) : Serializable
