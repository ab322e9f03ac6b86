/*
 * Maps domain transactions to list rows for a transaction list, including date headers, icons,
 * signed amounts, shortened tags and inline attachments. Each row is built from the transaction
 * and the one before it, so a date header appears only on the first row of each date. Date strings
 * are parsed and then formatted twice: once as an English label and once as a relative "time
 * since" string, using a supplied clock. Earlier row data can be passed in so that attachment
 * items with the same id are reused rather than rebuilt.
 */
package mbo.accounts.viewmodel

import app.category3.ExpenseCategoryMapper
import app.categories.TransactionTextFormatter
import app.resources5.TypeEightIds
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.formatBalance
import app.util3.ImmutableList
import app.util3.normalizeText
import app.util3.takeUpTo
import app.util3.toCurrencyStringOrEmpty
import accounts.ui.MboInlineAttachmentItemData
import accounts.ui.MboTransactionItemData
import accounts.ui.MboTransactionItemData.TransactionType
import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDto
import header.DateHeaderFormat
import header.ReportHeader
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import app.core.BsbFormatter
import app.core.nullIfBlank

/**
 * The lambda reads headerFormat.currentTime each time it is invoked, not once when this function
 * is called.
 */
fun String.toDateHeader(headerFormat: DateHeaderFormat): Pair<String?, String?> =
    formatDateLabels(headerFormat.pattern) { headerFormat.currentTime }

/**
 * Returns a label and a relative-date string for this date string. Both are null when it cannot be
 * parsed.
 */
fun String.formatDateLabels(dateFormat: String, currentTimeProvider: () -> Long): Pair<String?, String?> {
    val calendar = Calendar.getInstance()
    // The return inside let leaves the whole function, so the null pair below is reached only when
    // parsing fails.
    DateUtils.parseDate(this)?.time?.let { millis ->
        calendar.time = millis
        // The label is formatted in Locale.ENGLISH, then word-capitalised, and then has dots and
        // commas stripped, so an abbreviated month like "jan." loses its trailing dot.
        return Pair(
            first = BsbFormatter.stripDotsAndCommas(
                BsbFormatter.capitalizeWords(
                    SimpleDateFormat(dateFormat, Locale.ENGLISH).format(calendar.time)
                )
            ).orEmpty(),
            second = DateTimeUtils.getRelativeDateString(
                calendar.timeInMillis,
                currentTimeProvider = currentTimeProvider
            )
        )
    }

    return Pair(null, null)
}

/**
 * Each inline item records its parent transaction id. The default thumbnail is used whenever the
 * let yields null.
 */
fun MboTransaction.MboAttachment.toAttachmentListItem(transactionId: String): MboInlineAttachmentItemData {
    val iconRes = attachmentName?.let { TransactionTextFormatter.attachmentThumbnailRes(it) }
        ?: TypeEightIds.typeEightId145
    return MboInlineAttachmentItemData(
        transactionId = transactionId,
        attachmentId = attachmentId.orEmpty(),
        icon = iconRes,
        thumbnail = null,
        attachmentName = attachmentName.orEmpty()
    )
}

/**
 * transactionIndex and transactionListStyle pass straight into the row, and the Legacy style is
 * the default.
 */
@Suppress("LongMethod")
fun MboTransaction.toTransactionListItem(
    transactionIndex: Int,
    previousTransaction: MboTransaction?,
    oldItemData: MboTransactionItemData? = null,
    transactionListStyle: ReportHeader = ReportHeader.Legacy.create()
): MboTransactionItemData {

    // A row with the same date as the previous one gets no header. Two null dates also count as
    // equal, and a missing previous transaction counts as a different date unless this date is
    // null.
    val (dateText, dateValue) = when {
        previousTransaction?.transactionDate == transactionDate -> Pair(null, null)
        else -> transactionDate?.toDateHeader(transactionListStyle.headerFormat) ?: Pair(null, null)
    }

    // Computed once and reused for the icon, the joined category text and subCategory, which
    // becomes an empty string when null.
    val secondaryCategory = categories?.firstOrNull()?.subCategories?.firstOrNull()?.name
    // Tags keep at most the first two entries plus a count of the rest. For example, five tags
    // give the first two and "+ 3", and a null tag list leaves tags null.
    return MboTransactionItemData(
        transactionIndex = transactionIndex,
        transactionId = id.orEmpty(),
        transactionObj = this,
        status = subStatus
            ?.takeIf {
                // Same filter as the detail screen: only UNCLEARED or DISHONOURED produce a
                // status.
                it in listOf(
                    MboTransactionDto.CieTransactionSubStatus.UNCLEARED,
                    MboTransactionDto.CieTransactionSubStatus.DISHONOURED
                )
            }
            ?.name
            ?.normalizeText(),
        transactionDate = dateText,
        transactionTimeSince = dateValue,
        icon = when {
            // BPay is checked before Deft here, for transactionType and for isFullScaleIcon, so a
            // transaction matching both is treated as BPay.
            isBPay() -> TypeEightIds.typeEightId185
            isDeft() -> TypeEightIds.typeEightId18
            else -> ExpenseCategoryMapper.resolveCategoryIcon(
                category = categories?.firstOrNull()?.name,
                subcategory = secondaryCategory
            )
        },
        transactionType = when {
            isBPay() -> TransactionType.BPAY
            isDeft() -> TransactionType.DEFT
            else -> TransactionType.OTHER
        },
        isFullScaleIcon = isBPay() || isDeft(),
        description = description?.value.orEmpty(),
        amount = amount?.amount?.let { amount ->
            amount
                .let { raw ->
                    when (direction) {
                        // The sign comes from direction, not from the raw amount. With CR, -12.50
                        // becomes 12.50, and any other direction, null included, gives -12.50.
                        MboTransactionDto.Direction.CR -> raw.abs()
                        else -> raw.abs().negate()
                    }
                }
                .formatBalance()
        }.orEmpty(),
        rollingBalance = balance?.amount.toCurrencyStringOrEmpty(),
        isCredit = direction == MboTransactionDto.Direction.CR,
        category = listOfNotNull(
            categories?.firstOrNull()?.name,
            secondaryCategory
        ).joinToString(" / "),
        subCategory = secondaryCategory.orEmpty(),
        tags = tags?.let { tagsList ->
            (tagsList.takeUpTo(2) + tagsList
                .takeIf { it.size > 2 }
                ?.run { listOf("+ ${tagsList.size - 2}") }.orEmpty())
        }?.let { ImmutableList(it) },
        note = notes
            ?.nullIfBlank()
            ?.take(500),
        attachments = attachments?.map { attachment ->
            oldItemData?.attachments?.firstOrNull { it.attachmentId == attachment.attachmentId }
                ?: attachment.toAttachmentListItem(transactionId = id.orEmpty())
        }?.let { ImmutableList(it) } ?: ImmutableList(listOf()),
        transactionListStyle = transactionListStyle
    )
}
