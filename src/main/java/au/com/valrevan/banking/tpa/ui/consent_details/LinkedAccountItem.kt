/*
 * Holds the display data for one linked account: its identifiers and names, optional resource ids
 * for status and info text, pill labels, authority levels, and flags that control which buttons
 * and icons show.
 */
package au.com.valrevan.banking.tpa.ui.consent_details

import app.onboarding.model.TextResourceSet

/**
 * Only resourceId, accountName and pills must be given; the other fields default to null, an empty
 * list or false.
 */
data class LinkedAccountItem(
    val resourceId: String,
    val accountName: String,
    val accountNumber: String? = null,
    val accountHolder: String? = null,
    val dataSharingStatusTextId: Int? = null,
    val infoDescriptionId: Int? = null,
    val pills: List<String>,
    val tpaAuthorityLevels: List<TextResourceSet.ExtendedTextResourceSet> = emptyList(),
    val showDisableButton: Boolean = false,
    val showInfoButton: Boolean = false,
    val showArrowIcon: Boolean = false
)
