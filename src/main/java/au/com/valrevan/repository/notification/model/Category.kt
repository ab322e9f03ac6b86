/*
 * Serializable notification category: id, display name, eligible product names, and whether it can
 * be disabled.
 */
package au.com.valrevan.repository.notification.model

import java.io.Serializable

data class Category(
    val id: String,
    val displayName: String,
    val eligibleProducts: List<String>,
    val canDisable: Boolean
) : Serializable
