/*
 * Lists the maturity dialogs as MessageContent; every entry sets only a header and message, so
 * each shows the info icon with Close as its only action and no link.
 */
package termdeposit.ui

import Is.FeatureStringIds
import Js.IconResources

internal enum class MaturityMessage(
    override val title: Int? = null,
    override val icon: Int = FeatureStringIds.info_icon,
    override val header: Int,
    override val message: Int? = null,
    override val linkIcon: Int = IconResources.default_link_icon,
    override val externalLink: Int? = null,
    override val primaryCta: DialogAction = DialogAction.CLOSE,
    override val secondaryCta: DialogAction? = null,
) : MessageContent {

    MATURITY_INFLIGHT_GRACE_INSTRUCTION(
        header = CustomerSearchUiState.inflight_grace_instruction_header,
        message = CustomerSearchUiState.inflight_grace_instruction_message,
    ),
    MATURITY_UPDATE_NOT_ALLOWED(
        header = CustomerSearchUiState.update_not_allowed_header,
        message = CustomerSearchUiState.update_not_allowed_message
    ),
    /**
     * Shares its name with a GracePeriodMessage entry but uses different resources and closes
     * instead of returning to accounts; the two are told apart by their enum type.
     */
    PENDING_ACCOUNT_CLOSURE(
        header = CustomerSearchUiState.maturity_pending_closure_header,
        message = CustomerSearchUiState.maturity_pending_closure_message,
    )
}
