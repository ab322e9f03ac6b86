package com.valrevan.service.api

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.model.error.MacError
import com.valrevan.service.api.ntb.model.ZalsaLorDto
import java.io.Serializable

/**
 * A new-to-bank error body: one error under "error", which may hold a list of sub-errors.
 * Subclasses fix the error they stand for by overriding [error].
 */
open class ZalsaLorResponse : MacError, Serializable {

    @SerializedName("error")
    open val error: ZalsaLorDto? = null
}
