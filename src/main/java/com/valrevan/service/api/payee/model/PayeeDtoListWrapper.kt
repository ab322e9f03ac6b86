package com.valrevan.service.api.payee.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The payee list response. The list is null when the body has no "payees" key; PayeeDtoListMapper
 * then adds nothing.
 */
data class PayeeDtoListWrapper(
    @SerializedName("payees")
    val payeeDtoList: List<PayeeDto>? = null
) : Dto()
