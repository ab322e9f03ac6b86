/*
 * Groups a transaction row's index and id with optional icon sources (resource, bitmap, fallback
 * drawable, tip) and selection flags that default to off.
 */
package app.search.compose

import android.graphics.Bitmap
import au.com.valrevan.repository.transaction.model.Transaction

data class PBTransactionIconData(val transactionIndex: Int, val transactionId: String, val transactionObj: Transaction? = null, val showMerchantLogo: Boolean, val tip: String? = null, val icon: Int? = null, val bitmap: Bitmap? = null, val environment: String = "prod", val errorDrawable: Int? = null, val isInSelectionMode: Boolean = false, val isSelected: Boolean = false)
