/*
 * Holds one dynamic rule; only displayValue and valueType may be null.
 */
package app.notificationsettings.model

data class DynamicRule(
    val ruleTypeId: String,
    val name: String,
    val displayValue: String?,
    val defaultValue: String,
    val valueType: String?,
)
