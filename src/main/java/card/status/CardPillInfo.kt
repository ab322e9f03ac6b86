package card.status

import au.com.valrevan.R
import mqui.compose.PillStatus

/**
 * The pill shown on a card for its display status: whether it shows, its colouring and its label.
 */
enum class CardPillInfo(
    val showPill: Boolean = false,
    val pillStatus: PillStatus = PillStatus.DEFAULT,
    val labelRes: Int? = null,
) {
    /** No pill: the card is active or its status is unknown. */
    NONE,
    INACTIVE(showPill = true, pillStatus = PillStatus.WARNING, labelRes = R.string.cardPillInactive),
    BLOCKED_BY_CUSTOMER(showPill = true, pillStatus = PillStatus.NEGATIVE, labelRes = R.string.cardPillBlockedByCustomer),
    BLOCKED_BY_VALREVAN(showPill = true, pillStatus = PillStatus.NEGATIVE, labelRes = R.string.cardPillBlockedByBank),
}
