/*
 * Carries one transaction attachment's ids, icon, display name and an optional thumbnail bitmap,
 * which is null by default.
 */
package app.search.compose

import android.graphics.Bitmap

data class PBInlineAttachmentItemData(
    val transactionId: String,
    val transactionAccountId: String,
    val attachmentId: String,
    val icon: Int,
    val thumbnail: Bitmap? = null,
    val attachmentName: String,
)
