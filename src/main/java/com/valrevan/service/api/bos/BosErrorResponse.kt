package com.valrevan.service.api.bos

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.bos.model.BosErrorDto
import com.valrevan.service.api.model.error.MacError
import java.io.Serializable

/**
 * An error body of the BOS services: one error under "error", with its details. Subclasses fix
 * the error they stand for by overriding [error].
 */
open class BosErrorResponse : MacError, Serializable {

    @SerializedName("error")
    open val error: BosErrorDto? = null
}
