/*
 * Query parameters for fetching payees, where every field has a default so a bare instance is a
 * full request.
 */
package au.com.valrevan.mbo.service.api.payee.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboPayeeListRequestDto(
    @SerializedName("offset")
    val offset: Int = DEFAULT_OFFSET,
    @SerializedName("limit")
    val limit: Int = DEFAULT_LIMIT,
    @SerializedName("type")
    val type: String = DEFAULT_TYPE,
    @SerializedName("sort")
    val sort: String = DEFAULT_SORT
) : Serializable {
    companion object {
        const val DEFAULT_OFFSET = 0
        /**
         * The first page holds up to 1000 payees.
         */
        const val DEFAULT_LIMIT = 1000
        /**
         * Both payee types, comma-separated.
         */
        const val DEFAULT_TYPE = "bank_account,bpay_biller"
        /**
         * Field and direction are joined by a colon.
         */
        const val DEFAULT_SORT = "nickname:asc"
    }
}
