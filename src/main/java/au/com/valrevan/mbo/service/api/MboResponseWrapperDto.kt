/*
 * Generic response wrapper that adds a Gson-mapped data payload of type T to the inherited error
 * fields.
 */
package au.com.valrevan.mbo.service.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
open class MboResponseWrapperDto<T : Any?> : MboDto() {
    @SerializedName("data")
    var data: T? = null

    override fun toString(): String {
        return "MboResponseWrapperDto(data=$data, error=$error, errors=$errors)"
    }
}
