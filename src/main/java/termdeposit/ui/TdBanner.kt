/*
 * Enum of banner contents implementing MessageContent, where each constant sets only its header
 * and message resource ids and inherits a default icon, no title, CLOSE as primary action and no
 * secondary action.
 */
package termdeposit.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import feature.FeatureStringIds

enum class TdBanner(
    @StringRes override val title: Int? = null,
    @DrawableRes override val icon: Int = FeatureStringIds.defaultIcon,
    @StringRes override val header: Int,
    @StringRes override val message: Int? = null,
    @StringRes override val externalLink: Int? = null,
    override val primaryCta: DialogAction = DialogAction.CLOSE,
    override val secondaryCta: DialogAction? = null,
) : MessageContent {
    /**
     * The only constant here that sets an external link resource.
     */
    OUTSIDE_OF_GRACE_PERIOD(
        header = CustomerSearchUiState.outsideGracePeriodHeader,
        message = CustomerSearchUiState.outsideGracePeriodMessage,
        externalLink = CustomerSearchUiState.outsideGracePeriodLink,
    ),

    /**
     * Leaves externalLink null, so this banner carries no link.
     */
    PENDING_ACCOUNT_CLOSURE(
        header = CustomerSearchUiState.pendingAccountClosureHeader,
        message = CustomerSearchUiState.pendingAccountClosureMessage,
    ),
}
