package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The upload response: its "data" is the stored attachment. An answer without data leaves an
 * attachment with no id or name.
 */
class AddAttachmentDtoWrapper : Dto() {
    @SerializedName("data")
    var addAttachmentDto: AddAttachmentDto = AddAttachmentDto()
}
