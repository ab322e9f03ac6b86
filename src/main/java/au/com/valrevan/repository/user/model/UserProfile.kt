/*
 * Mutable profile record with contact, tax and address details; timeReceived overrides the
 * TimedResponse property and defaults to TimedResponse.currentTime() at construction.
 */
package au.com.valrevan.repository.user.model

import app.core.TimedResponse

data class UserProfile(
    var accountDetailsList: List<AccountDetails> = mutableListOf(),
    var email: String? = null,
    var mobilePhone: String? = null,
    var workPhone: String? = null,
    var homePhone: String? = null,
    var isHasTfn: Boolean = false,
    var taxExemptionCode: String? = null,
    var residentialAddress: Address? = null,
    var id: String? = null,
    var hasMultipleMacs: Boolean = false,
    var token: String? = null,
    override var timeReceived: Long = TimedResponse.currentTime()
) : TimedResponse()
