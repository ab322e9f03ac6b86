/*
 * Checks that AttachmentError.toSdk turns a stored row back into the messaging library's
 * AttachmentUploadResult subtype for its result type. The row holds the result type, a reference
 * id string, a message and an error type name.
 */
package uploads

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated.AttachmentUploadErrorType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated.AttachmentUploadResult
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.messageUpdated.AttachmentUploadResultType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.UUID

class AttachmentErrorTest {

    @Test
    fun storedRowsComeBackAsTheSdkResults() {
        val id = UUID.randomUUID()
        // The reference id is stored as text and must come back as a UUID equal to the original.
        val pending = AttachmentError.toSdk(
            AttachmentError(AttachmentUploadResultType.PendingAttachmentUploadResult, id.toString(), null, null)
        )
        assertEquals(id, (pending as AttachmentUploadResult.Pending).referenceId)

        // The error type name is matched to the enum constant of the same name, and the message is
        // kept as it is.
        val error = AttachmentError.toSdk(
            AttachmentError(AttachmentUploadResultType.ErrorAttachmentUploadResult, null, "too big", "AttachmentTooLarge")
        ) as AttachmentUploadResult.Error
        assertEquals("too big", error.errorMessage)
        assertEquals(AttachmentUploadErrorType.AttachmentTooLarge, error.errorType)

        // A completed result needs none of the other fields.
        assertTrue(
            AttachmentError.toSdk(
                AttachmentError(AttachmentUploadResultType.CompletedAttachmentUploadResult, null, null, null)
            ) is AttachmentUploadResult.Completed
        )
    }
}
