/*
 * Gson-mapped, Serializable rollover term that pairs an optional value with an optional unit
 * string and is compared by both fields.
 */
package app.instruction

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RolloverTerm(
        @SerializedName("value")
        val value: Int?,
        @SerializedName("unit")
        val unit: String?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RolloverTerm) return false

        if (value != other.value) return false
        if (unit != other.unit) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, which keeps hashCode consistent with equals, where two nulls
        // count as equal.
        var result = value?.hashCode() ?: 0
        result = 31 * result + (unit?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "OmniTermDepositRolloverTerm(value=$value, unit=$unit)"
    }
}
