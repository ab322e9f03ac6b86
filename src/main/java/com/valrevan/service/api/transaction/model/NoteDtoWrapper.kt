package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The set-note response: its "data" is the note as stored.
 */
class NoteDtoWrapper : Dto() {
    @SerializedName("data") var noteDto: NoteDto = NoteDto()
}
