/*
 * Enum of banner contents implementing MessageContent, like TdBanner but with an extra linkIcon
 * that defaults to the shared link icon.
 */
package termdeposit.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import feature.FeatureStringIds
import icons.IconResources

enum class TdBannerWithLink(
    @StringRes override val title: Int? = null,
    @DrawableRes override val icon: Int = FeatureStringIds.defaultIcon,
    @StringRes override val header: Int,
    @StringRes override val message: Int? = null,
    @DrawableRes override val linkIcon: Int = IconResources.linkIcon,
    @StringRes override val externalLink: Int? = null,
    override val primaryCta: DialogAction = DialogAction.CLOSE,
    override val secondaryCta: DialogAction? = null,
) : MessageContent {
    /**
     * Takes the with-link header and message resources, but externalLink stays null because only
     * the header and message are passed.
     */
    OUTSIDE_OF_GRACE_PERIOD(
        header = CustomerSearchUiState.outsideGracePeriodWithLinkHeader,
        message = CustomerSearchUiState.outsideGracePeriodWithLinkMessage,
    ),

    /**
     * Uses the same header and message resources as TdBanner.PENDING_ACCOUNT_CLOSURE.
     */
    PENDING_ACCOUNT_CLOSURE(
        header = CustomerSearchUiState.pendingAccountClosureHeader,
        message = CustomerSearchUiState.pendingAccountClosureMessage,
    ),
}
