/*
 * Maps each pending account state to string resource ids for its status pill, its requirement text
 * and optional info text, plus a flag that is true for exactly four states.
 */
package app.inject.pending

import androidx.annotation.StringRes
import app.codes4.PendingStrings

enum class PendingStatusType(
    @StringRes
    val statusPill: Int,
    val isWarning: Boolean,
    @StringRes
    val requirement: Int,
    @StringRes
    val info: Int? = null,
) {
    /**
     * Both invite states share the pill and requirement text and differ only in info text.
     */
    INVITE_NEW_JOINT_PENDING_APPROVAL(
        statusPill = PendingStrings.jointWarningStatusPill,
        isWarning = true,
        requirement = PendingStrings.inviteJointRequirement,
        info = PendingStrings.inviteNewJointInfo
    ),
    INVITE_EXISTING_JOINT_PENDING_APPROVAL(
        statusPill = PendingStrings.jointWarningStatusPill,
        isWarning = true,
        requirement = PendingStrings.inviteJointRequirement,
        info = PendingStrings.inviteExistingJointInfo
    ),
    /**
     * This state, PRIMARY_PENDING_APPROVAL and APPLICATION_PENDING_PROCESSING give no info, so
     * info stays null and callers must handle that.
     */
    JOINT_PENDING_APPROVAL(
        statusPill = PendingStrings.pendingApprovalStatusPill,
        isWarning = false,
        requirement = PendingStrings.jointPendingApprovalRequirement,
    ),
    PRIMARY_PENDING_APPROVAL(
        statusPill = PendingStrings.pendingApprovalStatusPill,
        isWarning = false,
        requirement = PendingStrings.primaryPendingApprovalRequirement,
    ),
    /**
     * Joint EV reuses the joint warning pill of the invite states, while primary EV has a pill of
     * its own.
     */
    JOINT_PENDING_EV(
        statusPill = PendingStrings.jointWarningStatusPill,
        isWarning = true,
        requirement = PendingStrings.jointPendingEvRequirement,
        info = PendingStrings.jointPendingEvInfo
    ),
    PRIMARY_PENDING_EV(
        statusPill = PendingStrings.primaryPendingEvStatusPill,
        isWarning = true,
        requirement = PendingStrings.primaryPendingEvRequirement,
        info = PendingStrings.primaryPendingEvInfo
    ),
    APPLICATION_PENDING_PROCESSING(
        statusPill = PendingStrings.pendingProcessingStatusPill,
        isWarning = false,
        requirement = PendingStrings.pendingProcessingRequirement
    )
}
