package com.valrevan.service.api.cdr.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.MetadataDto

/**
 * Paging metadata of the consent history response: the page returned and how many pages there are.
 * Both stay null when the keys are missing.
 */
class CrdDrariVoMetadata : MetadataDto() {

    @SerializedName("pageNumber")
    var pageNumber: Int? = null

    @SerializedName("totalPages")
    var totalPages: Int? = null
}
