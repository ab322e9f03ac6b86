package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Holds one address of an update request.
 */
class AddressDtoWrapper : Serializable {
    @SerializedName("address") var address: AddressDto? = null
}
