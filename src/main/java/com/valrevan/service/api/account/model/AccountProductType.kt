/*
 * Account product kinds, each mapped by Gson to a lowercase wire name. These names match the
 * product-type strings that the position balance functions compare against.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

enum class AccountProductType {
    @SerializedName("bsa")
    BSA,
    @SerializedName("cash")
    CASH,
    @SerializedName("credit_card")
    CREDIT_CARD,
    @SerializedName("mortgage")
    MORTGAGE,
    @SerializedName("offset")
    OFFSET,
    @SerializedName("savings")
    SAVINGS,
    @SerializedName("term_deposit")
    TERM_DEPOSIT,
    @SerializedName("transaction")
    TRANSACTION;
}
