/*
 * Builds a JointHolderSelectionPresenterImpl from the caller's repository, analytics and UI
 * scheduler, plus the possibly null selectedMac fixed at construction and shared by every
 * presenter this instance creates.
 */
package app.di.factory

import analytics2.Analytics
import app.accountdetails2.JointHolderSelectionPresenter
import app.accountdetails2.JointHolderSelectionPresenterImpl
import app.offers.OfferRepository
import scheduling.Scheduler

class MacAddressFactory(private val selectedMac: String?) {

    fun createMacPresenter(
        offersRepository: OfferRepository,
        analytics: Analytics,
        uiScheduler: Scheduler
    ): JointHolderSelectionPresenter {
        return JointHolderSelectionPresenterImpl(
            offersRepository,
            analytics,
            uiScheduler,
            selectedMac
        )
    }
}
