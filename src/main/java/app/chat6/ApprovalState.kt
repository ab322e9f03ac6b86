/*
 * Names the five approval states; declaration order fixes each ordinal.
 */
package app.chat6

enum class ApprovalState {
    PENDING,

    AWAITING_APPROVAL,

    APPROVED,

    DISCARDED,

    CONSUMED
}
