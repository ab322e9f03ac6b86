package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName

/**
 * Add-payee response: [data] holds the payees, [error] the entries under `errors`.
 */
class MboAddPayeeResponseDtoWrapper(
    @SerializedName("data") var data: List<MboPayeeDto>? = null
) {
    /**
     * Maps the plural JSON key `errors`; stays null when the response sends none.
     */
    @SerializedName("errors")
    var error: List<MboAddPayeeErrorDto>? = null
}
