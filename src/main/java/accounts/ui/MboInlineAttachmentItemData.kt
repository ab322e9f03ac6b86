/*
 * Immutable value for an attachment tied to a transaction; ellipsizedAttachmentName is computed
 * from attachmentName only at construction, so copy with a new name keeps the old shortened text.
 */
package accounts.ui

import android.graphics.Bitmap
import repository.ellipsize

data class MboInlineAttachmentItemData(
    val transactionId: String,
    val attachmentId: String,
    val icon: Int,
    val thumbnail: Bitmap? = null,
    val attachmentName: String,
    val ellipsizedAttachmentName: String = ellipsize(attachmentName)
)
