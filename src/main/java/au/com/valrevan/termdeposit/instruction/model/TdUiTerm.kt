/*
 * Term deposit duration as a number and optional unit; formatting passes the unit's repository
 * type, or null when absent, to TermDepositDateFormatter.
 */
package au.com.valrevan.termdeposit.instruction.model

import termdeposit.TermDepositDateFormatter
import java.io.Serializable

data class TdUiTerm(
    val value: Int,
    val unit: TermDepositTimeUnitUiType? = null,
) : Serializable {
    fun yearMonthConjunctionFormat(): String = TermDepositDateFormatter.formatDuration(
        value = value,
        unit = unit?.omniChannelType
    )
}
