/*
 * Holds the fixed labels that the period-type formatter returns, plus its empty fallback.
 */
package au.com.valrevan.account.model.helper

class AccountTypeHelper {
    companion object {
        const val FINANCIAL_YEAR = "financial year"
        const val MONTH = "month"
        const val EMPTY = ""

    }
}
