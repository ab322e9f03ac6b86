/*
 * Holds only a beneficiary's addressee name, mutable and nullable, serialized by Gson under
 * addressee_name.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboOpenAccountNewBeneficiaryAddresseeDto (
        @SerializedName("addressee_name")
        var addresseeName: String? = null
) : Serializable
