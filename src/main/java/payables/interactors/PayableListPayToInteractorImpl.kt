/*
 * Supplies the list of payees for picking where a payment goes, drawing payees from PayeeService2
 * and turning them into PayeeListItem rows. initialize calls clearPayeeListCache on the service
 * before any loads. loadPage filters payees by keyword with matchesSearch, maps each with
 * createPayable, and returns everything as one page. onPayableSelected writes the choice into the
 * shared paymentDetails holder, which the transfer interactors also read and write. Most screen
 * strings are looked up once at construction, but hint and emptyStateTexts look theirs up on every
 * read.
 */
package payables.interactors

import au.com.valrevan.mbo.repository.payee.model.MboPayee
import au.com.valrevan.mbo.service.api.payee.model.MboPayeeDto
import app.constants3.PayeeListItem
import Dw.c
import k0.B0_2
import payee.PayeeService2
import app.payments.inject.PaymentDetails
import payments.ui.screen.MboPayableListScreenState as PayableListScreenState
import strings.StringKeys
import app.util3.ResourceProvider

class PayableListPayToInteractorImpl(
    private val paymentDetails: B0_2<PaymentDetails?>,
    private val stringProvider: ResourceProvider,
    private val mboPayeeRepository: PayeeService2,
) : PayableListSource {

    override val listType get() = PayableDirection.PAY_TO

    override suspend fun initialize() {
        mboPayeeRepository.clearPayeeListCache()
    }

    override val heading: String = stringProvider.getResourceString(StringKeys.TITLE)
    private val searchHint: String = stringProvider.getResourceString(StringKeys.SEARCH_HINT)
    private val emptyMessage: String = stringProvider.getResourceString(StringKeys.EMPTY_MESSAGE)
    private val payableLabel: String = stringProvider.getResourceString(StringKeys.PAYABLE_LABEL)

    /**
     * Returns the source account held in paymentDetails, not the payee chosen on this list.
     */
    override val selectedPayable: PayeeListItem.AccountItemData?
        get() = paymentDetails.value?.fromPayableItemData
    override val hint: PayableListScreenState.ScreenType.ErrorScreen
        get() {
            return PayableListScreenState.ScreenType.ErrorScreen(
                stringProvider.getResourceString(StringKeys.ERROR_DESCRIPTION),
            )
        }

    override val isLoadMoreEnabled: Boolean get() = false
    override val header: PayableListScreenState.ListSectionState.NoMatchedPayables =
        PayableListScreenState.ListSectionState.NoMatchedPayables(
            stringProvider.getResourceString(StringKeys.NO_PAYABLES)
        )
    override val footer: String get() = payableLabel

    override val emptyStateTexts: PayableListScreenState.ScreenType.NoPayablesScreen
        get() {

            return PayableListScreenState.ScreenType.NoPayablesScreen(
                stringProvider.getResourceString(StringKeys.NO_PAYABLES),
                "",
            )
        }
    override val rightAction: PayableListScreenState.ListSectionState.SearchResultState.FooterState.ErrorFooter =
        PayableListScreenState.ListSectionState.SearchResultState.FooterState.ErrorFooter(
            stringProvider.getResourceString(StringKeys.ERROR_DESCRIPTION)
        )
    override val spanCount: Int get() = 0

    override suspend fun onPayableSelected(payableItem: PayeeListItem) {
        // The check uses equals on the whole item. When paymentDetails holds null, no item can
        // match, so the first branch runs. For example, with a source account, a payee and an
        // amount already set, picking a different payee keeps only the source account and the new
        // payee, and clears variableCrn.
        if (paymentDetails.value?.toPayableItemData != payableItem) {
            // A new payee starts fresh details, keeping only the source account
            paymentDetails.value = PaymentDetails().copy(
                fromPayableItemData = paymentDetails.value?.fromPayableItemData,
                toPayableItemData = payableItem,
                variableCrn = null
            )
        } else {
            // Reselecting the same payee keeps every other field, such as an entered variableCrn.
            paymentDetails.value = (paymentDetails.value ?: PaymentDetails()).copy(
                fromPayableItemData = paymentDetails.value?.fromPayableItemData,
                toPayableItemData = payableItem
            )
        }
    }

    override val title: String get() = searchHint

    override val subtitle: String get() = emptyMessage
    override val leftAction: Nothing?
        get() = null
    override val message: Nothing?
        get() = null

    override suspend fun loadPage(
        isFavoritePayable: Boolean,
        forceRefresh: Boolean,
        searchKeyWords: String?,
        nextPageToken: String?,
        existingPayables: List<PayeeListItem>?
    ): PayableListSource.Companion.PayableListPage {
        // Favourite requests always get an empty page, because this source offers no favourite
        // payees.
        if (isFavoritePayable) {
            return PayableListSource.Companion.PayableListPage(emptyList(), false, null)
        }

        // A null payees list gives an empty page. The index is taken before createPayable drops
        // unsupported types, so keys are positions in the filtered list and can have gaps. For
        // example, a filtered list of [bank, other type, BPAY] gives keys 0 and 2.
        return mboPayeeRepository.getPayeeList().c().payees?.filter {
            if (!searchKeyWords.isNullOrEmpty()) matchesSearch(it, searchKeyWords)
            else true
        }
            ?.mapIndexedNotNull { index: Int, it: MboPayee ->
                createPayable(
                    it,
                    index,
                )
            }
            ?.let { items ->
                PayableListSource.Companion.PayableListPage(items, false, null)
            } ?: PayableListSource.Companion.PayableListPage(emptyList(), false, null)
    }


/**
 * Does a case-insensitive substring test against the nickname, then the bank-account name, number,
 * BSB and FI codes, then the biller short name, biller code and CRN. The first hit returns true,
 * and a null field is skipped. For example, keyword "smi" matches the nickname "Smith".
 */
fun matchesSearch(payee: MboPayee, searchKeyword: String?): Boolean {
    if (searchKeyword.isNullOrEmpty()) return true

    if (payee.nickname?.contains(searchKeyword, ignoreCase = true) == true) return true

    if (payee.bankAccount?.accountName?.contains(searchKeyword, ignoreCase = true) == true) return true

    if (payee.bankAccount?.accountNumber?.contains(searchKeyword, ignoreCase = true) == true) return true

    if (payee.bankAccount?.bsbCode?.contains(searchKeyword, ignoreCase = true) == true) return true

    if (payee.bankAccount?.fiCode?.contains(searchKeyword, ignoreCase = true) == true) return true

    if (payee.bpayBiller?.billerShortName?.contains(searchKeyword, ignoreCase = true) == true) return true

    if (payee.bpayBiller?.billerCode?.contains(searchKeyword, ignoreCase = true) == true) return true

    if (payee.bpayBiller?.crn?.contains(searchKeyword, ignoreCase = true) == true) return true

    return false
}

/**
 * Bank-account and BPAY payees become list items. Any other payee type gives null, which
 * mapIndexedNotNull drops. Missing text fields become "", except fiCode, which stays nullable. A
 * null key also becomes "", and isFavorite is always false.
 */
private fun createPayable(
    payee: MboPayee,
    key: Any?,
): PayeeListItem? {
    return when(payee.getPayeeTypeEnum()) {
        MboPayeeDto.PayeeType.BANK_ACCOUNT -> {
            val accountName = payee.nickname ?: ""
            val accountNumber = payee.bankAccount?.accountNumber ?: ""
            val bsbCode = payee.bankAccount?.bsbCode ?: ""
            val fiCode = payee.bankAccount?.fiCode
            PayeeListItem.PayeeItemData(
                payeeStatue = payee.getPayeeStatus(),
                payeeId = payee.payeeId ?: "",
                accountName = accountName,
                bsb = bsbCode,
                accountNumber = accountNumber,
                fiCode = fiCode,
                key = key ?: "",
                isFavorite = false,
            )

        }

        MboPayeeDto.PayeeType.BPAY -> {
            val billerName = payee.nickname ?: ""
            val billerCode = payee.bpayBiller?.billerCode ?: ""
            val crn = payee.bpayBiller?.crn ?: ""
            // A payee without biller details is treated as having a fixed CRN.
            val variableCrn = payee.bpayBiller?.variableCrn ?: false
            PayeeListItem.BillerItemData(
                payeeStatue = payee.getPayeeStatus(),
                payeeId = payee.payeeId ?: "",
                billerName = billerName,
                billerCode = billerCode,
                crn = crn,
                isVariableCrn = variableCrn,
                key = key ?: "",
                isFavorite = false,
            )
        }

        else -> {
            null
        }
    }
}

}
