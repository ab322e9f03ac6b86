package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The delete-attachment response; its "data" is null when the service sent no body.
 */
class DeleteAttachmentDtoWrapper : Dto() {
    @SerializedName("data") var mDeleteAttachmentDto: DeleteAttachmentDto? = null
}
