/*
 * Carries a user's contact data mapped from JSON keys, and computes consent, email and phone
 * values from it on each read.
 */
package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.user.model.profile.AddressDtoWrapper
import com.valrevan.service.api.user.model.profile.MailingAccountAddressDto
import java.io.Serializable

class UcdDto(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("workPhone")
    var workPhone: String? = null,
    @SerializedName("homePhone")
    var homePhone: String? = null,
    @SerializedName("accounts")
    var mailingAccountList: List<MailingAccountAddressDto>? = null,
    @SerializedName("mailing")
    var mailingAddress: AddressDtoWrapper? = null,
    @SerializedName("residential")
    var residentialAddress: AddressDtoWrapper? = null
) : Serializable {

    /**
     * First account with a non-blank eConsentInd, or null when there is no such account or no
     * list.
     */
    val consentRequest
        get() = mailingAccountList?.firstOrNull {
            !it.eConsentInd.isNullOrBlank()
        }

    /**
     * Top-level email unless blank, else the first non-blank account email; e.g. a blank email
     * with account emails [null, "x"] gives "x".
     */
    val newEmail
        get() = if (!email.isNullOrBlank()) {
            email
        } else {
            mailingAccountList?.firstOrNull { !it.email.isNullOrBlank() }?.email
        }

    /**
     * A blank but non-null homePhone still wins over workPhone.
     */
    val newPhoneNumber get() = homePhone ?: workPhone

}
