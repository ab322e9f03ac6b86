/*
 * Interest payout choices, each with a display title and a description code. Lookups by title or
 * description return the first match in declaration order, else UNKNOWN.
 */
package au.com.valrevan.repository.termdeposit.model

import extensions.equalsIgnoreCaseNullable

enum class InterestOptions(
    val title: String = "",
    val description: String = ""
) {
    REINVESTMENT_OPTION_TERM_DEPOSIT("Reinvest to term deposit", "ReinvestToTermDeposit"),
    REINVESTMENT_OPTION_PAY_TO_ACCOUNT("Pay into my nominated account", "PayToNominatedBankAccount"),
    UNKNOWN;

    companion object {
        /**
         * equalsIgnoreCaseNullable returns a nullable Boolean, so only an explicit true counts as
         * a match.
         */
        fun of(title: String?): InterestOptions {
            return values().firstOrNull {
                title.equalsIgnoreCaseNullable(it.title) == true
            } ?: UNKNOWN
        }

        /**
         * Exact match on description, e.g. "PayToNominatedBankAccount" gives
         * REINVESTMENT_OPTION_PAY_TO_ACCOUNT.
         */
        fun fromDescription(interestOption: String?): InterestOptions {
            return values().firstOrNull {
                it.description == interestOption
            } ?: UNKNOWN
        }
    }
}
