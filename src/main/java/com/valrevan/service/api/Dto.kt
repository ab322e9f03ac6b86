package com.valrevan.service.api

import au.com.valrevan.helper.Error
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Base of the service's response bodies: any body may carry the errors the service reports
 * under "error"; it is null when there are none.
 */
open class Dto : Serializable {

    @SerializedName("error")
    var errorList: List<Error>? = null
}
