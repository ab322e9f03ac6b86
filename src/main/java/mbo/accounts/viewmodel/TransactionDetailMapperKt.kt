/*
 * Turns a domain transaction and its attachments into the state for the transaction detail screen.
 * A header, a body and a title are built separately from the transaction's fields and combined at
 * the end. Callers can pass attachment items from an earlier mapping, so items with a matching
 * attachment id are reused instead of being rebuilt. Most nullable source fields become empty
 * strings or empty lists, so the screen state never holds null for those.
 */
package mbo.accounts.viewmodel

import accounts.ui.MboAttachmentItemData
import accounts.ui.TransactionDetailsBodyData
import accounts.ui.TransactionDetailsHeaderData
import app.accountdetails.MboTransactionDetailsScreenState
import app.category3.ExpenseCategoryMapper
import app.categories.TransactionTextFormatter
import app.resources5.TypeEightIds
import app.theme.colors.ColorIds
import app.util3.DateUtils.formatBalance
import app.util3.ImmutableList
import app.util3.ResourceProvider
import app.util3.normalizeText
import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDto
import app.core.nullIfBlank
import repository.parseIsoDateToPair

fun MboTransaction.MboAttachment.toAttachmentItem(): MboAttachmentItemData {
    // The default icon is used whenever the let yields null, as happens when there is no
    // attachment name.
    val iconRes = attachmentName?.let { TransactionTextFormatter.attachmentIconRes(it) }
        ?: TypeEightIds.typeEightId155
    return MboAttachmentItemData(
        attachmentId = attachmentId.orEmpty(),
        icon = iconRes,
        thumbnail = null,
        attachmentName = attachmentName.orEmpty()
    )
}

/**
 * When existingAttachmentItemDataList is null, every attachment is built fresh with a null
 * thumbnail.
 */
@Suppress("LongMethod")
fun MboTransaction.toTransactionDetail(
    stringProvider: ResourceProvider,
    isEditable: Boolean,
    existingAttachmentItemDataList: List<MboAttachmentItemData>?
): MboTransactionDetailsScreenState {
    // The title depends only on direction: money in gets one string resource, and every other case
    // gets the other.
    val statusStringId = if (isMoneyIn()) {
        ColorIds.colorLowerX
    } else {
        ColorIds.colorLowerY
    }

    // The amount is formatted with formatBalance, and an unparsable or missing date leaves
    // transactionDate null.
    val header = TransactionDetailsHeaderData(
        description = description?.value.orEmpty(),
        transactionStatus = subStatus
            ?.takeIf {
                // Only UNCLEARED and DISHONOURED are shown. Any other sub-status, or none at all,
                // gives a null status, and the enum name is passed through normalizeText.
                it in listOf(
                    MboTransactionDto.CieTransactionSubStatus.UNCLEARED,
                    MboTransactionDto.CieTransactionSubStatus.DISHONOURED
                )
            }
            ?.name
            ?.normalizeText(),
        transactionAmount = amount?.amount?.let { formatBalance(it) }.orEmpty(),
        transactionDate = transactionDate?.parseIsoDateToPair()?.second
    )

    // Only the first category and its first subcategory are used. For example, names "Food" and
    // "Groceries" give "Food / Groceries", a lone "Food" gives "Food", and no categories give an
    // empty string. Notes are cut to 500 characters.
    val body = TransactionDetailsBodyData(
        numberOfDeftSettlementPayments = if (deftSettlementNumber != null && isDeftConsolidated()) {
            // The settlement count is shown only for consolidated transactions that carry a
            // number, and is null otherwise.
            deftSettlementNumber
        } else {
            null
        },
        category = listOfNotNull(
            categories?.firstOrNull()?.name,
            categories?.firstOrNull()?.subCategories?.firstOrNull()?.name
        ).joinToString(" / "),
        categoryIcon = ExpenseCategoryMapper.resolveCategoryIcon(
            category = categories?.firstOrNull()?.name,
            subcategory = categories?.firstOrNull()?.subCategories?.firstOrNull()?.name
        ),
        tags = tags?.let { ImmutableList(it) } ?: ImmutableList(listOf()),
        hasTaxTag = hasTaxTag(),
        nppReference = nppReference(),
        originalTransactionDescription = description?.sourceValue?.nullIfBlank(),
        nppPaymentDescription = nppPaymentDescription(),
        receiptNumber = reference.nullIfBlank(),
        notes = notes?.take(500).orEmpty(),
        isEditable = isEditable,
        5,
        attachmentItemDataList = attachments?.map { attachment ->
            existingAttachmentItemDataList?.run {
                // A matching earlier item keeps whatever it already holds, such as a loaded
                // thumbnail. Attachments with no match get a new item.
                firstOrNull { it.attachmentId == attachment.attachmentId } ?: attachment.toAttachmentItem()
            } ?: attachment.toAttachmentItem()
        }?.let { ImmutableList(it) } ?: ImmutableList(listOf())
    )

    // The title id is resolved here, through the provider passed in by the caller.
    return MboTransactionDetailsScreenState(
        title = stringProvider.getResourceString(statusStringId),
        headerData = header,
        bodyData = body
    )
}
