/*
 * Holds term lengths in days, formatted term text, and start and maturity date strings; Gson maps
 * each field from the m-prefixed JSON key named in its SerializedName annotation.
 */
package au.com.valrevan.repository.accounts.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Term(

    @SerializedName("mTermDays")
    var termDays: Int = 0,
    @SerializedName("mStartDate")
    var startDate: String? = null,
    @SerializedName("mRollOverTermFormatted")
    var rollOverTermFormatted: String? = null,
    @SerializedName("mTermFormatted")
    var termFormatted: String? = null,
    @SerializedName("mMaturityDate")
    var maturityDate: String? = null,
    @SerializedName("mRollOverTermDays")
    var rollOverTermDays: Int = 0

) : Serializable
