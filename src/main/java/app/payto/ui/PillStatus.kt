/*
 * Statuses that StatusPill renders as pills; for UNKNOWN it renders nothing.
 */
package app.payto.ui

enum class PillStatus {
    ACTION_REQUIRED,
    ACTIVE,
    PAUSED,
    PENDING,
    CANCELLED,
    EXPIRED,
    UNKNOWN
}
