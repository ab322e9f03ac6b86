package card.status

import androidx.compose.ui.unit.Dp
import icons.IconResources
import units.Dimens

/**
 * Enum class representing the type of status image for the card.
 *
 * @property iconId Resource ID of the icon.
 * @property startPadding Padding at the start (left) of the image.
 * @property topPadding Padding at the top of the image.
 * @property endPadding Padding at the end (right) of the image.
 * @property bottomPadding Padding at the bottom of the image.
 */
enum class CardStatusImage(
    val iconId: Int = 0,
    val startPadding: Dp = Dimens.of(8),
    val topPadding: Dp = Dimens.of(8),
    val endPadding: Dp = Dimens.of(8),
    val bottomPadding: Dp = Dimens.of(8),
) {
    /**
     * Default iconId 0, which CardDisplayStatus.ACTIVE and UNKNOWN also resolve to.
     */
    UNKNOWN(),
    INACTIVE(iconId = IconResources.inactiveIcon),
    BLOCKED_BY_CUSTOMER(iconId = IconResources.blockedByCustomerIcon),
    /**
     * Top 6 plus bottom 10 moves the icon up 2 while keeping the same 16 total vertical padding.
     */
    BLOCKED_BY_VALREVAN(
        iconId = IconResources.blockedByBankIcon,
        topPadding = Dimens.of(6),
        bottomPadding = Dimens.of(10)
    );
}
