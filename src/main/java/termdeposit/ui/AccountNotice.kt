/*
 * Defines three term deposit notices as enum constants that carry MessageContent values; each sets
 * only a header and message string id and takes the notice icon, the external-link icon, a Close
 * primary action and no title, link or secondary action from the constructor defaults.
 */
package termdeposit.ui

import features.FeatureStringIds
import icons.IconResources

/**
 * Enum representing different types of account notices.
 */
enum class AccountNotice(
    override val title: Int? = null,
    override val icon: Int = FeatureStringIds.noticeIcon,
    override val header: Int,
    override val message: Int? = null,
    override val linkIcon: Int = IconResources.externalLinkIcon,
    override val externalLink: Int? = null,
    override val primaryCta: DialogAction = DialogAction.CLOSE,
    override val secondaryCta: DialogAction? = null
) : MessageContent{

    /**
     * A new constant needs at least a header, the one parameter without a default.
     */
    MATURITY_INFLIGHT_GRACE_INSTRUCTION(
        header = NoticeStrings.maturityInflightGraceInstructionHeader,
        message = NoticeStrings.maturityInflightGraceInstructionMessage
    ),
    MATURITY_UPDATE_NOT_ALLOWED(
        header = NoticeStrings.maturityUpdateNotAllowedHeader,
        message = NoticeStrings.maturityUpdateNotAllowedMessage
    ),
    PENDING_ACCOUNT_CLOSURE(
        header = NoticeStrings.pendingAccountClosureHeader,
        message = NoticeStrings.pendingAccountClosureMessage
    )
}
