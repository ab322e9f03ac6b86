package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The PayID payee search response. Each match comes as a PayeeDto; the list is null when the body
 * has no "payees" key, and PayIdPayeeListMapper then adds nothing.
 */
data class PayIdPayeeDtoListWrapper(
    @SerializedName("payees")
    val payIdPayeeDtoList: List<PayeeDto>? = null
) : Dto()
