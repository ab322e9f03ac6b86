/*
 * Converts a wrapped list of category DTOs into a CategoryList by handing each entry to
 * CategoryTransformer. The base transformer builds the list object first, and the converted
 * categories are collected, then appended in one step. An entry that fails conversion is logged
 * and left out, so the result can hold fewer categories than the input.
 */
package app.mapping4

import accountutil.BaseDtoTransformer
import analytics2.Analytics
import app.errors8.MessageException
import au.com.valrevan.repository.transaction.model.Category
import au.com.valrevan.repository.transaction.model.CategoryList
import com.valrevan.service.api.transaction.model.CategoryDtoListWrapper
import logging.Logger2

class CategoryListTransformer(private val analytics: Analytics) : BaseDtoTransformer<CategoryList, CategoryDtoListWrapper>() {

    companion object

    private val categoryTransformer = CategoryTransformer()

    @Throws(MessageException::class)
    fun toCategoryList(dto: CategoryDtoListWrapper): CategoryList {

        val categoryList = super.transform(dto)
        val categories = mutableListOf<Category>()

        // A null DTO list leaves the result as the base transformer built it, with nothing
        // appended.
        dto.categoryDtoList?.let {
            for (i in it.indices) {
                try {
                    categories.add(categoryTransformer.toCategory(it[i]))
                } catch (e: MessageException) {
                    // A category that cannot be transformed is logged and skipped
                    Logger2.instance.tag("CategoryListTransformer").log(e, "failed to transform %s", e.message)
                }
            }
        }

        categoryList.addAll(categories)

        return categoryList
    }
}
