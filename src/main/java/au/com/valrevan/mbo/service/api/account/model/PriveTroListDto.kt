/*
 * Response data with one paged account connection under accounts.
 */
package au.com.valrevan.mbo.service.api.account.model

import com.google.gson.annotations.SerializedName

data class PriveTroListDto(

    @SerializedName("accounts")
    val accounts: AccountConnectionDto? = null

)
