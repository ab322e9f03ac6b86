/*
 * Drives a supplier purchase screen where the user buys a product with cash or card, or redeems it
 * with reward points, choosing either a preset value or, when enabled, a custom amount. User
 * actions push values into BehaviorSubjects. subscribeToPurchaseState combines those values with
 * fetched accounts and repository inputs into an immutable Data snapshot, validates the custom
 * amount and publishes the result on stateSubject. subscribeToItems turns each snapshot into the
 * action-button state and an item list built off the UI thread, then diffs that list into the
 * view. The chains start in onAttach, and the subject values are saved to and restored from a
 * Bundle.
 */
package app.giftcard

import Gu.BehaviorSubject
import Xx.Timber
import accountutil.AccountUtils
import app.util3.formatBigDecimal
import analytics2.Analytics
import analytics2.trackScreenOnly
import android.os.Bundle
import app.analytics4.ScreenName
import app.diff.ItemListDiffer
import app.marketplace.PurchaseItemProvider
import app.marketplace.view.PurchaseView
import app.marketplace2.MarketplaceService2
import app.option.Option
import app.res.ids2.DrawableIds
import app.rx.AnalyticsObserver
import app.rx.blockingValue
import app.rx.justObservable
import app.rx.justSingle
import app.util2.isAtLeastAndroid13
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.item.PurchasingWithAccountItem
import au.com.valrevan.marketplace.catalogue.view.item.CatalogueEmptyHeaderItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.marketplace.model.CustomSupplierProduct
import au.com.valrevan.repository.marketplace.model.Supplier
import au.com.valrevan.repository.marketplace.model.SupplierProduct
import fu.Observable
import fu.ObservableSource
import fu.Scheduler
import fu.Single
import fu.SingleSource
import iu.Disposable
import java.io.Serializable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit
import ku.BiFunction
import ku.Function3
import ku.Function5
import lists.isIndexOutOfBounds
import marketplace.analytics.ChangeCashbackAccountEvent
import marketplace.analytics.ChangePayFromAccountEvent
import marketplace.analytics.ChangePaymentMethodEvent
import marketplace.analytics.ChangeProductEvent
import marketplace.analytics.CustomPaymentPurchaseEvent
import marketplace.analytics.CustomPaymentScreenEvent
import marketplace.analytics.PurchaseOrRedeemEvent
import app.core.ApiException2
import repository.orZero
import repository.roundToCents
import supplier.text.isCashbackSupplier

