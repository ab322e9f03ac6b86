package au.com.valrevan.account.model

/**
 * What the customer has told the bank about the account's tax details, as the account screens
 * show it. UNDETERMINED stands for a status still loading or not known.
 */
enum class AccountTaxDetailsProvisionType {
    PROVIDED,
    TFN_OR_ABN_PROVIDED,
    EXEMPTION_PROVIDED,
    TFN_PROVIDED,
    ABN_PROVIDED,
    NOT_PROVIDED,
    UNDETERMINED
}
