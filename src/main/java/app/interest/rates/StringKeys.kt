/*
 * Exposes string resource ids as static int fields, so Java reads them directly, with no getter or
 * INSTANCE. The values are ids to resolve against resources, not the text itself.
 */
package app.interest.rates

import au.com.valrevan.R

/** The strings that the rate review outcome names; each is the app's resource of that text. */
object StringKeys {
    @JvmField val fixedRateDiscounted: Int = R.string.rate_review_outcome_fixed_rate_discounted
    @JvmField val fixedRateNotDiscounted: Int = R.string.rate_review_outcome_fixed_rate_not_discounted
    @JvmField val fixedRate: Int = R.string.rate_review_outcome_fixed_rate_not_discounted
    @JvmField val notEligible: Int = R.string.rate_review_accounts_not_eligible
    @JvmField val variableRate: Int = R.string.rate_review_outcome_variable_rate
    /**
     * The default entries are the general heading, introduction and rate-reduction headings, set
     * apart from the outcome-specific texts above.
     */
    @JvmField val defaultHeading: Int = R.string.rate_review_outcome_heading
    @JvmField val defaultIntroduction: Int = R.string.rate_review_outcome_introduction
    @JvmField val defaultRateReductionHeading: Int = R.string.rate_review_outcome_rate_reduction_heading
    @JvmField val defaultNoRateReductionHeading: Int = R.string.rate_review_outcome_no_rate_reduction_heading
}
