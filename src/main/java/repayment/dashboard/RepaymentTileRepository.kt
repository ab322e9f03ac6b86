/*
 * Dismisses a repayment tile by reading the stored dismissed-tile list, upserting the tile's
 * resource id and due date, saving the list, tracking an analytics event and returning a toast for
 * the outcome. Implementers supply only the preference store and tracker. The saved list is built
 * from the fetched one, so the read must come first.
 */
package repayment.dashboard

import app.carloan.repayment.RepaymentToast
import app.analytics.events3.DismissEventFactory
import app.preference.PreferenceRepository
import analytics2.Analytics
import au.com.valrevan.repository.accounts.model.getAnalyticsProductType
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedDto
import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto
import kotlinx.coroutines.rx2.awaitSingle
import timber.log.Timber

interface RepaymentTileRepository {
    val preferenceStore: PreferenceRepository
    val analyticsTracker: Analytics

    suspend fun dismissTile(repaymentAndAccount: RepaymentAndAccount): RepaymentToast {
        val repayment = repaymentAndAccount.repayment
        val accountProductType = repaymentAndAccount.repaymentToAccount.getAnalyticsProductType()
        // A blank id or due date cannot form a dismissed entry, so this returns an error without
        // touching storage.
        return if (repayment.resourceId.isBlank() || repayment.repaymentDueDate.isBlank()) {
            RepaymentToast.ErrorToast
        } else {
            try {
                val dismissedTiles = fetchDismissedTiles()
                // A null stored value counts as an error rather than an empty list, so nothing is
                // written.
                if (dismissedTiles == null) {
                    RepaymentToast.ErrorToast
                } else {
                    val newDismissedList = dismissedTiles.upsertDismissedTile(repayment)
                    val newDto = RepaymentTileDismissedDto(newDismissedList)
                    val updatedDto: RepaymentTileDismissedDto = preferenceStore.updatePreference(newDto).awaitSingle()
                    // Tracked only after the save succeeds, because a failed save throws into the
                    // catch and skips this.
                    analyticsTracker.trackEvent(DismissEventFactory.createDismissEvent(accountProductType))
                    RepaymentToast.SuccessToast(updatedDto.value)
                }
            } catch (error: Throwable) {
                Timber.e(error)
                RepaymentToast.ErrorToast
            }
        }
    }

    suspend fun fetchDismissedTiles(): List<RepaymentTileDismissedItemDto>? =
        preferenceStore.getPreference(RepaymentTileDismissedDto::class.java).awaitSingle().getValue()
}
