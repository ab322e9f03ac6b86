/*
 * Lists the grace period dialogs as MessageContent; unless an entry overrides them, each shows the
 * info icon and offers going back to accounts as its only action.
 */
package termdeposit.ui

import Is.FeatureStringIds
import Js.IconResources

internal enum class GracePeriodMessage(
    override val title: Int? = null,
    override val icon: Int = FeatureStringIds.info_icon,
    override val header: Int,
    override val message: Int? = null,
    override val linkIcon: Int = IconResources.default_link_icon,
    override val externalLink: Int? = null,
    override val primaryCta: DialogAction = DialogAction.GO_TO_ACCOUNTS,
    override val secondaryCta: DialogAction? = null,
) : MessageContent {

    /**
     * The only entry with an external link, so it also swaps in the external link icon.
     */
    OUTSIDE_OF_GRACE_PERIOD(
        header = CustomerSearchUiState.outside_grace_period_header,
        message = CustomerSearchUiState.outside_grace_period_message,
        linkIcon = IconResources.external_link_icon,
        externalLink = CustomerSearchUiState.outside_grace_period_link,
    ),
    PENDING_ACCOUNT_CLOSURE(
        header = CustomerSearchUiState.grace_pending_closure_header,
        message = CustomerSearchUiState.grace_pending_closure_message,
        primaryCta = DialogAction.GO_TO_ACCOUNTS,
    ),
}
