/*
 * Pairs an Int id with a flag telling whether it names a theme attribute.
 */
package au.com.valrevan.modelitem.core

data class ResourceValue(
    val id: Int,
    val isAttribute: Boolean = false
)
