/*
 * Gson-mapped, Serializable record of a biller's sequence number, nickname and long name; each
 * field is nullable.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboBillerInformationDto(
    @SerializedName("sequence_number") val sequenceNumber: Int? = null,
    @SerializedName("biller_nickname") val billerNickname: String? = null,
    @SerializedName("biller_long_name") val billerLongName: String? = null
) : Serializable
