/*
 * Lists the scope ids a TpaScopeDto can carry. Gson's SerializedName maps each constant to its
 * wire string, so JSON reads and writes that text rather than the constant name. A string that
 * matches no annotation does not map to any of these constants.
 */
package com.valrevan.service.api.tpa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class TpaScopeId : Serializable {
    @SerializedName("common:customer.basic:read")
    CUSTOMER_BASIC,
    @SerializedName("common:customer.detail:read")
    CUSTOMER_DETAIL,
    @SerializedName("bank:accounts.basic:read")
    ACCOUNT_BASIC,
    @SerializedName("bank:accounts.detail:read")
    ACCOUNT_DETAIL,
    @SerializedName("bank:transactions:read")
    TRANSACTION_READ,
    @SerializedName("bank:regular_payments:read")
    PAYMENTS,
    @SerializedName("bank:payees:read")
    PAYEES,
    /**
     * PROFILE and EMAIL serialize to single words, without the colon-separated form the other
     * constants use.
     */
    @SerializedName("profile")
    PROFILE,
    @SerializedName("email")
    EMAIL,
    @SerializedName("esi:accounts.basic:read")
    ESI_ACCOUNT_BASIC,
    @SerializedName("esi:transactions.basic:read")
    ESI_TRANSACTIONS_DETAIL_READ,
}
