package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable
import org.threeten.bp.ZonedDateTime

/**
 * isDirty and syncedStatus are worked out on each read from the dates; the *Original strings play
 * no part in them. A null executionDate gives PAST, never IMPOSSIBLE.
 */
data class TermMaturityZonedDate(
    val maturityCutoffTime: ZonedDateTime, // date time cut off
    val omniChannelDate: ZonedDateTime,
    val executionDate: ZonedDateTime? = null,
    val accountFacilitiesDateOriginal: String = "",
    val instructionDateOriginal: String = "",
    val executionDateOriginal: String = "",
) : Serializable {
    /**
     * Whether the omni channel date is after the maturity cutoff date
     */
    val isDirty get(): Boolean = omniChannelDate.toLocalDate().isAfter(maturityCutoffTime.toLocalDate())

    /**
     * PAST when there is no execution date or it precedes the maturity cutoff date,
     * CURRENT when it falls on that date, IMPOSSIBLE otherwise.
     */
    val syncedStatus get(): TermMaturityInstructionSyncedStatus =
        if (executionDate == null || isExecutionDateOlderThanAccountFacilitiesMaturityDate()) TermMaturityInstructionSyncedStatus.PAST
        else if (isExecutionDateEqualToAccountFacilitiesMaturityDate()) TermMaturityInstructionSyncedStatus.CURRENT
        else TermMaturityInstructionSyncedStatus.IMPOSSIBLE

    /**
     * Does the execution date fall on the maturity cutoff date
     */
    private fun isExecutionDateEqualToAccountFacilitiesMaturityDate(): Boolean =
        executionDate?.toLocalDate()?.isEqual(maturityCutoffTime.toLocalDate()) == true

    /**
     * Does the execution date precede the maturity cutoff date
     */
    private fun isExecutionDateOlderThanAccountFacilitiesMaturityDate(): Boolean =
        executionDate?.toLocalDate()?.isBefore(maturityCutoffTime.toLocalDate()) == true
}
