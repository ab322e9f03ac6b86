/*
 * Response listing authorisers together with an overall status string. isAuthorised and
 * isInsufficientAuthority parse status through AuthoriseStatus. The enum's values come from the
 * companion constants, so the raw strings and the enum cannot drift apart.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboAuthorisersResponseDto(
    @SerializedName("authorisers")
    val authorisers: List<MboAuthoriserDto>? = null,
    @SerializedName("status")
    val status: String? = null
) : Serializable {

    /**
     * A null or unrecognised status makes both checks false. For example, "PENDING" maps to null.
     */
    fun isAuthorised() = AuthoriseStatus.toAuthoriseStatus(status) == AuthoriseStatus.AUTHORISED

    fun isInsufficientAuthority() = AuthoriseStatus.toAuthoriseStatus(status) == AuthoriseStatus.INSUFFICIENT_AUTHORITY

    enum class AuthoriseStatus(val value: String) {
        AUTHORISED(AUTHORISE_STATUS_AUTHORISED),
        INSUFFICIENT_AUTHORITY(AUTHORISE_STATUS_INSUFFICIENT_AUTHORITY),
        ;

        companion object {
            /**
             * The match is exact and case-sensitive, so "authorised" does not become AUTHORISED.
             */
            fun fromValue(value: String): AuthoriseStatus? {
                return AuthoriseStatus.values().firstOrNull { it.value == value }
            }

            fun toAuthoriseStatus(authoriseStatus: String?): AuthoriseStatus? {
                return authoriseStatus?.let { fromValue(authoriseStatus) }
            }
        }
    }

    companion object {
        const val AUTHORISE_STATUS_AUTHORISED = "AUTHORISED"
        const val AUTHORISE_STATUS_INSUFFICIENT_AUTHORITY = "INSUFFICIENT_AUTHORITY"
    }
}
