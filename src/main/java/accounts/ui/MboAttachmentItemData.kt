/*
 * Immutable value pairing an attachment id and name with an icon and optional thumbnail.
 */
package accounts.ui

import android.graphics.Bitmap

data class MboAttachmentItemData(
    val attachmentId: String,
    val icon: Int,
    val thumbnail: Bitmap?,
    val attachmentName: String
)
