/*
 * Carries the hub screen's state: its cards, a completed-item count starting at 1, button and
 * progress visibility, and whether page loading failed.
 */
package app.zalneVel

import au.com.valrevan.banking.selralor.ui.screen.BsaHubItem

data class HubUiState(
    val cards: List<BsaHubItem> = emptyList(),
    val numOfCompletedItem: Int = 1,
    val showButton: Boolean = false,
    val showProgressbar: Boolean = false,
    val screenName: String? = null,
    val errorStatus: HubErrorStatus = HubErrorStatus.NO_ERROR
) {
    enum class HubErrorStatus {
        NO_ERROR,
        PAGE_LOADING_ERROR
    }
}
