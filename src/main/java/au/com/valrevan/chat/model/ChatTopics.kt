/*
 * Lists chat topics, each carrying a value string and a two-level topic pair: topic1 names a broad
 * group and topic2 a case within it. Several entries share a topic1, such as ACCOUNT_MAINTENANCE
 * or FINANCIAL_ASSISTANCE, so topic1 alone does not pick out one entry. The enum holds no logic.
 * Callers read the three strings, and DorveNoProperties keeps an entry as its intentValue.
 */
package au.com.valrevan.chat.model

/**
 * In every entry but EMPTY, value equals the constant's name, so valueOf(value) gives the same
 * entry back. EMPTY's value is empty while its name is EMPTY, so valueOf on its value throws
 * IllegalArgumentException.
 */
enum class ChatTopics(val value: String, val topic1: String, val topic2: String) {
    EMPTY("", "", ""),
    UPDATE_ACCOUNT_MAILING_ADDRESS(
        value = "UPDATE_ACCOUNT_MAILING_ADDRESS",
        topic1 = "ACCOUNT_MAINTENANCE",
        topic2 = "UPDATE_ACCOUNT_MAILING_ADDRESS"
    ),
    /**
     * topic2 need not match the name. Here it is UPDATE_EMAIL_ADDRESS, not
     * UPDATE_ACCOUNT_EMAIL_ADDRESS, so code that needs the topic pair must read topic2 rather than
     * derive it from value.
     */
    UPDATE_ACCOUNT_EMAIL_ADDRESS(
        value = "UPDATE_ACCOUNT_EMAIL_ADDRESS",
        topic1 = "ACCOUNT_MAINTENANCE",
        topic2 = "UPDATE_EMAIL_ADDRESS"
    ),
    UPDATE_HOME_ADDRESS(
        value = "UPDATE_HOME_ADDRESS",
        topic1 = "ACCOUNT_MAINTENANCE",
        topic2 = "UPDATE_HOME_ADDRESS"
    ),
    /**
     * Filed under PAYMENTS with topic2 REQUEST_PAYMENT, another entry whose topic2 differs from
     * its value.
     */
    CREATE_PAYMENT(
        value = "CREATE_PAYMENT",
        topic1 = "PAYMENTS",
        topic2 = "REQUEST_PAYMENT"
    ),
    PAYMENT_DELAYED(
        value = "PAYMENT_DELAYED",
        topic1 = "DISPUTES",
        topic2 = "PAYMENT_DELAYED"
    ),
    UPDATE_GRACE_PERIOD_INSTRUCTIONS(
        value = "UPDATE_GRACE_PERIOD_INSTRUCTIONS",
        topic1 = "ACCOUNT_MAINTENANCE",
        topic2 = "UPDATE_GRACE_PERIOD_INSTRUCTIONS"
    ),
    /**
     * Its topic2 is a whole sentence in upper snake case rather than a copy of the name.
     */
    CLOSE_TERM_DEPOSIT_ACCOUNT_BEFORE_MATURITY(
        value = "CLOSE_TERM_DEPOSIT_ACCOUNT_BEFORE_MATURITY",
        topic1 = "ACCOUNT_CLOSURE",
        topic2 = "I_NEED_TO_CLOSE_MY_TERM_DEPOSIT_BEFORE_THE_MATURITY_DATE"
    ),
    MANAGE_TAX_DETAILS(
        value = "MANAGE_TAX_DETAILS",
        topic1 = "TAX_ENQUIRIES",
        topic2 = "MANAGE_TAX_DETAILS"
    ),
    NOTIFICATION_PRIOR_NATURAL_REISSUE(
        value = "NOTIFICATION_PRIOR_NATURAL_REISSUE",
        topic1 = "CARD_REPLACEMENT",
        topic2 = "NOTIFICATION_PRIOR_NATURAL_REISSUE"
    ),
    VARIABLE_RATE_REVIEW(
        value = "VARIABLE_RATE_REVIEW",
        topic1 = "VARIATIONS",
        topic2 = "VARIABLE_RATE_REVIEW"
    ),
    /**
     * Listed under DIRECT_DEBIT_CHANGE with topic2 UPDATE_DIRECT_DEBIT, so name and topic2 differ
     * in both verb and plural.
     */
    MANAGE_DIRECT_DEBITS(
        value = "MANAGE_DIRECT_DEBITS",
        topic1 = "DIRECT_DEBIT_CHANGE",
        topic2 = "UPDATE_DIRECT_DEBIT"
    ),
    DECREASE_CREDIT_LIMIT(
        value = "DECREASE_CREDIT_LIMIT",
        topic1 = "ACCOUNT_MAINTENANCE",
        topic2 = "DECREASE_CREDIT_LIMIT"
    ),
    REPLACE_CARD(
        value = "REPLACE_CARD",
        topic1 = "CARD_REPLACEMENT",
        topic2 = "REPLACE_CARD"
    ),
    OPEN_ACCOUNT(
        value = "OPEN_ACCOUNT",
        topic1 = "NEW_ACCOUNT",
        topic2 = "OPEN_ACCOUNT"
    ),
    CLOSE_ACCOUNT(
        value = "CLOSE_ACCOUNT",
        topic1 = "ACCOUNT_CLOSURE",
        topic2 = "CLOSE_ACCOUNT"
    ),
    CANNOT_UPDATE_PIN(
        value = "CANNOT_UPDATE_PIN",
        topic1 = "ACCOUNT_MAINTENANCE",
        topic2 = "CANNOT_UPDATE_PIN"
    ),
    /**
     * From here to the end, every entry shares topic1 FINANCIAL_ASSISTANCE and its topic2 repeats
     * its name.
     */
    MISSED_A_PAYMENT(
        value = "MISSED_A_PAYMENT",
        topic1 = "FINANCIAL_ASSISTANCE",
        topic2 = "MISSED_A_PAYMENT"
    ),
    UNEMPLOYMENT(
        value = "UNEMPLOYMENT",
        topic1 = "FINANCIAL_ASSISTANCE",
        topic2 = "UNEMPLOYMENT"
    ),
    REDUCTION_IN_INCOME(
        value = "REDUCTION_IN_INCOME",
        topic1 = "FINANCIAL_ASSISTANCE",
        topic2 = "REDUCTION_IN_INCOME"
    ),
    HEALTH_RELATED_ISSUES_OR_ILLNESS(
        value = "HEALTH_RELATED_ISSUES_OR_ILLNESS",
        topic1 = "FINANCIAL_ASSISTANCE",
        topic2 = "HEALTH_RELATED_ISSUES_OR_ILLNESS"
    ),
    RELATIONSHIP_BREAKDOWN(
        value = "RELATIONSHIP_BREAKDOWN",
        topic1 = "FINANCIAL_ASSISTANCE",
        topic2 = "RELATIONSHIP_BREAKDOWN"
    ),
    LOSS_OF_FAMILY_MEMBER(
        value = "LOSS_OF_FAMILY_MEMBER",
        topic1 = "FINANCIAL_ASSISTANCE",
        topic2 = "LOSS_OF_FAMILY_MEMBER"
    ),
    FAMILY_DOMESTIC_VIOLENCE(
        value = "FAMILY_DOMESTIC_VIOLENCE",
        topic1 = "FINANCIAL_ASSISTANCE",
        topic2 = "FAMILY_DOMESTIC_VIOLENCE"
    ),
    FINANCIAL_ABUSE(
        value = "FINANCIAL_ABUSE",
        topic1 = "FINANCIAL_ASSISTANCE",
        topic2 = "FINANCIAL_ABUSE"
    ),
    NATURAL_DISASTER(
        value = "NATURAL_DISASTER",
        topic1 = "FINANCIAL_ASSISTANCE",
        topic2 = "NATURAL_DISASTER"
    ),
    COST_OF_LIVING_OR_OVERCOMMITTED(
        value = "COST_OF_LIVING_OR_OVERCOMMITTED",
        topic1 = "FINANCIAL_ASSISTANCE",
        topic2 = "COST_OF_LIVING_OR_OVERCOMMITTED"
    ),
    NEED_HELP_WHILE_I_SELL_MY_PROPERTY(
        value = "NEED_HELP_WHILE_I_SELL_MY_PROPERTY",
        topic1 = "FINANCIAL_ASSISTANCE",
        topic2 = "NEED_HELP_WHILE_I_SELL_MY_PROPERTY"
    ),
    /**
     * OTHER is bound to FINANCIAL_ASSISTANCE, and no entry pairs OTHER with any other topic1.
     */
    OTHER(
        value = "OTHER",
        topic1 = "FINANCIAL_ASSISTANCE",
        topic2 = "OTHER"
    )
}
