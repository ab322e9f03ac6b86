/*
 * Defines a fixed error dialog as MessageContent, with each text and icon held as an integer
 * resource id.
 */
package termdeposit.ui

import Is.FeatureStringIds
import Js.IconResources

internal enum class GenericErrorMessage(
    override val title: Int? = null,
    override val icon: Int,
    override val header: Int,
    override val message: Int? = null,
    override val linkIcon: Int = IconResources.default_link_icon,
    override val externalLink: Int? = null,
    override val primaryCta: DialogAction,
    override val secondaryCta: DialogAction? = null,
) : MessageContent {

    /**
     * Retry is the primary action and going back to accounts the secondary; title, message and
     * external link stay null.
     */
    GENERIC_ERROR(
        icon = FeatureStringIds.error_icon,
        header = CustomerSearchUiState.generic_error_header,
        primaryCta = DialogAction.TRY_AGAIN,
        secondaryCta = DialogAction.GO_TO_ACCOUNTS
    ),
}
