package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName

/**
 * Changes the residential address and/or the mailing address of the listed accounts.
 */
class UpdateAddressesDto {
    @SerializedName("id") var id: String? = null
    @SerializedName("token") var token: String? = null
    @SerializedName("accounts") var mailingAccountList: List<MailingAccountAddressDto>? = null
    @SerializedName("mailing") var mailingAddress: AddressDtoWrapper? = null
    @SerializedName("residential") var residentialAddress: AddressDtoWrapper? = null
}
