package au.com.valrevan.repository.termdeposit.model

import Kx.t_2
import Kx.T
import Kx.O
import Kx.Q
import Kx.R
import java.io.Serializable

/**
 * isDirty and syncedStatus are worked out on each read from the dates; the *Original strings play
 * no part in them. A null executionDate gives PAST, never IMPOSSIBLE.
 */
data class TermMaturityZonedDate(
    val maturityCutoffTime: t_2, // date time cut off
    val omniChannelDate: t_2,
    val executionDate: t_2? = null,
    val accountFacilitiesDateOriginal: String = "",
    val instructionDateOriginal: String = "",
    val executionDateOriginal: String = "",
) : Serializable {
    /**
     * Whether the omni channel date is after the maturity cutoff date
     */
    val isDirty get(): Boolean = omniChannelDate.T().O(maturityCutoffTime.T())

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
        executionDate?.T()?.R(maturityCutoffTime.T()) == true

    /**
     * Does the execution date precede the maturity cutoff date
     */
    private fun isExecutionDateOlderThanAccountFacilitiesMaturityDate(): Boolean =
        executionDate?.T()?.Q(maturityCutoffTime.T()) == true
}
