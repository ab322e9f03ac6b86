/*
 * Holds one transaction that Gson sets by reflection; the private setter stops other code
 * reassigning it.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import com.google.gson.annotations.SerializedName

class MboTransactionDetailsDto {
    @SerializedName("transaction")
    var transaction: MboTransactionDto? = null
        private set
}
