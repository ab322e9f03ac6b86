/*
 * Holds a tax file number and exemption code, parcelable for Android and mapped by Gson to
 * snake_case JSON keys.
 */
package au.com.valrevan.repository.accounts.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TaxDetailsType(

        @field:SerializedName("tax_file_number")
        val taxFileNumber: String? = null,

        @field:SerializedName("tax_exemption_code")
        val taxExemptionCode: String? = null
) : Parcelable
