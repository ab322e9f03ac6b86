/*
 * Serializable set of ready-to-display values for one transaction row: group edge flags, formatted
 * amount and balance strings, optional categories, notes and tags, attachments, account and date,
 * and the list style.
 */
package au.com.valrevan.accountv2.view.viewholder

import android.text.Spanned
import au.com.valrevan.repository.transaction.model.Attachment
import header.ReportHeader
import java.io.Serializable

data class TransactionItemData(
    val isTopGroup: Boolean,
    val isBottomGroup: Boolean,
    val description: Spanned,
    val hasMoreDetails: Boolean,
    val formattedAmount: String,
    val formattedForeignCurrency: String?,
    val formattedRunningBalance: String?,
    val categories: String?,
    val notes: String?,
    val tags: List<String>?,
    val attachmentList: List<Attachment>,
    val accountId: String,
    val effectiveDate: String,
    val transactionListStyle: ReportHeader,
) : Serializable
