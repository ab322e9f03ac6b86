package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated

/**
 * The type of attachment upload result received. There are three possible values.
 */
enum class AttachmentUploadResultType {
    /**
     * Indicates whether the upload attachment was successful.
     */
    CompletedAttachmentUploadResult,

    /**
     * When an attachment is added, its added to a batch. After batching,
     * the service returns a reference ID. User can query the status of the
     * attachment by the reference ID.
     */
    PendingAttachmentUploadResult,

    /**
     * Indicates if there is an error uploading an attachment.
     */
    ErrorAttachmentUploadResult,
}
