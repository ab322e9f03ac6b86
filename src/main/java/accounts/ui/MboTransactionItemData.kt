/*
 * Holds everything needed to show one transaction row as an immutable value, plus an enum that
 * sorts the transaction into one of three payment kinds.
 */
package accounts.ui

import android.graphics.Bitmap
import accounts.ui.MboInlineAttachmentItemData as AttachmentData
import app.util3.StableList
import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import header.ReportHeader

/**
 * Only the index, id, description, amount, isCredit and category must be passed. Every other field
 * has a default, such as an empty rolling balance, no attachments and a legacy report header. As a
 * data class, equality compares every field, the bitmap included.
 */
data class MboTransactionItemData(
    val transactionIndex: Int,
    val transactionId: String,
    val isDuplicatedId: Boolean = false,
    val transactionObj: MboTransaction? = null,
    val status: String? = null,
    val transactionDate: String? = null,
    val transactionTimeSince: String? = null,
    val isInSelectionMode: Boolean = false,
    val isSelected: Boolean = false,
    val icon: Int? = null,
    val transactionType: TransactionType = TransactionType.OTHER,
    val isFullScaleIcon: Boolean = false,
    val bitmap: Bitmap? = null,
    val description: String,
    val amount: String,
    val rollingBalance: String = "",
    val isCredit: Boolean,
    val category: String,
    val subCategory: String = "",
    val tags: StableList<String>? = null,
    val note: String? = null,
    val attachments: StableList<AttachmentData> = StableList(listOf<AttachmentData>()),
    val transactionListStyle: ReportHeader = ReportHeader.Legacy.create()
) {
    /**
     * OTHER is used when no type is given.
     */
    enum class TransactionType {
        BPAY,
        DEFT,
        OTHER
    }
}
