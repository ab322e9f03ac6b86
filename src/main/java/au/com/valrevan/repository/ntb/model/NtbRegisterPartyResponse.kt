package au.com.valrevan.repository.ntb.model

import java.io.Serializable

/**
 * The answer to registering a party: the new party's id and mac, and the auth code that came with
 * it.
 */
data class NtbRegisterPartyResponse(
    val partyId: String?,
    val mac: String?,
    val applicantTempId: String?,
    val authCodeDetails: NtbAuthCodeDetails
) : Serializable
