/*
 * Lists the account-opening screens, each paired with the text that is reported for it. The label,
 * not the constant's name, is the reported value. Renaming a constant leaves the tracked data
 * unchanged, but editing a label changes what is reported from then on.
 */
package events

/** The account-opening screens tracked as user actions; label is the tracked text. */
enum class AccountOpeningEvent(val label: String) {
    OPEN_ACCOUNT("Open account"),
    OPEN_PERSONAL_DETAILS("Personal details"),
    OPEN_VERIFY_IDENTITY("Verify identity"),
    OPEN_TFN("Tax file number"),
    OPEN_TAX_RESIDENT("Tax resident"),
    OPEN_SELECT_TAX_RESIDENT_COUNTRIES("Select tax resident countries"),
    OPEN_TAX_RESIDENT_COUNTRIES("Tax resident countries"),
    OPEN_EMPLOYMENT_STATUS("Employment status"),
    OPEN_ACCOUNT_WORK("Work type"),
    OPEN_HOW_TO_FUND("How to fund"),
    OPEN_ACCUMULATED_WEALTH("Accumulated wealth"),
    OPEN_WHAT_PURPOSE("What purpose"),
    OPEN_CARD_ADDRESS_SEND("Card address"),
    OPEN_SINGLE_JOINT("Single or joint"),
    OPEN_EXISTING_CUSTOMER("Existing customer"),
    OPEN_EXISTING_ACCOUNT("Existing account"),
    OPEN_SELECT_ACCOUNT_HOLDER("Select account holder"),
    OPEN_LOOK_UP("Look up"),
    OPEN_HOW_TO_COMPLETE("How to complete"),
    OPEN_CREATE_LOGIN("Create login"),
    OPEN_ACCOUNT_ALL_INFORMATION("All information")
}
