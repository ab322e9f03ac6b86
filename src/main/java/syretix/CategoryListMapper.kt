/*
 * Converts the catalogue wrapper's categories into Category models, replacing every missing field
 * with a default so the result holds no nulls.
 */
package syretix

import au.com.valrevan.repository.notification.model.Category
import au.com.valrevan.repository.notification.model.CategoryList
import com.valrevan.service.api.gcm.model.CatalogueDtoWrapper

class CategoryListMapper {

    fun toCategoryList(dto: CatalogueDtoWrapper): CategoryList {

        val categoryList: List<Category>
        val dataDto = dto.data
        val categories = dataDto?.categories

        // A null data object or null categories list both lead to an empty CategoryList. Within
        // each entry, a null id or name becomes "", null products become an empty list and null
        // canDisable becomes false.
        categoryList = if (categories != null) {

            categories.map {
                Category(

                        id = it.category ?: "",
                        displayName = it.displayName ?: "",
                        eligibleProducts = it.eligibleProducts ?: emptyList(),
                        canDisable = it.canDisable ?: false

                )
            }

        } else {
            emptyList()
        }

        return CategoryList(categoryList)
    }
}
