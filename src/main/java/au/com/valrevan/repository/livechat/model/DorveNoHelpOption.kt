/*
 * Fixed set of help options, each tying a help-option key and display value to a product label and
 * an upper-case product code.
 */
package au.com.valrevan.repository.livechat.model

/**
 * Each of the four fields repeats across constants, so no field by itself picks out one constant.
 */
enum class DorveNoHelpOption(
    val helpOptionKey: String,
    val helpOptionValue: String,
    val productValue: String,
    val product: String
) {
    HOME_LOANS("Home Loans", "Home Loans", "Home Loan", "HOME_LOAN"),
    /**
     * The key spells out "and" where the value uses "&".
     */
    TRANSACTION_AND_SAVINGS_ACCOUNTS(
        "Transaction and Savings Accounts", "Transaction & Savings Accounts", "Transaction and Savings",
        "TRANSACTION_AND_SAVINGS"
    ),
    CREDIT_CARDS("Credit Cards", "Credit Cards", "Credit Card", "CREDIT_CARD"),
    TERM_DEPOSITS("Term Deposits", "Term Deposits", "Term Deposit", "TERM_DEPOSIT"),
    CASH_MANAGEMENT_ACCOUNTS("Cash Management Accounts", "Cash Management Accounts", "CMA", "CMA"),
    /**
     * Returned by mapToDorveNoHelpOption when no product type matches.
     */
    EMPTY("", "", "", ""),
    BSA("BSA", "BSA", "Business Savings Account", "BUSINESS_SAVINGS_ACCOUNT"),
    CAR_LOAN("Car Loans", "Car Loans", "Car Loans", "CAR_LOANS"),
    INVESTMENT("Investment", "Investment", "Wrap Investment", "WRAP_INVESTMENT"),
    PENSION("Pension", "Pension", "Wrap Pension", "WRAP_PENSION"),
    SUPER("Super", "Super", "Wrap Super", "WRAP_SUPER"),
    MOT("MOT", "MOT", "Valrevan Online Trading", "VALREVAN_ONLINE_TRADING"),
    /**
     * One of the few entries whose key and value differ.
     */
    FRAUD("Fraud queue", "FRAUD", "Payment delayed fraud review", "PAYMENT_DELAYED_FRAUD_REVIEW"),
    /**
     * Linx and SAP variants share key, value and product code with HOME_LOANS and differ only in
     * productValue.
     */
    HOME_LOANS_LINX("Home Loans", "Home Loans", "Home Loan - Linx", "HOME_LOAN"),
    HOME_LOANS_SAP("Home Loans", "Home Loans", "Home Loan - SAP", "HOME_LOAN"),
    /**
     * Empty productValue and product, as in EMPTY, but with the transaction and savings key.
     */
    PARTY_HOME_ADDRESS("Transaction and Savings Accounts", "Transaction and Savings Accounts", "", "")
}
