package com.valrevan.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.Dto

/**
 * The categories response. The list is null when the body has no "categories" key, and
 * CategoryListTransformer then adds nothing.
 */
data class CategoryDtoListWrapper(
    @SerializedName("categories")
    val categoryDtoList: List<CategoryDto>? = null
) : Dto()
