/*
 * A DropDownImpactItem whose first argument is fixed to its class name; all other arguments pass
 * through unchanged.
 */
package au.com.valrevan.account.view.item

class InterestRepaymenFrequencyDropDownImpactItem(
    title: String,
    value: String? = null,
    hint: String,
    options: List<String>
) :
    DropDownImpactItem(
        "InterestRepaymenFrequencyDropDownImpactItem",
        title,
        value,
        hint,
        options
    )
