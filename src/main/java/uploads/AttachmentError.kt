package uploads

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated.AttachmentUploadErrorType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated.AttachmentUploadResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated.AttachmentUploadResultType
import java.util.UUID

/**
 * An attachment's upload result as the chat database stores it (the `resultType`, `referenceId`,
 * `errorMessage` and `errorType` columns of `DatabaseAttachment`); [toSdk] turns it back into the
 * SDK's [AttachmentUploadResult].
 */
data class AttachmentError(
    val resultType: AttachmentUploadResultType,
    val referenceId: String?,
    val errorMessage: String?,
    val errorType: String?,
) {
    companion object {
        /**
         * A pending result keeps its stored reference id (a fresh one when none was stored, as the
         * SDK's Pending does); an error result reads its stored error type by name, and one stored
         * without a type counts as a server error.
         */
        fun toSdk(error: AttachmentError): AttachmentUploadResult = when (error.resultType) {
            AttachmentUploadResultType.PendingAttachmentUploadResult ->
                error.referenceId?.let { AttachmentUploadResult.Pending(UUID.fromString(it)) }
                    ?: AttachmentUploadResult.Pending()
            AttachmentUploadResultType.CompletedAttachmentUploadResult -> AttachmentUploadResult.Completed()
            AttachmentUploadResultType.ErrorAttachmentUploadResult -> AttachmentUploadResult.Error(
                errorMessage = error.errorMessage,
                errorType = error.errorType?.let { AttachmentUploadErrorType.valueOf(it) }
                    ?: AttachmentUploadErrorType.InternalServerError,
            )
        }
    }
}
