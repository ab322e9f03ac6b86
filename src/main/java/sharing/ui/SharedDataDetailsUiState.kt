package sharing.ui

import au.com.valrevan.banking.tpa.ui.shared_data_history.InformationSharedItem

/**
 * Holds all the data needed to render the shared data detail page.
 *
 * @param informationSharedItems  Ordered list of data categories shown on the page.
 * @param keyDatesSection         "Key Dates" label/value rows. Null when there is no such section.
 * @param showPolicyLink          Whether to show the data sharing policy link card.
 */
data class SharedDataDetailsUiState(
    val title: String,
    val informationSharedItems: List<InformationSharedItem> = emptyList(),
    val keyDatesSection: KeyDatesSection? = null,
    val showPolicyLink: Boolean = false,
    val keyAdditionalInformation: KeyAdditionalInformation = KeyAdditionalInformation(),
    val showDataSharingHistory: Boolean = false,
)
