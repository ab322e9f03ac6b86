/*
 * Converts term-deposit UI models into repository model types. toTermDepositInstruction feeds
 * MaturityInstructionBuilder's instruction check. The option mappers decode ReinvestmentUiOption
 * codes: ISO period codes become a term or an interest frequency, and fixed label strings become a
 * payment method. The option mappers return null rather than throwing for input they cannot use.
 */
package app.termdeposit

import app.period.PeriodParser
import au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment.ReinvestmentOptionsViewModel.PaymentMethodState
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstruction
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionInterestPaymentFrequency
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionInterestPaymentMethod
import au.com.valrevan.repository.termdeposit.model.TermDepositTerm
import au.com.valrevan.repository.termdeposit.model.TermDepositTimeUnit
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import au.com.valrevan.termdeposit.instruction.model.NominatedAccountUiModel
import termdeposit.ui.NominatedBankAccountUiState
import termdeposit.ui.ReinvestmentUiOption

/**
 * Copies the four fields one to one, with no checks.
 */
fun NominatedAccountUiModel.toBankAccountInput(): NominatedBankAccountUiState =
    NominatedBankAccountUiState(
        accountName = this.accountName,
        bsbAccountNumber = this.bsbAccountNumber,
        emptyBankAccount = this.emptyBankAccount,
        hideBankDetails = this.hideBankDetails
    )

/**
 * Any type other than the three named falls to UNKNOWN, which MaturityInstructionBuilder rejects.
 */
fun MaturityInstructionType.toTermDepositInstruction(): TermDepositMaturityInstruction {
    // Logic to convert the domain-specific instruction type to the repository-specific type
    return when (this) {
        MaturityInstructionType.REINVEST_PRINCIPAL_INTEREST -> TermDepositMaturityInstruction.REINVEST_PRINCIPAL_AND_INTEREST
        MaturityInstructionType.REINVEST_PRINCIPAL -> TermDepositMaturityInstruction.REINVEST_PRINCIPAL_ONLY
        MaturityInstructionType.WITHDRAWAL_ONLY -> TermDepositMaturityInstruction.WITHDRAW
        else -> TermDepositMaturityInstruction.UNKNOWN
    }
}

/**
 * Term and option are compared by total months, years times 12 plus months, so any other part of
 * either period plays no role in that check.
 */
fun ReinvestmentUiOption.toPaymentFrequency(termString: String): TermDepositMaturityInstructionInterestPaymentFrequency? {
    // An unparsable term or option code gives null at once.
    val termPeriod = PeriodParser.parseIso(termString) ?: return null
    val optionPeriod = PeriodParser.parseIso(code) ?: return null

    // Reject if option period is longer than the term
    if (termPeriod.years * 12 + termPeriod.months < optionPeriod.years * 12 + optionPeriod.months) {
        // For example, if the term parses to 6 months and the option to 12, then 6 is less than 12
        // and the option is rejected.
        return null
    }

    // Match by exact ISO code
    return when (this.code) {
        // This case is checked first, so an option whose code equals the term string gives
        // AT_MATURITY even when that code is also one listed below. With a term of P6M and an
        // option of P3M, the size check passes and the result is QUARTERLY.
        termString -> TermDepositMaturityInstructionInterestPaymentFrequency.AT_MATURITY
        "P1M" -> TermDepositMaturityInstructionInterestPaymentFrequency.MONTHLY
        "P3M" -> TermDepositMaturityInstructionInterestPaymentFrequency.QUARTERLY
        "P6M" -> TermDepositMaturityInstructionInterestPaymentFrequency.HALF_YEARLY
        "P12M" -> TermDepositMaturityInstructionInterestPaymentFrequency.YEARLY
        else -> null
    }
}

/**
 * Matches the whole option code against two exact labels, with case and spacing counting; anything
 * else gives null.
 */
fun ReinvestmentUiOption.toPaymentMethod(): TermDepositMaturityInstructionInterestPaymentMethod? {
    return when (this.code) {
        "Reinvest to term deposit" -> TermDepositMaturityInstructionInterestPaymentMethod.REINVEST
        "Pay to nominated bank account" -> TermDepositMaturityInstructionInterestPaymentMethod.REPAY
        else -> null
    }
}

/**
 * Uses the same labels as toPaymentMethod, read from the selected option; no selection gives null.
 */
fun PaymentMethodState.toPaymentMethodFromOptions():
        TermDepositMaturityInstructionInterestPaymentMethod? {
    return when (selected?.code) {
        "Reinvest to term deposit" -> TermDepositMaturityInstructionInterestPaymentMethod.REINVEST
        "Pay to nominated bank account" -> TermDepositMaturityInstructionInterestPaymentMethod.REPAY
        else -> null
    }
}

/**
 * Uses PeriodParser.parse rather than parseIso, and builds a single-unit term from isoYears or
 * isoMonths.
 */
fun ReinvestmentUiOption.toTermDepositTerm(): TermDepositTerm? {
    val parsed = PeriodParser.parse(code)

    return when {
        // ISO period like P1Y6M — [TermDepositTerm] only supports one unit, so reject ambiguous input
        parsed != null && parsed.isoYears > 0 && parsed.isoMonths > 0 -> null

        // Reached only after the mixed case is excluded. Without that earlier check, a code with
        // both years and months would become a months-only term and lose its years.
        parsed != null && parsed.isoMonths > 0 ->
            TermDepositTerm(parsed.isoMonths, TermDepositTimeUnit.MONTH)

        // Years only; when neither count is positive or the code does not parse, the result is
        // null.
        parsed != null && parsed.isoYears > 0 ->
            TermDepositTerm(parsed.isoYears, TermDepositTimeUnit.YEAR)

        else -> null
    }
}
