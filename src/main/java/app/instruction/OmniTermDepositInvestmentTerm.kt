/*
 * Holds a term deposit's length as a number and unit, and formats both into a readable phrase.
 */
package app.instruction

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OmniTermDepositInvestmentTerm(
    @SerializedName("value")
    val value: Int?,
    @SerializedName("unit")
    val unit: String?
) : Serializable {
    /**
     * Returns null if either part is null; value 3 with unit "MONTH" gives "3 months", while value
     * 1 gives "1 month".
     */
    fun describe() = value?.let { intValue ->
        unit?.lowercase()?.let { "$intValue $it${if (intValue > 1) "s" else ""}" }
    }
}
