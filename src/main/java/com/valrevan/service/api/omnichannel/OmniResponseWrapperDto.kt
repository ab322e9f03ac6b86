/*
 * Response body whose payload sits under the "data" key beside the errors.
 */
package com.valrevan.service.api.omnichannel

import com.google.gson.annotations.SerializedName

open class OmniResponseWrapperDto<T> : OmniDto() {
    @SerializedName("data")
    var data: T? = null
        private set
}
