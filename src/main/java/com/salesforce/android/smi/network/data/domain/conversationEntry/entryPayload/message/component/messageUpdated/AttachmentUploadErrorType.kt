package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated

/**
 * Indicates if there is an error uploading an attachment.
 */
enum class AttachmentUploadErrorType {
    /**
     * Org hit the storage limit for file uploads.
     * Upload files that fall within limits.
     */
    StorageLimitExceeded,

    /**
     * File exceeds size limit.
     * Upload files that fall within limits.
     */
    AttachmentTooLarge,

    /**
     * Attachment not found in the conversation.
     * Upload the correct attachment.
     */
    AttachmentNotFound,

    /**
     * Attachment upload is not enabled for this conversation/org.
     * Try uploading an attachment once its enabled.
     */
    AttachmentUploadNotEnabled,

    /**
     * Attachment upload is not allowed for this participant in the conversation.
     * Cannot upload attachment.
     */
    AttachmentUploadNotAllowed,

    /**
     * An unknown server error occurred.
     * Try uploading the attachment again.
     */
    InternalServerError,
}
