package com.valrevan.service.api.permission.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * Reads the JSON "data" field; stays null when the response omits it.
 */
class PaymentPermissionDtoListWrapper(
    @SerializedName(value = "data") val paymentPermissionDtoList: List<PaymentPermissionDto>? = null
) : Dto()
