package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto
import com.valrevan.service.api.user.model.AccountDetailsDto

/**
 * The user's profile: contact details, residential address, accounts and tax details. tfnHeldInd
 * is "Y" when a TFN is held.
 */
data class UserProfileDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("token") val token: String? = null,
    @SerializedName("email") val email: String? = null,
    @SerializedName("mobilePhone") val mobilePhone: String? = null,
    @SerializedName("workPhone") val workPhone: String? = null,
    @SerializedName("homePhone") val homePhone: String? = null,
    @SerializedName("residential") val residential: ResidentialDto? = null,
    @SerializedName("accounts") val accountDetailsDtoList: List<AccountDetailsDto>? = null,
    @SerializedName("flags") val flags: ProfileFlagsDto? = null,
    @SerializedName("tfnHeldInd") val tfnHeldInd: String? = null,
    @SerializedName("taxExemptionCode") val taxExemptionCode: String? = null
) : Dto() {

    /** The residential address and whether it is view-only. */
    data class ResidentialDto(
        @SerializedName("address") val address: AddressDto? = null,
        @SerializedName("flags") val flags: ResidentialFlagsDto? = null
    )

    /** Flags of the residential address. */
    data class ResidentialFlagsDto(
        @SerializedName("isResidentialAddressViewOnly") val isResidentialAddressViewOnly: Boolean = false
    )

    /** Flags of the whole profile. */
    data class ProfileFlagsDto(
        @SerializedName("hasMultipleMacs") val hasMultipleMacs: Boolean? = null
    )
}
