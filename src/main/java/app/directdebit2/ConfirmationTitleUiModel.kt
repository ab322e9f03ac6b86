/*
 * Holds an account's nickname and BSB-and-number text for a confirmation title.
 */
package app.directdebit2

data class ConfirmationTitleUiModel(
    val accountNickName: String,
    val accountBsbAndNumber: String
)
