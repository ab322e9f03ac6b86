/*
 * Shows the joint account's card: on attach it reads the current offer once, derives the product
 * name and an expiry text from the expiry days (90 when absent) against the injected clock, and
 * passes them with a fixed "Joint" label.
 */
package app.accountdetails2

import Gu.a_2
import app.clock.TimeProvider
import app.offers.ui.AccountCardView
import app.rx.blockingValue
import app.util3.DateUtils
import au.com.valrevan.repository.offers.model.OfferData

class JointAccountPresenter(
    private val offerData: a_2<OfferData>,
    private val kronosRepository: TimeProvider
) : OfferBasePresenter() {

    override fun dismiss() {
        view?.dismiss()
    }

    override fun onAttach(view: AccountCardView) {
        super.onAttach(view)

        val data = offerData.blockingValue()
        val days = data.newAccountStatus?.expiryInDays ?: 90
        val accountName = data.selectedOffer?.headline?.productName ?: ""
        val holder = "Joint"
        val expiryDate = DateUtils.describeExpiry(days) { kronosRepository.now() }
        view.showCardState(AccountCardView.UiState(accountName, holder, expiryDate))
    }
}
