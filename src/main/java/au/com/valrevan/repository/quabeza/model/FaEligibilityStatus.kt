/*
 * Lists the eligibility states, each paired with its string value.
 */
package au.com.valrevan.repository.quabeza.model

import app.core.equalsIgnoreCaseNullable

enum class FaEligibilityStatus(val value : String) {
    ELIGIBLE("ELIGIBLE"),
    INELIGIBLE("INELIGIBLE"),
    INELIGIBLE_FOR_STREAMLINE("INELIGIBLE_FOR_STREAMLINE");

    companion object {
        /**
         * The == true check treats a null comparison result as no match, and an unknown string
         * returns null instead of throwing.
         */
        fun fromValue(value: String): FaEligibilityStatus? = entries.firstOrNull { it.value.equalsIgnoreCaseNullable(value) == true }
    }
}
