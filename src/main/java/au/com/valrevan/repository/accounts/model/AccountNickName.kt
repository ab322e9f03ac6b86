/*
 * Serializable record that links an account id and account number to a nickname, stored under
 * m-prefixed JSON keys.
 */
package au.com.valrevan.repository.accounts.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AccountNickName(
    @SerializedName("mAccountId")
    val accountId: String,
    @SerializedName("mAccountNumber")
    val accountNumber: String,
    @SerializedName("mNickName")
    val nickName: String
) : Serializable
