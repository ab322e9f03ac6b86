/*
 * Serializable pair of a category and its subcategory, compared by value.
 */
package app.transaction.category

import java.io.Serializable

data class SelectedCategory(
    val category: String,
    val subCategory: String
) : Serializable
