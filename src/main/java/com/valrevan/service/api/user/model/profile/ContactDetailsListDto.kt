/*
 * Gson model for the contact-details list: a nullable list of per-account entries, extending the
 * shared Dto base.
 */
package com.valrevan.service.api.user.model.profile

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

data class ContactDetailsListDto(

    @SerializedName("accounts")
    val accounts: List<AccountContactDetailsDto>? = null

) : Dto()
