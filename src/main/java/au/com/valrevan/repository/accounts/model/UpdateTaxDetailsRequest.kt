/*
 * Wraps UpdateTaxDetails under the "update_tax_details" JSON key as the outer request body; unlike
 * its fields, this one cannot be null.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateTaxDetailsRequest(
    @SerializedName("update_tax_details") val updateTaxDetails: UpdateTaxDetails,
) : Parcelable {
}
