/*
 * Holds one dynamic rule type entry with its raw and formatted values.
 */
package settings.compose

data class DynamicRuleTypeItemData(val id: String, val name: String, val value: String, val formattedValue: String)
