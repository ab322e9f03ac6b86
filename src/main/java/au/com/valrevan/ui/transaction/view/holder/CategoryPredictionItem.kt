/*
 * A serializable holder for a predicted category's optional icon, its name and its sub-category
 * name.
 */
package au.com.valrevan.ui.transaction.view.holder

import java.io.Serializable

data class CategoryPredictionItem(
    val categoryIcon: Int?,
    val categoryName: String,
    val subCategoryName: String
) : Serializable
