package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName

/**
 * Puts the listed transactions in category.
 */
class UpdateCategoryDto {
    @SerializedName("ids") var ids: List<String>? = null
    @SerializedName("category") var category: String? = null
}
