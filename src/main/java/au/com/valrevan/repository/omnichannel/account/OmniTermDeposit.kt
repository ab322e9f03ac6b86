/*
 * Holds a term deposit's maturity, rollover, grace period and interest details, mapped by Gson
 * from the serialized names, and builds display text from them. formatDescription reads the
 * instruction's description and inserts a rollover term phrase into it.
 */
package au.com.valrevan.repository.omnichannel.account

import app.instruction.DefaultInstructionDetails
import app.instruction.GracePeriodDetails2
import app.instruction.InterestPaymentInstructionDetails
import app.instruction.RolloverTerm
import app.instruction.TermDepositInvestmentTerm
import app.instruction.TermDepositMaturityInstructionDetails2
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OmniTermDeposit(
        @SerializedName(value = "maturityDate")
        val maturityDate: String? = null,
        @SerializedName(value = "investmentTerm")
        val investmentTerm: TermDepositInvestmentTerm? = null,
        @SerializedName(value = "instruction")
        val instruction: PriveTro.TermDepositMaturityInstruction? = null,
        @SerializedName(value = "rolloverTerm")
        val rolloverTerm: RolloverTerm? = null,
        @SerializedName(value = "startDate")
        val startDate: String? = null,
        @SerializedName(value = "gracePeriod")
        val gracePeriod: GracePeriodDetails2? = null,
        @SerializedName(value = "interestPaymentInstruction")
        val interestPaymentInstruction: InterestPaymentInstructionDetails? = null,
        @SerializedName(value = "maturityInstructions")
        val maturityInstructions: List<TermDepositMaturityInstructionDetails2>? = null,
        @SerializedName(value = "defaultInstruction")
        val defaultInstruction: DefaultInstructionDetails? = null

): Serializable {
    // Fills the rollover term (e.g. "3 months") into the instruction's description template
    fun formatDescription(): String? {
        // Stays null when the instruction or its description is absent, so callers get null rather
        // than empty text.
        var output: String? = null
        val description = instruction?.description
        if (description != null) {
            output = description
            var tmp: String? = null
            // Copying value and unit to locals lets the null checks below smart-cast them.
            val value = rolloverTerm?.value
            val unit = rolloverTerm?.unit
            if (rolloverTerm != null && value != null && unit != null) {
                    // Adds an s only above one: value 3 with unit Month gives 3 months, while
                    // value 1 gives 1 month.
                    tmp = "$value ${unit.lowercase()}${if (value>1) "s" else ""}"
            }
            // Without a complete rollover term the description comes back unformatted; otherwise
            // its format specifier takes the phrase, so Rolls over for %s becomes Rolls over for 3
            // months.
            if (tmp != null) {
                output = String.format(output, tmp)
            }
        }
        return output
    }
}
