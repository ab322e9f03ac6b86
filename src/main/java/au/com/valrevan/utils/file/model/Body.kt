/*
 * Optional spacing numbers plus separate key and value styles; every field defaults to null.
 */
package au.com.valrevan.utils.file.model

data class Body(
    val startYPosition: Int? = null,
    val bottomSpacing: Int? = null,
    val interItemSpacing: Int? = null,
    val lineSpacing: Int? = null,
    val key: Configuration? = null,
    val value: Configuration? = null
)
