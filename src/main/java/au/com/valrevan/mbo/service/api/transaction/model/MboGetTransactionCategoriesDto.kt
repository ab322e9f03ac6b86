/*
 * Gson-mapped transaction categories, reusing the category type nested in the transaction model;
 * null when the JSON omits it.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MboGetTransactionCategoriesDto(
    @SerializedName("categories")
    val categories: List<MboTransactionDto.CategoryDto>? = null
) : Serializable
