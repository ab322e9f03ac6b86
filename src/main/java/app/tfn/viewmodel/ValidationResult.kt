/*
 * Maps each validation outcome to an optional error message resource and an action flag; only
 * VALID enables the action.
 */
package app.tfn.viewmodel

import app.resources.R

enum class ValidationResult(val resId: Int? = null, val actionEnabled: Boolean = false) {
    NONE(),
    VALID(actionEnabled = true),
    ERROR_NUMERICAL(R.string.tfn_form_entry_error_one),
    ERROR_MIN_LENGTH(R.string.tfn_form_entry_error_two),
    ERROR_OTHER_REASONS(R.string.tfn_form_entry_error_three)
}
