/*
 * A DropDownImpactItem that fixes its first argument to its class name and forwards the rest.
 */
package au.com.valrevan.account.view.item

class MaturityDropDownImpactItem(
    title: String,
    value: String? = null,
    hint: String,
    options: List<String>
) :
    DropDownImpactItem(
        "MaturityDropDownImpactItem",
        title,
        value,
        hint,
        options
    )
