package card.status

/**
 * Simplified status of a Card
 *
 */
enum class CardDisplayStatus(
    /**
     * True if the card details can be viewed
     */
    val canViewDetails: Boolean = true,

    val isUiVisible: Boolean = false,

    /**
     * True if the card is locked, and cannot be used
     */
    val isLocked: Boolean = false,

    val pillStatus: CardPillInfo = CardPillInfo.NONE,

    val statusImageType: CardStatusImage = CardStatusImage.UNKNOWN
) {
    /**
     * The status is unknown
     */
    UNKNOWN(canViewDetails = false),

    /**
     * The card is active
     */
    ACTIVE,

    /**
     * It must be activated before it can be used.
     */
    INACTIVE(canViewDetails = false, isUiVisible = true, isLocked = false, pillStatus = CardPillInfo.INACTIVE, statusImageType = CardStatusImage.INACTIVE),

    /**
     * The customer has marked this card as blocked
     */
    BLOCKED_BY_CUSTOMER(isUiVisible = true, isLocked = true, pillStatus =CardPillInfo.BLOCKED_BY_CUSTOMER, statusImageType = CardStatusImage.BLOCKED_BY_CUSTOMER),

    /**
     * The bank has marked this card as blocked
     */
    BLOCKED_BY_VALREVAN(isUiVisible = true, isLocked = true,pillStatus = CardPillInfo.BLOCKED_BY_VALREVAN, statusImageType = CardStatusImage.BLOCKED_BY_VALREVAN);

    /**
     * Resolves through statusImageType, so ACTIVE and UNKNOWN both give 0, the
     * CardStatusImage.UNKNOWN default. Only INACTIVE and the two blocked states carry an icon, the
     * same states whose isUiVisible is true.
     */
    val statusImageId: Int get() = statusImageType.iconId
}
