/*
 * Pairs a business name with its type label, both optional.
 */
package au.com.valrevan.repository.bos.model

data class BusinessName(
    val type: String? = null,
    val value: String? = null
)
