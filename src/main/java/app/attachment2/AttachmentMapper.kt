package app.attachment2

import au.com.valrevan.repository.transaction.model.Attachment
import com.valrevan.service.api.transaction.model.AttachmentDto

/**
 * Data mapper class to map a response from [AttachmentDto] to [Attachment]
 */
class AttachmentMapper {

    /**
     * Maps an [AttachmentDto] to a [Attachment]
     */
    fun toAttachment(dto: AttachmentDto): Attachment = dto.let {
        // Only id and name are read from the dto.
        Attachment(it.id, it.name)
    }
}
