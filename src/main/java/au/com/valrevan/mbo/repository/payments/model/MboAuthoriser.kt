/*
 * Describes one authoriser's part in an activity: ids, name, level, status and any failed business
 * rules. Gson fills each field from the JSON key named in its SerializedName, and every field is
 * nullable with a null default.
 */
package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

data class MboAuthoriser (
        @SerializedName("activityId") val activityId : String? = null,
        @SerializedName("authoriserId") val authoriserId : String? = null,
        @SerializedName("authoriserName") val authoriserName : String? = null,
        @SerializedName("authorisationLevel") val authorisationLevel : String? = null,
        @SerializedName("status") val status : String? = null,
        @SerializedName("failedBusinessRules") val failedBusinessRules : List<String>? = null
): java.io.Serializable
