package app.chat6

/**
 * Reordering entries changes their ordinal values.
 */
enum class ApprovalStatus {
    PENDING,          // Not yet shown
    AWAITING_APPROVAL,// Shown and waiting for user input
    APPROVED,         // User approved
    DISCARDED,        // User discarded
    EXECUTED          // Action has been executed
}
