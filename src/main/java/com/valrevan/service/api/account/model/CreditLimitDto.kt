package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * A credit limit: a product's limit when read, an account's new lower limit when sent. The same
 * type is sent and comes back.
 */
class CreditLimitDto {
    @SerializedName("creditLimit")
    var creditLimit: BigDecimal? = null
}
