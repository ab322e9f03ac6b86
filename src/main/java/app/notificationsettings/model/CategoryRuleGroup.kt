/*
 * Groups a list of category rules under one shared name.
 */
package app.notificationsettings.model

data class CategoryRuleGroup(
    val name: String,
    val categories: List<CategoryRule>,
)
