/*
 * Converts a category rule transfer object into the repository model by copying its name and
 * value.
 */
package syretix

import au.com.valrevan.repository.notification.model.CategoryRule
import com.valrevan.service.api.gcm.model.CategoryRuleDto

class CategoryRuleMapper {
    fun toCategoryRule(dto: CategoryRuleDto) = CategoryRule(dto.name, dto.value)
}
