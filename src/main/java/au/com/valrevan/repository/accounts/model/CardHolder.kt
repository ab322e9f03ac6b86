/*
 * Serializable card holder record whose fields Gson reads and writes under m-prefixed JSON names,
 * such as mAccountNumber.
 */
package au.com.valrevan.repository.accounts.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CardHolder(
    @SerializedName("mAccountNumber")
    var accountNumber: String?,
    @SerializedName("mAccountName")
    var accountName: String?,
    @SerializedName("mStatusDescription")
    var statusDescription: String?
) : Serializable
