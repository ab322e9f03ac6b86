/*
 * Holds a maturity date's display parts, its original date strings and two flags, and builds
 * localised text from them. The text methods read string resources, so they must run from
 * composable code; isMatured needs no Compose.
 */
package au.com.valrevan.termdeposit.instruction.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.resources5.R

import java.io.Serializable

data class TdMaturityUiDate(
    val displayDate: String = "",
    val displayTime: String = "",
    val timezone: String = "",

    val accountFacilitiesDateOriginal: String = "",
    val instructionDateOriginal: String = "",
    val executionDateOriginal: String = "",
    val isDirty: Boolean = false,
    val isPastCut: Boolean = false
): Serializable {
    @Composable
    fun formattedMaturityDate(): String {
        // A blank date gives an empty string rather than a resource with nothing filled in.
        return if (displayDate.isNotBlank())
            stringResource(
                R.string.localised_10_05_maturity_date,
                displayDate
            )
        else ""
    }

    /**
     * With displayDate "D", displayTime "T" and timezone "Z" this gives "D, T Z".
     */
    private val longDisplayText: String
        get() = "$displayDate, $displayTime $timezone"

    @Composable
    fun thingsYouShouldKnowLine1(): String {
        return stringResource(
            R.string.tdm_solution_2_why_this_amount_grace_period_text_1,
            longDisplayText
        )
    }

    @Composable
    fun thingsYouShouldKnowLine2(): String {
        return stringResource(
            R.string.tdm_solution_2_why_this_amount_grace_period_text_2,
            displayDate
        )
    }

    /**
     * True once either flag is set; matured only when isDirty or isPastCut.
     */
    fun isMatured(): Boolean = isDirty || isPastCut
}
