/*
 * Immutable UI state for the pending-account screen. The defaults give a primary-applicant view
 * with the status shown and with the progress bar, cancel button and bottom sheet hidden. The
 * term-deposit fields and the optional labels stay null until set. event holds at most one
 * PendingAccountEvent at a time.
 */
package pendingaccount

data class PendingAccountState(
    val title: String = "",
    val pendingStatusDetails: String = "",
    val isPrimaryApplicant: Boolean = true,
    val showStatus: Boolean = true,
    val statusLabel: String? = null,
    val jointApplicants: List<PendingApplicant> = listOf(),
    val primaryApplicant: PendingApplicant? = null,
    val showProgressBar: Boolean = false,
    val showCancelButton: Boolean = false,
    val showBottomSheet: Boolean = false,
    val tdDeposit: String? = null,
    val tdRate: Double? = null,
    val tdTerm: String? = null,
    val tdFrequency: String? = null,
    val tdOption: String? = null,
    val isPreCommencementJoint: Boolean = false,
    val preCommencementJointEmail: String? = null,
    val event: PendingAccountEvent? = null,
    val screenName: String? = null,
    val analyticsParams: List<Pair<String, String>> = emptyList(),
)
