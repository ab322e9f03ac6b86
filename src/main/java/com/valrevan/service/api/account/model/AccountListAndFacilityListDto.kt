package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's accounts and the facilities they sit in. The account list is replaced in place when
 * it is filtered and sorted.
 */
class AccountListAndFacilityListDto(
    @SerializedName("accounts")
    var accountDtoList: List<AccountDto>? = null,

    @SerializedName("facilities")
    var facilityDtoList: List<FacilityDto>? = null
) : Serializable
