package com.valrevan.service.api.ntb.model

import com.google.gson.annotations.SerializedName

/**
 * The answer to registering a party: the status and auth code, and the party created.
 */
class NtbRegisterPartyResponseDto(
    @SerializedName("party")
    val party: PartyDto? = null
) : NtbAuthCodeResponseDto() {

    data class PartyDto(
        @SerializedName("party_id")
        val partyId: String? = null,

        @SerializedName("mac")
        val mac: String? = null
    )
}
