/*
 * Lets the user pick where a transfer goes, reusing PayableListPresenter's listing. Selection
 * stores the item as the destination and carries over the source account. Each loaded page has the
 * current source account removed, so the source is not offered as the destination.
 */
package payables.interactors

import app.constants3.PayeeListItem
import app.constants3.PayeeListItem.AccountItemData
import k0.B0_2
import app.privetro.PriveTroRepository
import app.payments.inject.PaymentDetails
import strings.StringKeys
import app.util3.ResourceProvider

class PayableListTransferToInteractorImpl(
    priveTroRepository: PriveTroRepository,
    paymentDetails: B0_2<PaymentDetails?>,
    stringProvider: ResourceProvider
) : PayableListPresenter(priveTroRepository, paymentDetails, stringProvider) {

    override val listType get() = PayableDirection.TRANSFER_TO

    override val heading: String = stringProvider.getResourceString(StringKeys.TRANSFER_TO_TITLE)

    override val isLoadMoreEnabled: Boolean get() = true

    /**
     * Returns the source account, not the chosen destination.
     */
    override val selectedPayable: AccountItemData?
        get() = paymentDetails.value?.fromPayableItemData

    override val favoriteFilter: Boolean?
        get() = null
    override suspend fun onPayableSelected(payableItem: PayeeListItem) {
        // A different destination resets every field except the source to defaults. For example, a
        // source, a destination and an amount, after a new destination is picked, become just the
        // source and the new destination. Reselecting the same item keeps all fields.
        if (paymentDetails.value?.toPayableItemData != payableItem) {
            paymentDetails.value = PaymentDetails().copy(
                fromPayableItemData = paymentDetails.value?.fromPayableItemData,
                toPayableItemData = payableItem,
            )
        } else {
            paymentDetails.value = (paymentDetails.value ?: PaymentDetails()).copy(
                fromPayableItemData = paymentDetails.value?.fromPayableItemData,
                toPayableItemData = payableItem,
            )
        }
    }

    override suspend fun loadPage(
        isFavoritePayables: Boolean,
        forceRefresh: Boolean,
        searchKeyWords: String?,
        nextPageToken: String?,
        existingPayables: List<PayeeListItem>?
    ): PayableListSource.Companion.PayableListPage {
        // The presenter loads the page as usual, and only its items are filtered afterwards. Every
        // other page field is passed through by copy, so a page can come back shorter than the
        // presenter returned.
        val page = super.loadPage(
            isFavoritePayables = isFavoritePayables,
            forceRefresh = forceRefresh,
            searchKeyWords = searchKeyWords,
            nextPageToken = nextPageToken,
            existingPayables = existingPayables,
        )
        // Leave out the account already chosen as the transfer source
        return page.copy(
            payableItems = page.payableItems.filter {
                // Accounts are matched by BSB and account number rather than by equals, so an item
                // naming the same account is removed even when its other fields differ.
                !(it is AccountItemData
                        && it.bsb == paymentDetails.value?.fromPayableItemData?.bsb
                        && it.accountNumber == paymentDetails.value?.fromPayableItemData?.accountNumber)
            }
        )
    }
}
