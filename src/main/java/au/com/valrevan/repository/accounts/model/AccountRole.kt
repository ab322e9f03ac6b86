/*
 * Lists the roles a person can hold on an account, each paired with a readable title. Displayed
 * text comes from title rather than the constant name, so renaming a constant leaves the label
 * unchanged.
 */
package au.com.valrevan.repository.accounts.model

enum class AccountRole(val title: String) {
    OWNER("Owner"),
    JOINT_OWNER("Joint Owner"),
    PRIMARY_BORROWER("Primary Borrower"),
    CO_BORROWER("Co Borrower"),
    DIRECTOR("Director"),
    GUARANTOR("Guarantor"),
    TRUSTEE("Trustee"),
    SIGNATORY("Signatory"),
    ACCOUNT_HOLDER("Account Holder"),
    CARD_HOLDER("Cardholder"),
    AUTHORISED_REPRESENTATIVE("Authorised Representative"),
    ENDURING_POWER_OF_ATTORNEY("Enduring Power of Attorney"),
    GENERAL_POWER_OF_ATTORNEY("General Power of Attorney"),
    THIRD_PARTY_AUTHORITY("Third Party Authority")
}
