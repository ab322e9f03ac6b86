/*
 * One entry of the response errors list; either field may be absent.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

data class TaxDetailsErrorDto(
    @SerializedName("id")
    val id: String?,

    @SerializedName("code")
    val code: String?)
