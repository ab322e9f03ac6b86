/*
 * Stored attachment row keyed by id and tied to a parent entry. Its optional stored error can be
 * turned back into the SDK upload-result type.
 */
package app.database2

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated.AttachmentUploadResult
import uploads.AttachmentError

data class DatabaseAttachment(
        @PrimaryKey val id:String,
        @ColumnInfo(name = "title") val name: String,
        @ColumnInfo(name = "mime_type") val mimeType: String,
        @ColumnInfo(name = "content_url") val url: String?,
        @ColumnInfo(name = "attachment_error") val attachmentUploadResult:AttachmentError?,
        @ColumnInfo(name = "parent_entry_id") val parentEntryId: String
                             )
{
    /**
     * Returns null when no error was stored; otherwise AttachmentError.toSdk converts it.
     */
    fun toSdkUploadResult():AttachmentUploadResult? {
        attachmentUploadResult?.let {
            return AttachmentError.toSdk(it)
        } ?: return null
    }
}
