/*
 * Pairs an integer id with a text label for a selectable option.
 */
package au.com.valrevan.banking.selralor.ui.widget

data class OptionItem(
    val id: Int,
    val label: String,
)
