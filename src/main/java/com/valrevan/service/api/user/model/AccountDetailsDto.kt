package com.valrevan.service.api.user.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.user.model.profile.AddressDto
import java.io.Serializable

/**
 * One account on the user's profile: its ids, product, role and status, its mailing address and
 * email, and which of those the user may change.
 */
class AccountDetailsDto : Serializable {
    @SerializedName("accountId") var accountId: String = ""
    @SerializedName("channelAccountId") var channelAccountId: String = ""
    @SerializedName("role") var role: String? = null
    @SerializedName("source") var source: String? = null
    @SerializedName("status") var status: String? = null
    @SerializedName("productName") var productName: String? = null
    @SerializedName("productCode") var productCode: String? = null
    @SerializedName("bsb") var bsb: String? = null
    @SerializedName("accountNumber") var accountNumber: String? = null
    @SerializedName("email") var email: String? = null
    @SerializedName("contractType") var contractType: String? = null
    @SerializedName("mailing") var mailing: AddressDto? = null
    @SerializedName("cardDetails") var cardDetails: CardDetailsDto? = null
    @SerializedName("flags") var flags: FlagsDto? = null

    /** The card of a card account, as a masked number. */
    class CardDetailsDto : Serializable {
        @SerializedName("maskedCardNo") var maskedCardNo: String? = null
    }

    /** Which of the account's contact details are read-only, and whether its email is the profile's. */
    class FlagsDto : Serializable {
        @SerializedName("isEmailReadOnly") var isEmailReadOnly: Boolean? = null
        @SerializedName("isProfileEmail") var isProfileEmail: Boolean? = null
        @SerializedName("isMailingAddressReadOnly") var isMailingAddressReadOnly: Boolean? = null
    }
}
