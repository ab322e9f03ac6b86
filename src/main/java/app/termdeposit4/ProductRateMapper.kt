/*
 * Builds a reinvestment option matrix from a product's deposit rates, with one option for each
 * distinct term and the interest payment frequencies offered for that term. Terms come from rates
 * whose additionalValue parses as a period, with duplicates removed, sorted by TermRateComparator.
 * For each term, the rates with the same additionalValue code are turned into frequencies and
 * classified by resolveFrequency. Only one frequency is kept per classification, UNKNOWN ones are
 * dropped, and the rest are sorted by FrequencyRateComparator. A null rate list gives an empty
 * matrix.
 */
package app.termdeposit4

import app.period.PeriodParser

import au.com.valrevan.repository.termdeposit.model.DepositRate
import au.com.valrevan.repository.termdeposit.model.InterestFrequency
import au.com.valrevan.repository.termdeposit.model.InterestTerm
import au.com.valrevan.repository.termdeposit.model.TermDepositProductResponse

object ProductRateMapper {

    /**
     * Returns null when additionalValue is missing or PeriodParser.parse rejects it. The raw code
     * is kept in the key so that frequency rates can be matched back to this term later.
     */
    private fun DepositRate.toTermRateKey(): OverallTerm? {
        val additionalValue = this.additionalValue ?: return null
        val term = PeriodParser.parse(additionalValue) ?: return null
        val type = InterestTerm.fromTitleOrDescription(additionalValue)
        val title = term.toDisplayString()
        return OverallTerm(additionalValue, title, term.isoMonths, type, term.totalIsoMonths())
    }

    private fun DepositRate.toFrequencyRate(): PaymentFrequency? {
        val additionalValue = this.additionalValue ?: return null
        // Uses parseIso rather than the parse used for term keys. Returns null if the term code or
        // the frequency code is missing or fails to parse.
        val term = PeriodParser.parseIso(additionalValue) ?: return null
        val applicationFrequency = this.applicationFrequency ?: return null
        val frequency = PeriodParser.parseIso(applicationFrequency) ?: return null

        val interestFrequency = resolveFrequency(
            termCode = additionalValue,
            termMonths = term.months,
            frequencyCode = applicationFrequency,
            frequencyMonths = frequency.months
        )

        return PaymentFrequency(applicationFrequency, frequency.months, interestFrequency)
    }

    private fun resolveFrequency(
        termCode: String,
        termMonths: Int,
        frequencyCode: String,
        frequencyMonths: Int
    ): InterestFrequency {
        // The order of the checks matters. Any frequency longer than the term is UNKNOWN before
        // anything else is tested. For example, a term and a frequency that are both P12M give
        // AT_MATURITY rather than ANNUALLY, because equal codes parse to equal months and the
        // equality check comes before the P12M case.
        return when {
            frequencyMonths > termMonths -> InterestFrequency.UNKNOWN
            frequencyCode == termCode -> InterestFrequency.AT_MATURITY
            frequencyCode == "P1M" -> InterestFrequency.MONTHLY
            frequencyCode == "P3M" -> InterestFrequency.QUARTERLY
            frequencyCode == "P6M" -> InterestFrequency.HALF_YEARLY
            frequencyCode == "P12M" -> InterestFrequency.ANNUALLY
            else -> InterestFrequency.UNKNOWN
        }
    }

    fun toProductRateResponse(dto: TermDepositProductResponse): TdReinvestmentOptionMatrix {
        val rates = dto.depositRates ?: return TdReinvestmentOptionMatrix()

        // Blank codes are skipped before parsing. distinct uses OverallTerm equality, so several
        // rates that repeat the same term give a single entry.
        val terms = rates
            .asSequence()
            .filter { !it.additionalValue.isNullOrBlank() }
            .mapNotNull { it.toTermRateKey() }
            .distinct()
            .sortedWith(TermRateComparator())
            .toList()

        // distinctBy runs before the UNKNOWN filter, so the first rate for each classification
        // wins. All unrecognised frequencies collapse into one UNKNOWN entry, which is then
        // removed, and a term can end up with no frequencies at all.
        val options: List<TdReinvestmentOption> = terms.map { term ->
            val frequencies = rates
                .asSequence()
                .filter { it.additionalValue == term.code }
                .mapNotNull { it.toFrequencyRate() }
                .distinctBy { it.interestFrequency }
                .filter { it.interestFrequency != InterestFrequency.UNKNOWN }
                .sortedWith(FrequencyRateComparator())
                .toList()

            TdReinvestmentOption(term, frequencies)
        }

        return TdReinvestmentOptionMatrix(options)
    }

}
