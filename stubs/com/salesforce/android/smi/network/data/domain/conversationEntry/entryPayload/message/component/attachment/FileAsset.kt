// Stands for com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset of the Salesforce In-App Messaging SDK (not served by Maven Central).
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated.AttachmentUploadResult
import com.squareup.moshi.JsonClass
import java.io.File
import java.util.UUID

/**
 * A file attached to a conversation entry.
 */
sealed interface FileAsset {
    val id: String
    val url: String?
    val name: String
    val mimeType: String

    /**
     * A file of any kind. [localId] and [file] belong to this device only (the file picked for
     * upload and the id it is tracked under), so the JSON never carries them.
     */
    @JsonClass(generateAdapter = true)
    class GenericAsset(
        override val id: String,
        val localId: String = UUID.randomUUID().toString(),
        override val url: String?,
        override val name: String,
        val file: File? = null,
        override val mimeType: String,
        val attachmentUploadResult: AttachmentUploadResult? = null
    ) : FileAsset
}
