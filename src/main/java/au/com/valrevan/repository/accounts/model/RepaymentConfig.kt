/*
 * Gson-readable repayment display settings, mapped from snake_case JSON keys and Serializable so
 * the whole object can be passed along.
 */
package au.com.valrevan.repository.accounts.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor; the day limits start
 * at Int.MAX_VALUE unless set, while an explicit JSON null leaves them null.
 */
data class RepaymentConfig(
    @SerializedName("closing_balance_include_over_due_and_over_limit")
    var closingBalanceIncludeOverDueAndOverLimit: Boolean? = null,
    @SerializedName("min_due_include_over_due_and_over_limit")
    var minDueIncludeOverDueAndOverLimit: Boolean? = null,
    @SerializedName("days_to_show_credit_card_repayments")
    var daysToShowCreditCardRepayments: Int? = Int.MAX_VALUE,
    @SerializedName("days_to_show_car_loan_repayments")
    var daysToShowCarLoanRepayments: Int? = Int.MAX_VALUE,
    @SerializedName("days_to_show_home_loan_repayments")
    var daysToShowHomeLoanRepayments: Int? = Int.MAX_VALUE
) : Serializable
