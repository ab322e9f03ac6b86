/*
 * Gson maps the JSON keys favouriteAccounts and allAccounts onto two nullable AccountsPage values,
 * leaving each null when its key is absent.
 */
package au.com.valrevan.mbo.repository.account.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboDashboardAccounts(
    @SerializedName("favouriteAccounts")
    val favouriteAccounts: AccountsPage?,

    @SerializedName("allAccounts")
    val allAccounts: AccountsPage?
) : Serializable
