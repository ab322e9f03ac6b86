/*
 * Account categories used to pick closure instructions; Gson maps each incoming JSON string to a
 * constant through its SerializedName.
 */
package au.com.valrevan.repository.accountclosure.model

import com.google.gson.annotations.SerializedName

/**
 * A JSON string matching none of these names is read by Gson as null rather than failing.
 */
enum class AccountClosureType {
    @SerializedName("bos") BOS,
    @SerializedName("savings") SAVINGS,
    @SerializedName("transaction") TRANSACTION,
    @SerializedName("mortgageOffset") MORTGAGE_OFFSET,
    @SerializedName("carLoan") CAR_LOAN,
    @SerializedName("mortgage") MORTGAGE,
    @SerializedName("credit_card") CREDIT_CARD,
    @SerializedName("cma") CMA,
    @SerializedName("cmaSAP") CMA_SAP,
    @SerializedName("termDeposit") TERM_DEPOSIT,
    @SerializedName("investment") INVESTMENT,
    @SerializedName("super") SUPER,
    @SerializedName("mot") MOT,
    @SerializedName("pension") PENSION
}
