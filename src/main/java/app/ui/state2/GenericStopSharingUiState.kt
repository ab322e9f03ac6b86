/*
 * Holds one immutable snapshot of a stop-sharing screen: its texts, company info and info
 * sections, plus flags for loading, forced back navigation and an error snackbar.
 */
package app.ui.state2

import app.util3.ImmutableList

data class GenericStopSharingUiState(
    val title: String,
    val showBackButton: Boolean = true,
    val companyInfo: CompanyInfo,
    val contentTitle: String,
    val infoSections: ImmutableList<InfoSection>,
    val stickyButtonLabel: String,
    val isLoading: Boolean = false,
    val forceBack: Boolean = false,
    val showErrorSnackbar: Boolean = false,
    val errorMessage: String = ""
)
