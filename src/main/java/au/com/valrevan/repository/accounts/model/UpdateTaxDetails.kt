/*
 * Holds the tax details to apply and the accounts to apply them to, each under its Gson JSON key;
 * both default to null so either can be left out.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateTaxDetails(
    @SerializedName("tax_details") val taxDetailsType: TaxDetailsType? = null,
    @SerializedName("accounts") val accountsToUpdate: List<AccountToUpdate>? = null,
) : Parcelable {
    companion object {
        const val EXEMPTION_CODE_SOCIAL_SECURITY = "444444441"
        const val EXEMPTION_CODE_OTHER = "444444442"
    }
}
