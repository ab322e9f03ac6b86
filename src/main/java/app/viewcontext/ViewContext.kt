/*
 * Holds a view's id and its optional given and detected names.
 */
package app.viewcontext

data class ViewContext(
    val id: String,
    val name: String?,
    val detectedName: String?
)
