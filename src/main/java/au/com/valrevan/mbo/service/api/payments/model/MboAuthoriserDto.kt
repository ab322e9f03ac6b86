/*
 * Models one authoriser entry and decides whether it counts as a valid authoriser. Alternate Gson
 * keys let the class read either authoriser_id, authoriser_name and level, or id, name and
 * authorisation_level. isValidAuthoriser turns the raw level string into an AuthorisationLevel and
 * also checks the failed business rules.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboAuthoriserDto(
    @SerializedName("activity_id")
    val activityId: String? = null,
    @SerializedName(value = "authoriser_id", alternate = ["id"])
    val authoriserId: String? = null,
    @SerializedName(value = "authoriser_name", alternate = ["name"])
    val authoriserName: String? = null,
    @SerializedName(value = "level", alternate = ["authorisation_level"])
    val authorisationLevel: String? = null,
    @SerializedName("failed_business_rules")
    val failedBusinessRules: List<MboFailedBusinessRuleDto>? = null
) : Serializable {

    /**
     * True only when the level is exactly SOLE_AUTH or DUAL_AUTH and failedBusinessRules is null
     * or empty. For example, level "sole_auth" finds no enum match, so the result is false.
     */
    fun isValidAuthoriser() =

        AuthorisationLevel.toAuthorisationLevel(authorisationLevel) in listOf(AuthorisationLevel.SOLE_AUTH, AuthorisationLevel.DUAL_AUTH)
            && failedBusinessRules.isNullOrEmpty()


    enum class AuthorisationLevel(val value: String) {
        SOLE_AUTH("SOLE_AUTH"),
        DUAL_AUTH("DUAL_AUTH"),
        ;

        companion object {
            fun fromValue(value: String): AuthorisationLevel? {
                return values().firstOrNull { it.value == value }
            }

            /**
             * A null input returns null without any lookup, and an unmatched string returns null
             * through fromValue.
             */
            fun toAuthorisationLevel(authorisationLevel: String?): AuthorisationLevel? {
                return authorisationLevel?.let { fromValue(authorisationLevel) }
            }
        }
    }
}
