/*
 * Base class for Gson-mapped responses that can carry an optional single error and an optional
 * error list; the two are merged for every error check.
 */
package au.com.valrevan.mbo.service.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
open class MboDto : Serializable {

    @SerializedName("error")
    var error: MboErrorDto? = null
        private set

    @SerializedName("errors")
    var errors: List<MboErrorDto>? = null
        private set

    fun hasError(): Boolean = !allErrors.isEmpty()

    /**
     * The single error comes first, then the list; when both are null the result is an empty list.
     */
    val allErrors: List<MboErrorDto> get() = listOfNotNull(error) + errors.orEmpty()

    fun hasErrorOn(path: String): Boolean = allErrors.any { error -> error.hasErrorOn(path) }
}
