/*
 * Groups the category and rule lists; keys match property names under Gson's defaults.
 */
package com.valrevan.service.api.gcm.model

data class CatalogueDto(
    var categories: List<CategoryDto>? = null,
    var rules: List<RuleDto>? = null
)
