/*
 * Gives each consent section variant a fixed heading, and the when covers both sealed subclasses.
 */
package consent.details

val ConsentSectionUiData.consentSectionTitle: String
    get() =
        when (this) {
            is ConsentSectionUiData.Individual -> "Accounts shared by me"
            is ConsentSectionUiData.Platform -> "Linked accounts"
        }
