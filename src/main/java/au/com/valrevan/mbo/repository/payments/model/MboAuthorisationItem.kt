/*
 * Wraps the authoriser list Gson reads from the "authorisers" key; it stays null when absent.
 */
package au.com.valrevan.mbo.repository.payments.model

import com.google.gson.annotations.SerializedName

data class MboAuthorisationItem (
        @SerializedName("authorisers") val authorisers : List<MboAuthoriser>? = null
):java.io.Serializable
