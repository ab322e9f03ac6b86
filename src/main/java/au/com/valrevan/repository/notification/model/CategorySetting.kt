/*
 * Serializable category setting; channel may be null and rules default to empty.
 */
package au.com.valrevan.repository.notification.model

import java.io.Serializable

data class CategorySetting(
    val category: String,
    val channel: String?,
    val enabled: Boolean,
    val rules: List<CategoryRule> = emptyList()
) : Serializable
