package au.com.valrevan.repository.accounts.model

import java.io.Serializable
import java.math.BigDecimal

/**
 * One tier of a rate set: the balance range it covers (either bound may be open) and its rates.
 * markupMarkdown is the margin over the reference rate, negative for a markdown.
 */
data class InterestTier(
    val tierValueMinimum: InterestTierRange? = null,
    val tierValueMaximum: InterestTierRange? = null,
    val markupMarkdown: BigDecimal? = null,
    val bonusRate: BigDecimal? = null,
    val referenceRate: BigDecimal? = null,
    val referenceRateCode: String? = null,
    val referenceRateDescription: String? = null,
    val rate: BigDecimal? = null,
) : Serializable
