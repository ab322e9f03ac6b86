/*
 * Describes the content of a file-details screen as one of seven variants of a sealed state. The
 * base class holds a title, a subtitle, and an optional pill, total, transaction list and detail
 * list, so callers can read these fields from any variant. Each data-class variant overrides only
 * the fields it supplies and passes them up to the base. A field a variant omits reads as the base
 * default: null or an empty list.
 */
package au.com.valrevan.mbo.tasks.ui.model

import app.util3.ImmutableList

/**
 * Being sealed lets a when expression cover all variants exhaustively.
 */
internal sealed class MboFileDetailsUiState(
    open val title: String,
    open val subTitle: String,
    open val subTitlePill: String? = null,
    open val totalAmount: String? = null,
    open val transactions: ImmutableList<MboFileTransaction> = ImmutableList(emptyList()),
    open val details: ImmutableList<MboFileDetail> = ImmutableList(emptyList()),
) {
    /**
     * Only this variant can set subTitlePill. totalAmount has no default, so callers must pass it,
     * even when it is null.
     */
    internal data class GroupPaymentState(
        override val title: String,
        override val subTitle: String,
        override val subTitlePill: String? = null,
        override val totalAmount: String?,
        override val transactions: ImmutableList<MboFileTransaction> = ImmutableList(emptyList()),
    ) : MboFileDetailsUiState(
        title,
        subTitle,
        subTitlePill,
        totalAmount,
        transactions = transactions
    )

    /**
     * totalAmount and subTitlePill read as null, and details reads as an empty list.
     */
    internal data class ChequeState(
        override val title: String,
        override val subTitle: String,
        override val transactions: ImmutableList<MboFileTransaction> = ImmutableList(emptyList()),
    ) : MboFileDetailsUiState(title, subTitle, transactions = transactions)

    internal data class AbaState(
        override val title: String,
        override val subTitle: String,
        override val totalAmount: String?,
        override val transactions: ImmutableList<MboFileTransaction> = ImmutableList(emptyList()),
    ) : MboFileDetailsUiState(title, subTitle, transactions = transactions, totalAmount = totalAmount)

    /**
     * Supplies details instead of transactions, so transactions reads as empty.
     */
    internal data class IttPaymentState(
        override val title: String,
        override val subTitle: String,
        override val details: ImmutableList<MboFileDetail> = ImmutableList(emptyList()),
    ) : MboFileDetailsUiState(title, subTitle, details = details)

    /**
     * The banner flag and distributions exist only on this type, so reading them requires a type
     * check.
     */
    internal data class DistributionsState(
        override val title: String,
        override val subTitle: String,
        override val totalAmount: String?,
        val showDistributionInfoBanner: Boolean = false,
        val distributions: ImmutableList<MboDistributionSection> = ImmutableList(emptyList()),
    ) : MboFileDetailsUiState(title, subTitle, totalAmount = totalAmount)

    /**
     * Only the title and subtitle reach the base, so totalAmount is null and both base lists are
     * empty.
     */
    internal data class BeneficiaryState(
        override val title: String,
        override val subTitle: String,
        val beneficiaries: ImmutableList<MboBeneficiarySection> = ImmutableList(emptyList()),
    ) : MboFileDetailsUiState(title, subTitle)

    /**
     * Has the same fields as AbaState, but the generated equals compares classes, so the two are
     * never equal.
     */
    internal data class BPayState(
        override val title: String,
        override val subTitle: String,
        override val totalAmount: String?,
        override val transactions: ImmutableList<MboFileTransaction> = ImmutableList(emptyList()),
    ) : MboFileDetailsUiState(title, subTitle, transactions = transactions, totalAmount = totalAmount)
}
