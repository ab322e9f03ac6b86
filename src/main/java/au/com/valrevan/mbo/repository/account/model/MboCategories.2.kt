package au.com.valrevan.mbo.repository.account.model

import au.com.valrevan.mbo.repository.transaction.model.MboTransaction
import au.com.valrevan.mbo.service.api.transaction.model.MboTransactionDto

/**
 * Each subcategory keeps only its id and name, so deeper nesting is dropped. A null subCategories
 * list stays null rather than becoming empty.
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
