/*
 * Immutable display state for one transaction's icon: index, id, optional icon number or bitmap,
 * selection flags and description text.
 */
package accounts.ui

import android.graphics.Bitmap

data class MboTransactionIconData(
    val transactionIndex: Int,
    val transactionId: String,
    val icon: Int?,
    val isFullScaleIcon: Boolean,
    val bitmap: Bitmap?,
    val isInSelectionMode: Boolean,
    val isSelected: Boolean,
    val contentDescription: String
)
