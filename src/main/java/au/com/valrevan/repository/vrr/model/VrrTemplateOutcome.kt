/*
 * Optional heading and introduction texts, plus separate headings for the rate-reduction and
 * no-rate-reduction cases.
 */
package au.com.valrevan.repository.vrr.model

data class VrrTemplateOutcome(
    val heading: String? = null,
    val introduction: String? = null,
    val rateReductionHeading: String? = null,
    val noRateReductionHeading: String? = null
)
