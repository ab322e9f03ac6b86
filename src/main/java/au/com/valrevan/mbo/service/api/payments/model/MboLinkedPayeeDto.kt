/*
 * Pairs an optional sequence number with a nested payee, serialized by Gson under sequence_number
 * and payee.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboLinkedPayeeDto (
        @SerializedName("sequence_number")
        val sequenceNumber: Int? = null,
        @SerializedName("payee")
        val payee: MboPayeeDataDto? = null
) : Serializable
