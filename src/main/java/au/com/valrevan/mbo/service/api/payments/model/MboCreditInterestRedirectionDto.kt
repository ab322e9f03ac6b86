/*
 * Holds the redirection type as the raw JSON string and converts it to RedirectionType only on
 * request, so values that match no entry still deserialize.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboCreditInterestRedirectionDto(
    @SerializedName("redirection_type") val redirectionType: String? = null,
    @SerializedName("party_name") val partyName: String? = null,
    @SerializedName("account_identification_issuer") val accountIdentificationIssuer: String? = null,
    @SerializedName("account_identification") val accountIdentification: String? = null
) : Serializable {

    /**
     * Returns null when the field is absent or matches no entry; for example "MOVE_AT_CALL" gives
     * MOVE_AT_CALL, but "move_at_call" gives null.
     */
    fun getRedirectionTypeEnum(): RedirectionType? =
        redirectionType?.let { RedirectionType.fromValue(it) }

    enum class RedirectionType(val value: String) {
        REINVEST_SAME_TERM("REINVEST_SAME_TERM"),
        MOVE_AT_CALL("MOVE_AT_CALL"),
        REINVEST_TO_SAME_ACCOUNT("REINVEST_TO_SAME_ACCOUNT"),
        TRANSFER_TO_ACCOUNT("TRANSFER_TO_ACCOUNT");

        companion object {
            /**
             * Searches entries linearly with a case-sensitive match; each value equals its
             * constant's name.
             */
            fun fromValue(value: String): RedirectionType? = entries.find { it.value == value }
        }
    }
}
