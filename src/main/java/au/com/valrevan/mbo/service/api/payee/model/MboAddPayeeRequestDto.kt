package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Request DTO for adding a payee.
 *
 * - [payeeType] and [nickname] are required.
 * - [bankAccount], [bpayBiller] and [payeeId] are nullable.
 */
data class MboAddPayeeRequestDto(
    @SerializedName("payee_type") val payeeType: String,
    @SerializedName("nickname") val nickname: String,
    @SerializedName("bank_account") val bankAccount: MboAddPayeeBankAccountDto? = null,
    @SerializedName("bpay_biller") val bpayBiller: MboAddPayeeBpayBillerDto? = null,
    @SerializedName("payee_id") val payeeId: String? = null,
) : Serializable
