/*
 * Holds transaction categories with their sub-categories and a receive time. It resolves names to
 * ids and flattens them into a name map. A list of category DTOs converts into it.
 */
package au.com.valrevan.mbo.repository.account.model

import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDto
import com.google.gson.annotations.SerializedName
import app.core.TimedResponse
import app.core.equalsIgnoreCaseNullable

/**
 * Transaction categories with their sub-categories
 *
 */
data class MboCategories(

	@SerializedName("categories")
	val categories: List<MboTransaction.Category> = emptyList(),

	override var timeReceived: Long = now()

): TimedResponse(), java.io.Serializable {

	/**
	 * Names are trimmed on both sides and compared with equalsIgnoreCaseNullable, and the first
	 * match wins. An unknown category gives (null, null). A known category with an unknown
	 * sub-category gives (category id, null). For example, " Food " and "Cafe" give (Food's id,
	 * null) when Food has no Cafe sub-category.
	 */
	fun findCategoryIds(categoryName : String, subCategoryName: String) : Pair<String?, String?> {
		val category = categories.find {
			it.name?.trim().equalsIgnoreCaseNullable(categoryName.trim())==true
		} ?: return Pair(null, null)
		val subcategory = category.subCategories?.find {
			it.name?.trim().equalsIgnoreCaseNullable(subCategoryName.trim())==true
		}
		return if (subcategory != null)
			Pair(category.id, subcategory.id)
		else
			Pair(category.id, null)
	}

	/**
	 * Categories with a null name are skipped. A repeated name keeps the later entry's list. Null
	 * sub-category names are dropped, and missing sub-categories give an empty list.
	 */
	fun toCategoryMap() : Map<String, List<String>> {
		val map = mutableMapOf<String, List<String>>()
		categories.forEach {
			if (it.name != null)
				map[it.name] = it.subCategories?.map { it.name }?.filterNotNull() ?: emptyList()
		}
		return map
	}

}

/**
 * Sub-categories are built with only an id and a name. The receive time takes its default.
 */
fun List<MboTransactionDto.CategoryDto>.toMboCategories() =
    MboCategories(
        categories = map { categoryDto ->
            MboTransaction.Category(
                id = categoryDto.id,
                name = categoryDto.name,
                subCategories = categoryDto.subCategories?.map { subCategoryDto ->
                    MboTransaction.Category(subCategoryDto.id, subCategoryDto.name)
                }
            )
        }
    )
