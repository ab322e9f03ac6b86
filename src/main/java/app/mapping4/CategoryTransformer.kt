/*
 * Builds a Category from a CategoryDto, starting from the base transformer's result and copying
 * category and subcategory; a null in either field rejects the DTO with MessageException.
 */
package app.mapping4

import accountutil.BaseDtoTransformer
import app.errors8.MessageException
import au.com.valrevan.repository.transaction.model.Category
import com.valrevan.service.api.transaction.model.CategoryDto

class CategoryTransformer : BaseDtoTransformer<Category, CategoryDto>() {

    @Throws(MessageException::class)
    fun toCategory(categoryDto: CategoryDto): Category {
        val category = super.transform(categoryDto)
        category.category = categoryDto.category ?: throw MessageException("category can not be null")
        category.subCategory = categoryDto.subcategory ?: throw MessageException("subcategory can not be null")
        return category
    }
}
