/*
 * Holds everything the consent details screen renders as one immutable snapshot; every field
 * except title has a default, so a state can be built from a title alone and changed with copy.
 */
package consent.details

/**
 * sharedDataSectionLabel and consentTypeDescId are nullable Ints where null means no value; the
 * linked accounts status starts as NotLoaded and the section data as null.
 */
data class ConsentDetailsUiState(
    val title: String,
    val tpaConsentSectionUiData: ConsentSectionUiData? = null,

    val isAccountItemClickable: Boolean = false,
    val showViewSharedDataSection: Boolean = false,
    val sharedDataSectionLabel: Int? = null,
    val showLookingForOtherAccountsButton: Boolean = false,
    val linkedAccountsStatus: LinkedAccountsStatus = LinkedAccountsStatus.NotLoaded,

    val showStopSharingButton: Boolean = false,
    val showManageAccessButton: Boolean = false,
    val isDataSharingDisabledSuccessfully: Boolean = false,
    val dataSharingDisabledMessage: String = "",

    val popNavigationBack: Boolean = false,
    val closeActivity: Boolean = false,

    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isError: Boolean = false,
    val isContentVisible: Boolean = false,
    val consentTypeDescId: Int? = null,
)
