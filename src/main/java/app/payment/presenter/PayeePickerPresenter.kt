/*
 * Drives the payee picker screen by merging the payee list, nominated accounts, the current search
 * text and the payment template's source account into items that PayeeSelector builds, then
 * pushing those items to the view. subscribeToPayees owns the live list stream and is restarted by
 * onAttach, onConfirm, onCancel and after a payee update, while onQueryChanged feeds search text
 * into that same stream through searchSubject. Tapping a payee writes it into the default payment
 * template, then checks payment permissions before opening the next page. The last shown item list
 * is kept in payeeItems for error removal, counting and onboarding.
 */
package app.payment.presenter

import accounts2.AccountApi as AccountRepository
import android.view.View
import analytics.events4.AddressBookAnalytics.AddressBookDataEvent
import analytics.events4.AddressBookAnalytics.AddressBookScreenEvent
import analytics.events4.AddressBookAnalytics.ClearSearchEvent
import analytics.events4.AddressBookAnalytics.ItemSelectedEvent
import analytics.events4.AddressBookAnalytics.PayNewEvent
import analytics.events4.AddressBookAnalytics.SwipeDeletePayeeEvent
import analytics.events4.AddressBookAnalytics.SwipeEditPayeeEvent
import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.auth.UserService2
import app.constants4.CodesF
import app.creditcard.repayment2.PayeeListView
import app.errors2.PayIdErrorHandler
import app.option.None
import app.option.Option
import app.option.toOption
import app.payee3.PayeeRepository
import app.payee3.PaymentModel
import app.rx.toOptionalSingle
import au.com.valrevan.banking.payments.view.item.GenericErrorItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.payment.view.item.AddressBookPayeeItem
import au.com.valrevan.payment.view.item.NominatedAccountItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payee.model.PayeeList
import au.com.valrevan.repository.payment.model.Payable
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.payee.model.PayeeDto
import com.valrevan.service.api.payment.model.PaymentTemplateDto
import Gu.BehaviorSubject
import fu.Scheduler
import java.util.concurrent.TimeUnit
import payee3.PayeeToDtoMapper
import payee.selector.PayeeSelector
import payee.selector.PayeeSelector.PayeeSelectorData
import payment.screens.PaymentAnalytics.PaymentTypeEvent
import payments.permissions.PaymentPermissionSource
import payments.R
import app.core.TypedPreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class PayeePickerPresenter(
    private val uiScheduler: io.reactivex.Scheduler,
    private val payeeModel: PayeeRepository,
    private val paymentModel: PaymentModel,
    private val accountsRepository: AccountRepository,
    private val analytics: Analytics,
    private val payeeChannelServiceErrorHandler: PayIdErrorHandler,
    private val payeeSelectorLayoutManager: PayeeSelector,
    private val repository: TypedPreferences,
    private val userRepository: UserService2,
    private val permissionsRepository: PaymentPermissionSource
) : PayeeActionPresenter() {

    /**
     * Handle to the running combined list stream; it is disposed through unSubscribe before each
     * new subscription, so only one list stream feeds the view.
     */
    private var listSubscription: Disposable? = null
    /**
     * Handle to the in-flight template update started by a payee tap; while it is not disposed,
     * further taps are ignored.
     */
    private var templateSubscription: Disposable? = null
    /**
     * Starts as an empty string so combineLatest in subscribeToPayees can emit before the user
     * types; each new value rebuilds the items.
     */
    private val searchSubject: BehaviorSubject<String> = BehaviorSubject.createDefault("")

    /**
     * Items last given to the view; setPayeeItems and onCancel replace the whole list rather than
     * changing it in place.
     */
    private var payeeItems: ArrayList<BaseItem<*, *>> = ArrayList()

    override fun onAttach(view: PayeeListView) {
        super.onAttach(view)
        analytics.trackScreenView(AddressBookScreenEvent())
        analytics.trackScreenWithSubName(ScreenName.PAYMENTS_PAYING_TO.label)
        // Placed after super.onAttach because onConfirm returns early while isViewAttached is
        // false.
        onConfirm()
    }

    private fun toPaymentTemplate(payable: Payable): Single<PaymentTemplateDto> {
        // A Payee goes through PayeeToDtoMapper and a NominatedAccount is copied field by field.
        // Any other Payable throws IllegalArgumentException at once, before a Single exists, so
        // the throw reaches the caller of onClickPayee.
        val payeeDto: PayeeDto = when (payable) {
            is Payee -> PayeeToDtoMapper().toDto(payable)
            is NominatedAccount -> PayeeDto().apply {
                paymentType = payable.paymentType
                bsb = payable.bsb
                accountNumber = payable.formattedAccountNumber
                accountName = payable.getAccountName()
            }
            else -> throw IllegalArgumentException("Illegal payable type not supported - > ${payable.javaClass.simpleName}")
        }
        // The returned template supplies fromAccountId, which onClickPayee uses for the permission
        // check.
        return paymentModel.updateDefaultPaymentTemplateForPayee(payeeDto)
    }

    override fun onCancel() {
        // Only the first GenericErrorItem is removed; a list without one goes straight to the
        // reload.
        val item: BaseItem<*, *>? = payeeItems.firstOrNull { it is GenericErrorItem }
        item?.let { genericErrorItem ->
            view?.showEmptyState()
            // Removes from a copy, so the list object that was earlier passed to the view is not
            // changed.
            val items: ArrayList<BaseItem<*, *>> = ArrayList(payeeItems).apply { remove(genericErrorItem) }
            payeeItems = items
            view?.showPayeeItems(items)
        }
        // Reloads the list whether or not an error item was removed.
        onConfirm()
    }

    override fun onConfirm() {
        if (!isViewAttached) return
        subscribeToPayees()
    }

    override fun onDismiss() {
        view?.openPreviousPage()
    }

    override fun onReload() {
        // Only records analytics; the search text itself is not reset here.
        view?.apply { analytics.trackEvent(ClearSearchEvent()) }
    }

    override fun onPayeeEdit(payee: Payee) {
        // Records the delete-payee screen context and event, then shows the payee's details.
        view?.apply {
            MeltaTecSdk.setContext(Screen.m_payments_delete_payee)
            analytics.trackEvent(SwipeDeletePayeeEvent())
            showPayeeDetails(payee)
        }
    }

    override fun onPayeeRemove(payee: Payee) {
        // Records the swipe event and opens the editor flagged as coming from swipe-to-edit.
        view?.apply {
            analytics.trackEvent(SwipeEditPayeeEvent())
            openPayeeEditorPage(payee, isFromSwipeToEdit = true)
        }
    }

    override fun onAddNew() {
        view?.apply {
            analytics.trackEvent(PayNewEvent())
            openNewPayeePage()
        }
    }

    override fun onClickPayee(
        payee: Payable,
        viewClicked: View,
        payeeTag: String?,
    ) {
        if (!isViewAttached) return
        // searchLength reports the current query length, or 0 when the subject holds no value.
        analytics.trackEvent(
            ItemSelectedEvent(
                type = payee.paymentType.orEmpty(),
                searchLength = searchSubject.value?.length ?: 0,
                isFrequent = false
            )
        )
        analytics.trackEvent(PaymentTypeEvent(payee.paymentType.orEmpty()))
        // A payee carrying either warning goes to the editor instead of paying. A Payable that is
        // not a Payee but carries a warning opens nothing and still returns here.
        if (payee.showViewWarning == true || payee.showLookupWarning == true) {
            (payee as? Payee)?.let { createPayee ->
                view?.apply {
                    openPayeeEditorPage(createPayee, isFromSwipeToEdit = true)
                }
            }
            return
        }
        // Ignores taps while an earlier template update is still running, so rapid taps start only
        // one request.
        if (templateSubscription != null && templateSubscription?.isDisposed == false) return
        // Saves the template, then checks for a payment denial only if the template names a from
        // account. A denial reason is shown as an error; otherwise, or when there is no
        // fromAccountId and None is used, the next page opens.
        templateSubscription = toPaymentTemplate(payee)
            .flatMap { paymentTemplate ->
                paymentTemplate.fromAccountId?.let { fromAccountId ->
                    fetchPayeeReference(payee, fromAccountId)
                } ?: Single.just<Option<String>>(None)
            }
            .observeOn(uiScheduler)
            .subscribe(analytics) { reference ->
                reference.orNull()?.let { message ->
                    view?.apply {
                        showError(message)
                    }
                } ?: view?.apply {
                    openNextPage()
                }
            }
    }

    private fun fetchPayeeReference(payee: Payable, fromAccountId: String): Single<Option<String>> {
        // Maps each denial to its reason as an Option and takes the first one; if the source
        // completes without emitting, the result is None.
        return permissionsRepository.observePaymentDenial(payee.payableId, payee.paymentType.orEmpty(), fromAccountId, null)
            .map { error -> error.reason.toOption() }.defaultIfEmpty(None).firstOrError()
    }

    override fun onPayeeDetails(payee: Payee) {
        val method: Completable = payeeModel.updatePayee(payee)
        // Gets the session token first, because getPayees takes the token value, which may be
        // null.
        val single: Single<PayeeList> = userRepository.getSessionToken().flatMap { payeeModel.getPayees(it.getOrNull()) }
        // The payee fetch starts only after the update completes, and results are delivered on
        // uiScheduler.
        val savePayee = method.andThen(single).observeOn(uiScheduler)
        savePayee.subscribe(
            analytics,
            onError = {
                view?.let {
                    // The error text depends on the payee type: error_delete_biller for BPAY
                    // payees, error_delete_account otherwise.
                    val agreeToTerms = if (payee.isPayeeTypeBpay) {
                        it.getResourceString(R.string.error_delete_biller)
                    } else {
                        it.getResourceString(R.string.error_delete_account)
                    }

                    view?.onPayeeTypeSelected(agreeToTerms)

                }
            }
        ) { payeeInfoText ->
            if (isViewAttached) {
                // Re-subscribes the list so the view reflects the updated payee.
                onConfirm()
            }
            MeltaTecSdk.setContext(Screen.m_payments_delete_payee)
        }
    }

    override fun onQueryChanged(searchText: String) {
        if (!isViewAttached) return
        // Pushes the text into the combined stream, which rebuilds the items with the new query.
        searchSubject.onNext(searchText)
    }

    private fun subscribeToPayees() {
        // Disposes the previous stream so that repeated reloads do not stack subscriptions.
        unSubscribe(listSubscription)
        // The empty state appears only when nothing is shown yet; items already on screen stay
        // visible until new ones arrive.
        if (payeeItems.isEmpty()) view?.showEmptyState()
        // Local to each subscription, so counts are tracked once per load and not on every search
        // change.
        var countsTracked = false
        // combineLatest waits until all four sources have emitted once, then emits again on every
        // later emission with the latest values. Three sources are Singles that emit once, so
        // later emissions come only from searchSubject.
        listSubscription = Observable.combineLatest<PayeeList, List<NominatedAccount>, String, Pair<Option<Account>, Boolean>, PayeeSelectorData>(
            userRepository.getSessionToken().flatMap { assurity ->
                payeeModel.getPayees(assurity.getOrNull())
            }.toObservable(), accountsRepository.getNominatedAccounts2().map { it.orEmpty().filterNotNull() }.toObservable(), searchSubject, accountWithClosureFlow().toObservable(), PayeeStateCombiner()
        )
            .map { state: PayeeSelectorData ->
                payeeSelectorLayoutManager.buildItems(state)
            }
            .onErrorReturn { errorException: Throwable ->
                val errorMessage: String = payeeChannelServiceErrorHandler.getErrorMessage(errorException)
                // Turns an error from any source into one error-state item list, after which the
                // stream completes and onComplete tracks counts for payeeItems.
                payeeSelectorLayoutManager.buildItems(PayeeSelectorData(error = errorMessage))
            }
            .observeOn(uiScheduler)
            .subscribe(
                analytics,
                onComplete = { trackAddressBookCounts(payeeItems) },
                onError = { exception: Throwable ->
                    view?.apply {
                        // Reached only for failures that onErrorReturn did not turn into items,
                        // such as a failure inside the error mapping itself.
                        hideLoading()
                        showNoResults()
                        val errorMessage = payeeChannelServiceErrorHandler.getErrorMessage(exception)
                        showError(errorMessage)
                    }

                }
            ) { items: ArrayList<BaseItem<*, *>> ->
                view?.let {
                    it.hideLoading()
                    // Stores the items before counting, so onCancel and the onComplete handler
                    // work on this list.
                    setPayeeItems(items)
                    if (!countsTracked) {
                        countsTracked = true
                        trackAddressBookCounts(items)
                    }
                    it.clearSearch()
                    // Example: items [header, payee A, payee B] with the flag unset give size 3 >
                    // 1, and indexOfAddressBookItem returns 1, so the hint plays at position 1.
                    // With no AddressBookPayeeItem the index is -1 and nothing runs.
                    if (shouldShowOnboarding(items)) {
                        val position = indexOfAddressBookItem(items)
                        if (position != -1) animateToPosition(position)
                    }
                }
            }
    }

    /**
     * Finds the payment template's from account and whether it is a Closure Flow
     */
    private fun accountWithClosureFlow(): Single<Pair<Option<Account>, Boolean>> {
        // A template without fromAccountId yields None for the account. The closure flag comes
        // from the same template, so both parts of the Pair describe one load.
        return paymentModel.loadPaymentTemplate()
            .flatMap { paymentTemplateDto ->
                val account = paymentTemplateDto.fromAccountId?.let {
                    accountsRepository.getAccount(it).toOptionalSingle()
                } ?: Single.just<Option<Account>>(None)

                Single.zip(
                    account,
                    Single.just(paymentTemplateDto.isAccountClosureFlow),
                    PairZipper()
                )
            }
    }

    private fun setPayeeItems(payeeItems: ArrayList<BaseItem<*, *>>) {
        // Nothing is stored when no view is attached, so payeeItems changes only when the view is
        // shown the same list.
        view?.let {
            this.payeeItems = payeeItems
            it.showPayeeItems(payeeItems)
        }
    }

    private fun trackAddressBookCounts(items: ArrayList<BaseItem<*, *>>) {
        // Example: two AddressBookPayeeItems, one of them BPAY, plus one NominatedAccountItem send
        // AddressBookDataEvent(2, 0, 1, 1). A list with no AddressBookPayeeItem sends nothing.
        if (items.isNotEmpty()) {
            val iterator = items.iterator()
            var abpCount = 0
            var maskedAccCount = 0
            var payCount = 0
            while (iterator.hasNext()) {
                val item: BaseItem<*, *> = iterator.next()
                if (item is NominatedAccountItem) maskedAccCount++
                if (item is AddressBookPayeeItem) {
                    abpCount++
                    if (item.item.isPayeeTypeBpay.not()) payCount++
                }
            }
            if (abpCount > 0) {
                analytics.trackEvent(AddressBookDataEvent(abpCount, 0, maskedAccCount, payCount))
            }
        }
    }

    private fun shouldShowOnboarding(payeteIems: ArrayList<BaseItem<*, *>>): Boolean {
        // More than one item is required, so a list holding a single item never triggers the hint.
        val hasPayees = payeteIems.size > 1
        return hasPayees && !repository.getBoolean(KEY_ON_BOARDING_SHOWED_ADDRESS_BOOK, false)
    }

    /**
     * Plays the onboarding hint on the address book item and remembers that it was shown.
     */
    private fun animateToPosition(positionToAnimate: Int) {
        // delay runs off the UI thread, so each observeOn returns to uiScheduler before the view
        // is touched: removeItem runs after 1000 ms, then scrollToItem after another 500 ms.
        val animation = Completable.complete()
            .delay(1000L, TimeUnit.MILLISECONDS)
            .observeOn(uiScheduler)
            .doOnComplete { view?.removeItem(positionToAnimate) }
            .delay(500L, TimeUnit.MILLISECONDS)
            .observeOn(uiScheduler)
            .doOnComplete { view?.scrollToItem(positionToAnimate) }
        animation.subscribe(analytics) {
            // Once this flag is stored, shouldShowOnboarding returns false.
            repository.putBoolean(KEY_ON_BOARDING_SHOWED_ADDRESS_BOOK, true)
        }
    }

    /**
     * Returns -1 when the list holds no AddressBookPayeeItem.
     */
    private fun indexOfAddressBookItem(payeeItems: ArrayList<BaseItem<*, *>>) = payeeItems.indexOfFirst { it is AddressBookPayeeItem }

    companion object {
        /**
         * Preference key that shouldShowOnboarding reads and animateToPosition writes.
         */
        private const val KEY_ON_BOARDING_SHOWED_ADDRESS_BOOK = "KEY_ON_BOARDING_SHOWED_ADDRESS_BOOK"
    }

}
