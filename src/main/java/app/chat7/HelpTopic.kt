/*
 * Catalogues the help topics a chat flow can offer. Each constant holds display text, an optional
 * request sentence, a lead-in line, a help link, and codes for a product or a sub-topic. The first
 * six constants describe products and fill product by position, so topic1 and topic2 keep their
 * empty default. The later constants describe home-loan and credit-card sub-topics: they name
 * topic1 and topic2 explicitly and leave product empty. EMPTY sits between the two groups, and
 * callers must cope with nulls in title, topic and link.
 */
package app.chat7

/**
 * Arguments are positional up to link, so a sixth unnamed value lands in product. Sub-topic
 * constants must therefore pass topic1 and topic2 by name, or the values would fill product
 * instead. The three trailing fields default to an empty string rather than null, and no constant
 * here passes null for them.
 */
enum class HelpTopic(
        val key: String,
        val value: String,
        val title: String?,
        val topic: String?,
        val link: String?,
        val product: String? = "",
        val topic1: String? = "",
        val topic2: String? = ""
) {

    /**
     * Both topic and link are null here, unlike the savings, deposit and cash management products.
     */
    HOME_LOANS("Home Loans",
            "Home loans",
            "I'd like help with my home loan account",
            null,
            null,
            "HOME_LOAN"),
    TRANSACTION_AND_SAVINGS_ACCOUNTS("Transaction and Savings Accounts",
            "Transaction & savings accounts",
            "I'd like help with my transaction & savings account",
            "For frequently asked questions on transaction & savings accounts.",
            "https://www.bank.example/help/personal/bank-accounts.html",
            "TRANSACTION_AND_SAVINGS"),
    BUSINESS_SAVINGS_ACCOUNT("BSA",
            "Business savings accounts",
            "I'd like help with my business savings account",
            "For frequently asked questions on business savings accounts.",
            "https://www.bank.example/help/personal/business-savings-account/managing-your-account.html",
            "BUSINESS_SAVINGS_ACCOUNT"),
    /**
     * This is the only product that leaves title null as well as topic and link, so it has no
     * request sentence at all.
     */
    CREDIT_CARDS("Credit Cards",
            "Credit cards",
            null,
            null,
            null,
            "CREDIT_CARD"),
    TERM_DEPOSITS("Term Deposits",
            "Term deposits",
            "I'd like help with my term deposit",
            "For frequently asked questions on term deposits.",
            "https://www.bank.example/help/personal/bank-accounts/manage-account/Term-Deposit-maturity-and-instructions.html",
            "TERM_DEPOSIT"),
    CASH_MANAGEMENT_ACCOUNTS("Cash Management Accounts",
            "Cash management accounts",
            "I'd like help with my cash management account",
            "For frequently asked questions on cash management accounts.",
            "https://www.bank.example/help/personal/cash-management-account.html",
            "CMA"),
    /**
     * Every string field is empty and topic is null. Product, topic1 and topic2 take their empty
     * defaults, so this constant carries no code.
     */
    EMPTY("","","",null,""),
    /**
     * In the home-loan sub-topics, key repeats the constant name and product stays empty. The
     * topic1 and topic2 pair gives the codes, here VARIATIONS and REQUEST_BREAK_COSTS.
     */
    CHANGE_TO_OR_BREAK_A_FIXED_RATE_LOAN("CHANGE_TO_OR_BREAK_A_FIXED_RATE_LOAN",
            "Change to, or break a fixed rate loan",
            "I'd like help changing to, or breaking a fixed rate loan",
            "For more information on changing to, or breaking a fixed rate loan.",
            "https://www.bank.example/help/personal/home-loans/manage-repayments-and-interest-rate/fixing-your-home-loan-rate.html",
            topic1 = "VARIATIONS",
            topic2 = "REQUEST_BREAK_COSTS"),
    CHANGE_TO_BASIC_OR_OFFSET("CHANGE_TO_BASIC_OR_OFFSET",
            "Change to basic or offset",
            "I'd like help changing to a basic or offset loan",
            "For more information on changing to a basic or offset loan.",
            "https://www.bank.example/help/personal/home-loans/make-changes-to-your-home-loan/switching-between-basic-and-offset-home-loans.html",
            topic1 = "OFFSET",
            topic2 = "CHANGE_OFFSET"),
    /**
     * This shares topic1 VARIATIONS with the fixed-rate constant above, so only topic2 tells the
     * two apart.
     */
    CHANGE_TO_INVESTMENT_OR_OWNER_OCCUPIED("CHANGE_TO_INVESTMENT_OR_OWNER_OCCUPIED",
            "Change to investment or owner-occupied",
            "I'd like help changing to an investment or owner-occupied loan",
            "For more information on changing to an investment or owner-occupied loan.",
            "https://www.bank.example/help/personal/home-loans/make-changes-to-your-home-loan/changing-the-purpose-of-your-home-loan.html",
            topic1 = "VARIATIONS",
            topic2 = "REQUEST_LOAN_PURPOSE_CHANGE"),
    CLOSING_MY_ACCOUNT("CLOSING_MY_ACCOUNT",
            "Closing my account",
            "I'd like help closing my account",
            "For more information on closing your account.",
            "https://www.bank.example/help/personal/home-loans/close-or-discharge-your-accounts/discharging-your-home-loan.html",
            topic1 = "ACCOUNT_CLOSURE",
            topic2 = "CLOSE_ACCOUNT"),
    MISSED_PAYMENTS("MISSED_PAYMENTS",
            "Missed payments",
            "I'd like help with a missed payment",
            "For more information on missed payments.",
            "https://www.bank.example/help/personal/home-loans/manage-repayments-and-interest-rate/miss-or-unable-to-make-your-home-loan-repayments.html",
            topic1 = "MISSED_REPAYMENTS",
            topic2 = "REQUEST_ARREARS_REPAYMENT"),
    FINANCIAL_ASSISTANCE("FINANCIAL_ASSISTANCE",
            "Financial assistance",
            "I'd like help with financial assistance",
            "For more information on requiring financial assistance.",
            "https://www.bank.example/financial-assistance.html",
            topic1 = "FINANCIAL_ASSISTANCE",
            topic2 = "OTHER"),
    ANOTHER_ENQUIRY("ANOTHER_ENQUIRY",
            "Another enquiry",
            "I'd like help with another home loan enquiry",
            "For frequently asked questions on home loans.",
            "https://www.bank.example/help/personal/home-loans.html",
            topic1 = "ACCOUNT_MAINTENANCE",
            topic2 = "TROUBLESHOOT_ONLINE"),

    /**
     * The credit-card sub-topics reuse the keys MISSED_PAYMENTS, FINANCIAL_ASSISTANCE and
     * ANOTHER_ENQUIRY, so key alone does not identify a constant. A search by key over values() in
     * declaration order finds the home-loan entry first. This constant differs from
     * MISSED_PAYMENTS only in its link.
     */
    MISSED_PAYMENTS_CREDIT_CARD("MISSED_PAYMENTS",
            "Missed payments",
            "I'd like help with a missed payment",
            "For more information on missed payments.",
            "https://www.bank.example/help/personal/credit-cards/manage-credit-card/unable-to-make-a-credit-card-repayment-or-missed-repayment.html",
            topic1 = "MISSED_REPAYMENTS",
            topic2 = "REQUEST_ARREARS_REPAYMENT"),
    /**
     * Every field equals FINANCIAL_ASSISTANCE, so the two can be told apart only by the enum
     * constant itself.
     */
    FINANCIAL_ASSISTANCE_CREDIT_CARD("FINANCIAL_ASSISTANCE",
            "Financial assistance",
            "I'd like help with financial assistance",
            "For more information on requiring financial assistance.",
            "https://www.bank.example/financial-assistance.html",
            topic1 = "FINANCIAL_ASSISTANCE",
            topic2 = "OTHER"),
    /**
     * Compared with the home-loan ANOTHER_ENQUIRY, only key and value match; title, topic, link
     * and both codes differ, with topic1 and topic2 both set to OTHER.
     */
    ANOTHER_ENQUIRY_CREDIT_CARD("ANOTHER_ENQUIRY",
            "Another enquiry",
            "I'd like help with another credit card enquiry",
            "For frequently asked questions on credit cards.",
            "https://www.bank.example/help/personal/credit-cards.html",
            topic1 = "OTHER",
            topic2 = "OTHER"),

}
