package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated

import com.squareup.moshi.JsonClass
import java.util.UUID

/**
 * Each subclass fixes its own resultType. It is not a constructor parameter, so none of the JSON
 * adapters read or write it.
 */
sealed interface AttachmentUploadResult {
    val resultType: AttachmentUploadResultType

    /**
     * A Pending built without an ID gets a fresh random referenceId rather than null, so two such
     * instances never share an ID.
     */
    @JsonClass(generateAdapter = true)
    /**
     * After batching, the service returns a reference ID. User can query
     * the status of the attachment by the reference ID.
     * @property referenceId Reference to check the attachment upload status.
     */
    class Pending(val referenceId: UUID = UUID.randomUUID()) :
        AttachmentUploadResult {
        override val resultType: AttachmentUploadResultType =
            AttachmentUploadResultType.PendingAttachmentUploadResult
    }

    @JsonClass(generateAdapter = true)
    /**
     * Indicates whether the upload attachment was successful.
     */
    class Completed() : AttachmentUploadResult {
        override val resultType: AttachmentUploadResultType =
            AttachmentUploadResultType.CompletedAttachmentUploadResult
    }

    /**
     * errorType has no default and must always be supplied; errorMessage may be omitted and is
     * then null.
     */
    @JsonClass(generateAdapter = true)
    /**
     * Indicates if there is an error uploading an attachment.
     * @property errorMessage A textual description of the error.
     * @property errorType The type of error, such as a client or server error.
     */
    class Error(val errorMessage: String? = null, val errorType: AttachmentUploadErrorType) :
        AttachmentUploadResult {
        override val resultType: AttachmentUploadResultType =
            AttachmentUploadResultType.ErrorAttachmentUploadResult
    }
}