class PurchasePresenterImpl(
    private val marketplaceRepository: MarketplaceService2,
    private val uiScheduler: io.reactivex.Scheduler,
    private val ioScheduler: io.reactivex.Scheduler,
    private val layoutManager: PurchaseItemProvider,
    private val supplier: Supplier,
    private val canPurchase: Boolean,
    private val analytics: Analytics,
    private val canUseCustomAmount: Boolean,
    private val defaultToCustomAmount: Boolean,
) : ProductEntryPresenter() {
    /**
     * Holds the list the view currently shows; updateItems fills it on the first load, and
     * refreshItemAt edits it in place so positions stay aligned with the view.
     */
    private val itemListDiffer = ItemListDiffer()
    private val itemList = ArrayList<BaseItem<*, *>>()
    /**
     * These three subjects keep the chosen pay-from account for the cash tab, the cashback account
     * and the pay-from account for the card tab. Each is read by value, not subscribed to, when
     * accounts are fetched or the picker opens.
     */
    private val cashAccountIdSubject = BehaviorSubject.createDefault<String>("")
    private val cashbackAccountIdSubject = BehaviorSubject.createDefault<String>("")
    private val cardAccountIdSubject = BehaviorSubject.createDefault<String>("")

    /**
     * Receives the latest validated Data. Its last value is also read back, to carry the previous
     * error message forward and to build the confirmation.
     */
    private val stateSubject = BehaviorSubject.create<Data>()
    private val inputSubject = BehaviorSubject.create<PurchaseInputs>()
    /**
     * Starts at zero, so until a value is entered or restored, findPresetProduct only matches a
     * preset whose value equals zero; otherwise the first preset is used.
     */
    private val productValueSubject = BehaviorSubject.createDefault(BigDecimal.ZERO)

    private val customProductSelectedSubject = BehaviorSubject.createDefault(defaultToCustomAmount)
    private val amountEnteredSubject = BehaviorSubject.createDefault(AmountEntered())
    /**
     * True means the cash/purchase tab and false means the redeem tab. It starts on the cash tab
     * only when purchasing is allowed.
     */
    private val useCashTabSubject = BehaviorSubject.createDefault(canPurchase)

    /**
     * Tracks the event once per presenter instance, at construction, not on each attach.
     */
    init {
        analytics.trackEvent(PurchaseOrRedeemEvent(supplier.supplierName))
    }

    /**
     * Wraps the nullable custom amount so it can be emitted through a subject and stored with
     * putSerializable; a null amount means nothing is entered.
     */
    data class AmountEntered(val amount: BigDecimal? = null) : Serializable

    private fun subscribeToProductStates() {
        val featureEnabled = marketplaceRepository.isFeatureEnabled().toObservable()
        // combineLatest emits only after the feature flag, token and status message sources have
        // each emitted once, and then again on any later change. Each PurchaseInputs is pushed
        // into inputSubject as a side effect, and that is what the purchase-state chain consumes.
        Observable.combineLatest(featureEnabled,
            marketplaceRepository.rsaToken,
            marketplaceRepository.statusMessage,
            Function3<Boolean, String, String, PurchaseInputs> { t1, t2, t3 ->
                PurchaseInputs(supplier,
                    canPurchase = canPurchase,
                    canRedeem = t1,
                    email = t2,
                    macTnc = t3)
            })
            .doOnNext { inputSubject.onNext(it) }
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<PurchaseInputs>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }
            })
    }

    /**
     * Replaces the account row at position with an empty header, then opens the account picker for
     * the matching account. The tab selects which id is passed: the cashback id when
     * cashbackAccount is true, otherwise the cash id on the cash tab or the card id on the redeem
     * tab.
     */
    private fun refreshItemAt(position: Int, cashbackAccount: Boolean) {
        itemList.removeAt(position)

        // The placeholder is inserted only while a view is attached. With no view the row stays
        // removed from itemList.
        view?.let {
            itemList.add(position, CatalogueEmptyHeaderItem(DrawableIds.emptyHeader))
            it.getSmootherImpl().updateItemChanged(itemList, position)
            it.onItemReplaced()

            val accountId = if (cashbackAccount) {
                blockingValue(cashbackAccountIdSubject)
            } else {
                if (blockingValue(useCashTabSubject)) {
                    blockingValue(cashAccountIdSubject)
                } else {
                    blockingValue(cardAccountIdSubject)
                }
            }

            // When an amount-entry item is on screen, the keyboard is hidden at once and the
            // picker waits 500 ms instead of 250 ms, which gives the keyboard time to close first.
            val removeCount = if (layoutManager.findAmountItemIndex(itemList) != -1) {
                1
            } else {
                0
            }
            if (removeCount != 0) {
                this.view?.hideKeyboard(0)
            }
            val delay = if (removeCount != 0) {
                500L
            } else {
                250L
            }
            it.showAccountPicker(position, accountId, blockingValue(useCashTabSubject), cashbackAccount, delay)
        }
    }

    private fun subscribeToItems() {
        // Snapshots hop threads: the action-button state is set on the UI scheduler, items are
        // built on the IO scheduler, and the result is applied back on the UI scheduler. Because
        // stateSubject replays its latest value, subscribing after the purchase-state chain still
        // receives the current snapshot.
        stateSubject
            .observeOn(uiScheduler)
            .doOnNext { updateViewState(it) }
            .observeOn(ioScheduler)
            .map {
                layoutManager.buildItems(it
                )
            }
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<List<BaseItem<*, *>>>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(items: List<BaseItem<*, *>>) {
                    // If the new list no longer has an amount item but the current one does, focus
                    // is cleared from the old position and the keyboard is hidden after 300 ms,
                    // before the list changes.
                    if (layoutManager.findAmountItemIndex(items) == -1) {
                        val i = layoutManager.findAmountItemIndex(itemList)
                        if (i != -1) {
                            view?.clearFocus(i)
                        }
                        view?.hideKeyboard(300)
                    }
                    updateItems(items)
                }
            })
    }

    private fun subscribeToPurchaseState() {
        // switchMap refetches the accounts each time the tab changes and discards any fetch still
        // in flight. The account ids are read at that moment, so they are whatever the id subjects
        // hold when the tab subject emits.
        val transferOptions = useCashTabSubject
            .switchMap { fetchTransferOptions(it) }

        // Builds a fresh Data from all five sources. The previous error message is copied from the
        // last published state, so validateCustomAmount can compare the old message with the new
        // one.
        Observable.combineLatest(transferOptions,
            productValueSubject,
            customProductSelectedSubject,
            inputSubject,
            amountEnteredSubject,
            Function5<Pair<Account, Option<Account>>, BigDecimal, Boolean, PurchaseInputs, AmountEntered, Data> { t1, t2, t3, t4, t5 ->
                Data(
                    supplier = t4.supplier,
                    canPurchase = t4.canPurchase,
                    canRedeem = t4.canRedeem,
                    canPurchaseCustomAmount = canUseCustomAmount,
                    email = t4.email,
                    macTnc = t4.macTnc,
                    account = t1.first,
                    customSelected = t3,
                    customAmountEntered = t5.amount,
                    customAmountEnteredErrorMessage = stateSubject.value?.customAmountEnteredErrorMessage,
                    useCashTabSelected = blockingValue(useCashTabSubject),
                    selectedProductValue = t2,
                    transferToAccount = t1.second.orNull(),
                    showCustomAtTheFront = defaultToCustomAmount)
            })
            .switchMap { validateCustomAmount(it) }
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<Data>(analytics) {
                override fun onNext(t: Data) {
                    stateSubject.onNext(t)
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }
            })
    }

    /**
     * The argument is the tab flag. It picks the cash or card account id and is passed on to
     * getCashAccount, and the result is zipped with the optional cashback account into one pair.
     */
    private fun fetchTransferOptions(it: Boolean): ObservableSource<Pair<Account, Option<Account>>> {
        val cashPayAccountId = if (it) cashAccountIdSubject.value else cardAccountIdSubject.value
        return Single.zip(marketplaceRepository.getCashAccount(cashPayAccountId, it),
            marketplaceRepository.getAccount(cashbackAccountIdSubject.value),
            AccountZipper()).toObservable()
    }

    /**
     * Sets or clears the custom-amount error. Example: with min 10 and max 500, entering 600
     * yields the "Over maximum" message. If the previous state had no error, the unchanged data is
     * emitted first and the errored copy follows after 400 ms. If the message is unchanged, the
     * data is emitted as is. A cleared or different message is emitted at once.
     */
    private fun validateCustomAmount(data: Data): ObservableSource<Data> {
        val customAmount = data.customAmountEntered
        // With no custom product, or no amount entered, any error is dropped.
        val customProduct = data.customProduct ?: return justObservable(data.copy(customAmountEnteredErrorMessage = null))

        customProduct.apply {
            if (customAmount == null) return justObservable(data.copy(customAmountEnteredErrorMessage = null))

            val maxInWords = maxAmount.formatBigDecimal(showCurrency = true)
            val minInWords = minAmount.formatBigDecimal(showCurrency = true)

            val errorMessage = when {
                customAmount > maxAmount -> "Over maximum of $maxInWords"
                customAmount < minAmount -> "Less than minimum of $minInWords"
                else -> null
            }

            val errorMessageObservable = justObservable(data.copy(customAmountEnteredErrorMessage = errorMessage))

            // A newly appearing error is emitted after the unchanged data, with a delay
            return when {
                errorMessage == null -> errorMessageObservable
                data.customAmountEnteredErrorMessage == null -> {
                    Observable.concat(
                        justObservable(data),
                        errorMessageObservable.delay(400, TimeUnit.MILLISECONDS)
                    )
                }
                data.customAmountEnteredErrorMessage == errorMessage -> justObservable(data)
                else -> errorMessageObservable
            }
        }
    }

    /**
     * The first non-empty load copies the items and hands the whole list to the view. Every later
     * list goes through the differ against itemList, and only while a view is attached.
     */
    private fun updateItems(items: List<BaseItem<*, *>>) {
        if (itemList.isEmpty()) {
            itemList.addAll(items)
            view?.updateContent(items)
        } else {
            view?.let {
                itemListDiffer.applyDiff(itemList, items, it.getSmootherImpl())
            }
        }
    }

    /**
     * Sets the title and the button label, then enables the action only if the chosen product fits
     * the balance.
     */
    private fun updateViewState(data: Data) {
        view?.setTitle(data.supplier.supplierName)
        view?.setActionText(if (data.useCashTabSelected) "Purchase" else "Redeem")

        val account = data.account
        // The action is enabled only when the selected product can be paid with the chosen balance
        var canProceed = true
        // Cash tab: a custom amount must lie between min and max inclusive, and its purchase price
        // must not exceed the available balance. A preset must also cost no more than the balance.
        // A missing balance or a missing custom product disables the action.
        if (data.useCashTabSelected) {
            val product = data.findPresetProduct() ?: data.defaultPresetProduct
            val availableBalance = AccountUtils.availableBalance(account)
            if (data.customSelected) {
                val customProduct = data.customProduct
                if (customProduct != null) {
                    val minAmount = customProduct.minAmount
                    val maxAmount = customProduct.maxAmount
                    val productValue = customProduct.productValue
                    if (productValue >= minAmount && productValue <= maxAmount && availableBalance != null) {
                        // A null purchase price counts as zero here. Example: price 47.50 against
                        // a balance of 40 gives 7.50 > 0, so the action is disabled.
                        if (customProduct.customerPurchasePrice.orZero().subtract(availableBalance) > BigDecimal.ZERO) {
                            canProceed = false
                        }
                    } else {
                        canProceed = false
                    }
                } else {
                    canProceed = false
                }
            } else if (availableBalance != null) {
                if (product.customerPurchasePrice.subtract(availableBalance) > BigDecimal.ZERO) {
                    canProceed = false
                }
            } else {
                canProceed = false
            }
        } else {
            // Redeem tab: the action stays enabled only when the product's reward points are
            // strictly below the reward balance, and a null balance disables it.
            val product = data.findPresetProduct() ?: data.defaultPresetProduct
            val rewardBalance = data.account.rewardBalance
            if (rewardBalance == null || !(product.productRewardPoints < rewardBalance.toDouble())) {
                canProceed = false
            }
        }
        view?.setActionEnabled(canProceed)
    }

    /**
     * An immutable snapshot of everything the screen shows. Products are derived from it on
     * demand, not stored.
     */
    data class Data(
        val supplier: Supplier,
        val canPurchase: Boolean,
        val canRedeem: Boolean,
        val canPurchaseCustomAmount: Boolean,
        val email: String,
        val macTnc: String,
        val account: Account,
        val customSelected: Boolean,
        val customAmountEntered: BigDecimal?,
        val customAmountEnteredErrorMessage: String?,
        val useCashTabSelected: Boolean,
        private val selectedProductValue: BigDecimal?,
        val transferToAccount: Account?,
        val showCustomAtTheFront: Boolean) {

        /**
         * The custom product is used only on the cash tab with custom selected and available.
         * Otherwise the preset matching the selected value is used, and failing that the first
         * preset.
         */
        val selectedProduct: SupplierProduct
            get() {
                if (useCashTabSelected && customSelected) {
                    customProduct?.let { return it }
                }
                findPresetProduct()?.let { return it }
                return defaultPresetProduct
            }

        /**
         * Null whenever custom amounts are turned off for this presenter, whatever the supplier
         * offers.
         */
        private val customProductWithoutPurchasePrice: CustomSupplierProduct?
            get() {
                if (!canPurchaseCustomAmount) {
                    return null
                }
                return supplier.customSupplierProduct
            }

        /**
         * Prices the custom product from the entered amount, treating no amount as zero. Example:
         * 50 with a 5 discount gives 50 × 95 / 100 = 47.5, then rounded to cents; the discount
         * amount is 50 minus that price, which is 2.50.
         */
        val customProduct: CustomSupplierProduct?
            get() {
                customProductWithoutPurchasePrice?.let {
                    val productValue = customAmountEntered ?: BigDecimal.ZERO
                    val customerPurchasePrice =
                        (productValue.toDouble() * (100f - supplier.customerDiscount) / 100f).roundToCents()
                    val customerDiscountAmount = productValue.subtract(customerPurchasePrice)

                    return it.copy(
                        productValue = productValue,
                        customerPurchasePrice = customerPurchasePrice,
                        customerDiscountAmount = customerDiscountAmount
                    )
                }

                return null
            }

        /**
         * Matches with compareTo, not equals, so values with different scales, such as 20 and
         * 20.00, count as the same product.
         */
        fun findPresetProduct() =
            supplier.presetSupplierProducts.find { it.productValue.compareTo(selectedProductValue) == 0 }

        /**
         * Requires the supplier to have at least one preset product, because first() throws on an
         * empty list.
         */
        val defaultPresetProduct
            get() = supplier.presetSupplierProducts.first()

    }

    class PurchaseInputs(val supplier: Supplier,
        val canPurchase: Boolean,
        val canRedeem: Boolean,
        val email: String,
        val macTnc: String)

    /**
     * Sets up the view, then starts the three chains. Product inputs feed inputSubject, which the
     * purchase-state chain waits on, and that chain feeds stateSubject, which drives the items.
     */
    override fun onAttach(view: PurchaseView) {
        super.onAttach(view)
        analytics.trackScreenOnly(ScreenName.MARKETPLACE_CARD_PURCHASE.label)

        view.setupView()
        subscribeToProductStates()
        subscribeToPurchaseState()
        subscribeToItems()
    }

    /**
     * A null id is ignored. Otherwise the id goes to the cashback subject, or to the cash or card
     * subject depending on the current tab.
     */
    override fun selectAccount(accountId: String?, cashbackAccount: Boolean) {
        accountId?.let {
            when {
                cashbackAccount -> cashbackAccountIdSubject.onNext(it)
                blockingValue(useCashTabSubject) -> cashAccountIdSubject.onNext(it)
                else -> cardAccountIdSubject.onNext(it)
            }
        }
    }

    override fun enterAmount(amountEntered: BigDecimal?) {
        // Passes the new amount through changedTo on the AmountEntered value, and that flows into
        // the next Data snapshot.
        amountEnteredSubject.changedTo { copy(amount = amountEntered) }
    }

    override fun confirm() {
        amountEnteredSubject.changedTo { copy(amount = null) }
    }

    /**
     * Switches to the cash tab and selects the custom amount, after tracking analytics events. A
     * failure in the first event is only logged.
     */
    override fun onPurchase() {
        try {
            analytics.trackEvent(ChangeProductEvent(supplier.supplierName, value = BigDecimal("-1.0"), points = -1.0))
        } catch (e: Exception) {
            Timber.tag("PurchasePresenterImpl").e(e)
        }

        analytics.trackEvent(CustomPaymentScreenEvent())
        useCashTabSubject.onNext(true)
        customProductSelectedSubject.onNext(true)
    }

    /**
     * Ignores taps while detached or out of range. Only account rows react: they log the matching
     * change event and then open the picker.
     */
    override fun selectAccountAt(position: Int, cashbackAccount: Boolean) {
        if (!isViewAttached || itemList.isIndexOutOfBounds(position)) return

        val selectedAt = itemList[position]
        if (selectedAt is PurchasingWithAccountItem) {
            if (cashbackAccount) {
                analytics.trackEvent(ChangeCashbackAccountEvent())
            } else {
                analytics.trackEvent(ChangePayFromAccountEvent())
            }

            refreshItemAt(position = position,
                cashbackAccount = cashbackAccount)

        }
    }

    /**
     * Tracks the custom-purchase event when custom is selected, then shows a confirmation built
     * from the latest state. The transfer-to account is included only for cashback suppliers.
     */
    override fun clearAmount() {
        if (customProductSelectedSubject.value == true) {
            analytics.trackEvent(CustomPaymentPurchaseEvent())
        }

        // Reads the current value of stateSubject, so a snapshot must already have been published
        // before this runs.
        val data = blockingValue(stateSubject)
        view?.showConfirmation(supplier = data.supplier,
            selectedProduct = data.selectedProduct,
            account = data.account,
            transferToAccount = if (data.supplier.isCashbackSupplier) data.transferToAccount else null,
            email = data.email,
            isCashPay = data.useCashTabSelected)
    }

    /**
     * Blank URLs are ignored.
     */
    override fun openTerms(url: String) {
        if (!url.isBlank()) view?.openUrl(url)
    }

    /**
     * Position 0 selects the cash tab, and any other position selects the redeem tab.
     */
    override fun selectAt(position: Int) {
        analytics.trackEvent(ChangePaymentMethodEvent(position == 0))
        useCashTabSubject.onNext(position == 0)
    }

    /**
     * The analytics event is sent only if a preset matches the value, and errors from it are only
     * logged. Custom is deselected before the value is pushed, so the next snapshot uses the
     * preset.
     */
    override fun enterProductValue(productValue: BigDecimal) {
        try {
            supplier.presetSupplierProducts.find{it.productValue.compareTo(productValue) == 0}?.let {
                analytics.trackEvent(ChangeProductEvent(supplier.supplierName, value = it.productValue, points = it.productRewardPoints))
            }
        } catch (e: Exception) {
            Timber.tag("PurchasePresenterImpl").e(e)
        }

        customProductSelectedSubject.onNext(false)
        productValueSubject.onNext(productValue)
    }

    /**
     * Emits the priced custom product for each published state. A state without a custom product
     * produces an ApiException2 error on the returned stream.
     */
    override fun getCustomProducts(): Observable<CustomSupplierProduct> =
        stateSubject.flatMapSingle { getCustomProduct(it) }

    private fun getCustomProduct(data: Data): SingleSource<CustomSupplierProduct> {
        return data.customProduct?.let { justSingle(it) }
            ?: Single.error(ApiException2("No custom available"))
    }

    /**
     * The keyboard is hidden immediately (delay 0) before the base detach runs.
     */
    override fun onDetach() {
        view?.hideKeyboard(0)
        super.onDetach()
    }

    /**
     * Each key is restored only if present, by pushing its value into the matching subject, and
     * those values then flow through the chains on the next combine.
     */
    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        savedInstanceState?.getString(CASH_ACCOUNT_ID)?.let { cashAccountIdSubject.onNext(it) }
        savedInstanceState?.getString(CASHBACK_ACCOUNT_ID)?.let { cashbackAccountIdSubject.onNext(it) }
        savedInstanceState?.getString(CARD_ACCOUNT_ID)?.let { cardAccountIdSubject.onNext(it) }

        savedInstanceState?.run {
            if (isAtLeastAndroid13()) {
                getSerializable(PRODUCT_SELECTED_KEY, BigDecimal::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(PRODUCT_SELECTED_KEY) as? BigDecimal
            }?.let {
                productValueSubject.onNext(it)
            }

            // javaObjectType asks for the boxed Boolean class, which is what a value stored
            // through putSerializable deserializes as.
            if (isAtLeastAndroid13()) {
                getSerializable(CUSTOM_PRODUCT_SELECTED_KEY, Boolean::class.javaObjectType)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(CUSTOM_PRODUCT_SELECTED_KEY) as? Boolean
            }?.let {
                customProductSelectedSubject.onNext(it)
            }

            if (isAtLeastAndroid13()) {
                getSerializable(CUSTOM_AMOUNT_ENTERED_KEY, AmountEntered::class.java)
            } else {
                @Suppress("DEPRECATION")
                getSerializable(CUSTOM_AMOUNT_ENTERED_KEY) as? AmountEntered
            }?.let {
                amountEnteredSubject.onNext(it)
            }
        }
    }

    /**
     * Saves the current subject values: account ids as strings, and the product value, custom flag
     * and AmountEntered as serializables.
     */
    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putString(CASH_ACCOUNT_ID, cashAccountIdSubject.value)
        outState.putString(CASHBACK_ACCOUNT_ID, cashbackAccountIdSubject.value)
        outState.putString(CARD_ACCOUNT_ID, cardAccountIdSubject.value)
        outState.putSerializable(PRODUCT_SELECTED_KEY, productValueSubject.value)
        outState.putSerializable(CUSTOM_PRODUCT_SELECTED_KEY, customProductSelectedSubject.value)
        outState.putSerializable(CUSTOM_AMOUNT_ENTERED_KEY, amountEnteredSubject.value)
    }

    companion object {
        private const val PRODUCT_SELECTED_KEY = "PRODUCT_SELECTED"
        private const val CASH_ACCOUNT_ID = "CASH_ACCOUNT_ID"
        private const val CARD_ACCOUNT_ID = "CARD_ACCOUNT_ID"
        private const val CASHBACK_ACCOUNT_ID = "CASHBACK_ACCOUNT_ID"
        private const val CUSTOM_PRODUCT_SELECTED_KEY = "CUSTOM_PRODUCT_SELECTED"
        private const val CUSTOM_AMOUNT_ENTERED_KEY = "CUSTOM_AMOUNT_ENTERED"
    }

    /**
     * Pairs the pay-from account with the optional cashback account, for use in
     * fetchTransferOptions's Single.zip.
     */
    class AccountZipper : BiFunction<Account, Option<Account>, Pair<Account, Option<Account>>> {
        override fun apply(t1: Account, t2: Option<Account>): Pair<Account, Option<Account>> {
            return Pair(t1, t2)
        }
    }
}
