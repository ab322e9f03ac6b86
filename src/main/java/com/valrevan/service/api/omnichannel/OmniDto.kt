/*
 * Gson-mapped response base that merges the single error and the error list, so callers can test
 * for any failure.
 */
package com.valrevan.service.api.omnichannel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
open class OmniDto : Serializable {

    @SerializedName("error")
    open val error: OmniErrorDto? = null

    @SerializedName("errors")
    open val errors: List<OmniErrorDto>? = null

    /**
     * The single error comes first; when both are absent the result is an empty list.
     */
    val allErrors: List<OmniErrorDto> get() = listOfNotNull(error) + (errors ?: listOf())

    fun hasError(): Boolean = allErrors.isNotEmpty()

    fun hasErrorOn(path: String): Boolean = allErrors.any { it.hasErrorOn(path) }
}
