/*
 * A DropDownImpactItem whose first argument is fixed to its class name; title, value, hint and
 * options pass through unchanged.
 */
package au.com.valrevan.account.view.item

class InterestRepaymenMethodDropDownImpactItem(
    title: String,
    value: String? = null,
    hint: String,
    options: List<String>
) :
    DropDownImpactItem(
        "InterestRepaymenMethodDropDownImpactItem",
        title,
        value,
        hint,
        options
    )
