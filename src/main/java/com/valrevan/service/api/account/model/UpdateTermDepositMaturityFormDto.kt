/*
 * Serializable term deposit maturity form where only the maturity date is required and every other
 * choice is an optional plain string, checked against the companion constants.
 */
package com.valrevan.service.api.account.model

import java.io.Serializable

data class UpdateTermDepositMaturityFormDto(
    val maturityDate: String,
    val maturityInstructions: String? = null,
    val specialInstructions: String? = null,
    val rolloverTerm: String? = null,
    val paymentFrequency: String? = null,
    val paymentMethod: String? = null
) : Serializable {
    companion object {
        /**
         * hasInvestmentOptions matches maturityInstructions to these two values by exact text, so
         * rewording either one changes that result.
         */
        const val MATURITY_REINVEST_PRINCIPAL = "Reinvest principal only"
        const val MATURITY_REINVEST_PRINCIPAL_INTEREST = "Reinvest principal and interest"
        const val MATURITY_WITHDRAWAL_ONLY = "Withdraw funds"

        const val PAYMENT_METHOD_REPAY_ACCOUNT_AT_MATURITY = "Pay to nominated bank account"
        const val PAYMENT_METHOD_REINVEST_AT_MATURITY = "Reinvest to term deposit"
        /**
         * Its text differs from the nominated account value above, so the two never compare equal.
         */
        const val PAYMENT_METHOD_REPAY_OF_INTEREST_BALANCE_API = "Transfer to Nominated Bank Account"

        const val P1M = "P1M"
        const val P3M = "P3M"
        const val P6M = "P6M"
        const val P12M = "P12M"

        const val MONTH = "month"
        const val YEAR = "year"
    }
}
