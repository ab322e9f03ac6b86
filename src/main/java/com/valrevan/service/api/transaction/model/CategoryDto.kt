package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/** A spending category and its subcategory; CategoryTransformer rejects an entry missing either. */
data class CategoryDto(
    @SerializedName("category")
    val category: String? = null,
    @SerializedName("subcategory")
    val subcategory: String? = null,
) : Dto()
