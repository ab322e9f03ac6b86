/*
 * Five mutually exclusive values summarising one card's overall status.
 */
package au.com.valrevan.repository.accounts.model

enum class CardOverallStatus {
    NO_CARD,
    INACTIVE_CARD,
    LOCKED_CARD,
    ACTIVE_AND_UNLOCKED_CARD,
    EXPIRED_CARD
}
