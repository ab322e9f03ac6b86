/*
 * Supplies the pay-from list on top of PayableListPresenter's page loading and screen texts, and
 * records the user's pick in the shared paymentDetails state. A newly picked account resets the
 * other payment details.
 */
package payables.interactors

import androidx.compose.runtime.MutableState
import app.constants3.PayeeListItem
import app.privetro.PriveTroRepository
import app.payments.inject.PaymentDetails
import app.util3.ResourceProvider
import strings.StringKeys

class PayFromPresenter(
    priveTroRepository: PriveTroRepository,
    paymentDetails: MutableState<PaymentDetails?>,
    stringProvider: ResourceProvider
) : PayableListPresenter(priveTroRepository, paymentDetails, stringProvider) {

    override val listType: PayableDirection = PayableDirection.PAY_FROM

    override val heading: String = stringProvider.getResourceString(StringKeys.payFromHeading)

    override val isLoadMoreEnabled: Boolean = true

    /**
     * loadPage passes this to the repository as isTransactable.
     */
    override val favoriteFilter: Boolean? = true

    override suspend fun onPayableSelected(payableItem: PayeeListItem) {
        // Other PayeeListItem kinds are ignored, so paymentDetails stays unchanged.
        if (payableItem is PayeeListItem.AccountItemData) {
            val newValue = when (paymentDetails.value?.fromPayableItemData) {// Keep other payment details only when the same payable is selected again
                payableItem -> paymentDetails.value ?: PaymentDetails()
                else -> PaymentDetails()
            }.copy(fromPayableItemData = payableItem)
            paymentDetails.value = newValue
        }
    }
}
