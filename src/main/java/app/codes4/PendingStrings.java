/*
 * Each field holds the R.string id named pending_ plus the field's name in snake case, with any
 * Pending word in the field name dropped.
 */
package app.codes4;

/**
 * String resources for the status pills, requirements and notes of pending account applications.
 */
public final class PendingStrings {
    public static int jointWarningStatusPill = R.string.pending_joint_warning_status_pill;
    public static int pendingApprovalStatusPill = R.string.pending_approval_status_pill;
    public static int pendingProcessingStatusPill = R.string.pending_processing_status_pill;
    /**
     * Traced: primaryPendingEvStatusPill drops Pending to give primary_ev_status_pill, and the
     * prefix makes pending_primary_ev_status_pill.
     */
    public static int primaryPendingEvStatusPill = R.string.pending_primary_ev_status_pill;
    /**
     * The new and existing joint holder cases each have their own info text, so the two can be
     * worded apart.
     */
    public static int inviteJointRequirement = R.string.pending_invite_joint_requirement;
    public static int inviteNewJointInfo = R.string.pending_invite_new_joint_info;
    public static int inviteExistingJointInfo = R.string.pending_invite_existing_joint_info;
    public static int jointPendingApprovalRequirement = R.string.pending_joint_approval_requirement;
    public static int primaryPendingApprovalRequirement = R.string.pending_primary_approval_requirement;
    public static int jointPendingEvRequirement = R.string.pending_joint_ev_requirement;
    public static int jointPendingEvInfo = R.string.pending_joint_ev_info;
    public static int primaryPendingEvRequirement = R.string.pending_primary_ev_requirement;
    public static int primaryPendingEvInfo = R.string.pending_primary_ev_info;
    public static int pendingProcessingRequirement = R.string.pending_processing_requirement;
}
