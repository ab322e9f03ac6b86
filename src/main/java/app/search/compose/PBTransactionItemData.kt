/*
 * Holds ready-to-display values for one transaction row in search results. Amounts and labels
 * arrive as formatted strings and the description as an AnnotatedString, next to an optional raw
 * Transaction, icon or bitmap, and the row's selection flags.
 */
package app.search.compose

import android.graphics.Bitmap
import app.util3.ImmutableList
import au.com.valrevan.repository.transaction.model.Transaction
import java.util.UUID
import androidx.compose.ui.text.AnnotatedString

/**
 * The default compose key is a fresh random UUID on each construction, so two items built from the
 * same data without an explicit key never compare equal, while copy() keeps the existing key.
 */
data class PBTransactionItemData(
    val transactionComposeKey: String = UUID.randomUUID().toString(),
    val transactionIndex: Int,
    val transactionId: String,
    val environment: String = "prod",
    val transactionObj: Transaction? = null,
    val tip: String? = null,
    val showMerchantLogo: Boolean,
    val isTaggingEnable: Boolean,
    val foreignCurrency: String? = null,
    val mostFriendlyNameLabel: String,
    val fromAccountName: String? = null,
    val status: String? = null,
    val isInSelectionMode: Boolean = false,
    val isSelected: Boolean = false,
    val icon: Int? = null,
    val bitmap: Bitmap? = null,
    val description: AnnotatedString,
    val amount: String,
    val isCredit: Boolean,
    val category: String,
    val tags: ImmutableList<String>? = null,
    val note: String? = null,
    val attachments: ImmutableList<PBInlineAttachmentItemData> = ImmutableList(listOf()),
    /** A further line under the category (blank: none). */
    val details: String = "",
    /** The amount drawn in the highlight colour. */
    val isAmountHighlighted: Boolean = false,
)
