/*
 * Carries every value a transaction details body shows as one data class, so equality and copy()
 * cover the whole body.
 */
package accounts.ui

import androidx.annotation.DrawableRes
import app.util3.ImmutableList

/**
 * categoryIcon, when not null, must be a drawable resource id.
 */
data class TransactionDetailsBodyData(
    val numberOfDeftSettlementPayments: Int?,
    val category: String,
    @DrawableRes val categoryIcon: Int?,
    val tags: ImmutableList<String>,
    val hasTaxTag: Boolean,
    val nppReference: String?,
    val originalTransactionDescription: String?,
    val nppPaymentDescription: String?,
    val receiptNumber: String?,
    val notes: String,
    val isEditable: Boolean,
    val maxAttachmentSize: Int,
    val attachmentItemDataList: ImmutableList<MboAttachmentItemData>
)
