package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The merchant details response; an answer without data gives details with nothing in them.
 */
class MerchantDetailsDtoWrapper : Dto() {
    @SerializedName("data") var merchantDetailsDto: MerchantDetailsDto = MerchantDetailsDto()
}
