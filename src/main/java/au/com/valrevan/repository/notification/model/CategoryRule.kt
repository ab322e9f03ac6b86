/*
 * Serializable id and value pair, used as the rules of CategorySetting.
 */
package au.com.valrevan.repository.notification.model

import java.io.Serializable

data class CategoryRule(
    val id: String,
    val value: String
) : Serializable
