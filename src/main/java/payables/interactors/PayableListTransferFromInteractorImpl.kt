/*
 * Lets the user pick the account a transfer comes from. It reuses PayableListPresenter's listing
 * and overrides the heading, paging, favourite filter and selection. Selection writes the chosen
 * account into the shared paymentDetails.
 */
package payables.interactors

import app.constants3.PayeeListItem
import app.constants3.PayeeListItem.AccountItemData
import k0.B0_2
import app.privetro.PriveTroRepository
import app.payments.inject.PaymentDetails
import strings.StringKeys
import app.util3.ResourceProvider

class PayableListTransferFromInteractorImpl(
    priveTroRepository: PriveTroRepository,
    paymentDetails: B0_2<PaymentDetails?>,
    stringProvider: ResourceProvider
) : PayableListPresenter(priveTroRepository, paymentDetails, stringProvider) {
        override val listType get() = PayableDirection.TRANSFER_FROM

    override val heading: String = stringProvider.getResourceString(StringKeys.TRANSFER_FROM_TITLE)

    override val isLoadMoreEnabled: Boolean get() = true

    override val favoriteFilter: Boolean get() = true

    override suspend fun onPayableSelected(payableItem: PayeeListItem) {
        // Only accounts can be a transfer source
        (payableItem as? AccountItemData)?.let { selectedAccount ->
            if (paymentDetails.value?.fromPayableItemData != payableItem) {
                // Choosing a different source account resets all details to defaults, including
                // any chosen destination, and keeps only the new source.
                paymentDetails.value = PaymentDetails().copy(
                    fromPayableItemData = selectedAccount,
                )
            } else {
                // Reselecting the current source keeps every other field unchanged.
                paymentDetails.value = (paymentDetails.value ?: PaymentDetails()).copy(
                    fromPayableItemData = selectedAccount
                )
            }
        }
    }
}
