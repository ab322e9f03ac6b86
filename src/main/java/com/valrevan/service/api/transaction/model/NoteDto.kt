package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The note on the listed transactions, sent to set it and returned as stored.
 */
class NoteDto : Serializable {
    @SerializedName("ids") var ids: List<String>? = null
    @SerializedName("notes") var notes: String? = null
}
