/*
 * Drives a gift card purchase or redemption confirmation screen as a state machine over
 * PurchaseMode. modeSubject holds the current mode. Each change is wrapped with the purchase
 * details into PurchaseArgs and used to set the heading, button text and loading state on the UI
 * thread. It is then mapped to list items on the io scheduler and shown through a diff. Confirm
 * clicks arrive through confirmSubject and start purchase from Idle, while transaction results,
 * MFA outcomes and errors push new modes back into modeSubject. onAttach wires the three observers
 * and fetches the token that purchase sends.
 */
package app.giftcard

import analytics2.Analytics
import analytics2.trackScreen
import app.analytics4.ScreenName
import analytics5.ScreenContextTracker
import app.analytics5.Screen
import app.diff.ItemListDiffer
import app.marketplace.SupplierDetailsMapper
import app.marketplace.ui.R
import app.marketplace.view.MfaView
import app.marketplace2.MarketplaceService2
import app.mfa.MfaChallengeError
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.blockingValue
import app.token.TokenProvider
import app.util3.DateUtils
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.marketplace.model.CustomSupplierProduct
import au.com.valrevan.repository.marketplace.model.Supplier
import au.com.valrevan.repository.marketplace.model.SupplierProduct
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.mfa.model.errorMessage
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import marketplace.analytics.ClickConfirmEvent
import marketplace.analytics.CustomPaymentConfirmEvent
import marketplace.analytics.CustomPaymentSuccessEvent
import marketplace.analytics.CustomPaymentSuccessShareEvent
import marketplace.analytics.CustomPaymentSuccessViewEgiftEvent
import marketplace.analytics.ReceiptResponseReceivedEvent
import java.util.Locale

class GiftCardPurchasePresenter(
    private val supplier: Supplier,
    private val supplierProduct: SupplierProduct,
    private val account: Account,
    private val cashbackAccount: Account?,
    private val userEmail: String,
    private val useCash: Boolean,
    private val marketplaceRepository: MarketplaceService2,
    private val rsaRepository: TokenProvider,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val layoutManager: SupplierDetailsMapper,
    private val analytics: Analytics
) : BaseCategoryPresenter() {

    private val listSmoother = ItemListDiffer()
    /**
     * Holds the first list of items shown; later lists are passed along with it to
     * listSmoother.applyDiff.
     */
    private val items = arrayListOf<BaseItem<*, *>>()

    /**
     * Current purchase state, starting at Idle; as a BehaviorSubject its value can be read
     * synchronously in the click handler and in onBackPressed.
     */
    private val modeSubject = BehaviorSubject.createDefault<PurchaseMode>(PurchaseMode.Idle)
    private val confirmSubject = PublishSubject.create<Boolean>()
    /**
     * Holds the string returned by a successful submitTransaction, starting empty; every mode
     * change reads its latest value as the giftCardUrl of PurchaseArgs.
     */
    private val tokenSubject = BehaviorSubject.createDefault("")

    private fun observeConfirmation() {
        confirmSubject
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<Boolean>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(btnClicked: Boolean) {
                    if (btnClicked) {
                        // Only true values act: from Idle a click tracks the event, moves to
                        // Loading and submits, and from Completed it tracks success and closes the
                        // view.
                        when (modeSubject.value) {
                            PurchaseMode.Idle -> {
                                analytics?.trackEvent(ClickConfirmEvent())
                                modeSubject.onNext(PurchaseMode.Loading)
                                purchase()
                            }
                            PurchaseMode.Loading, is PurchaseMode.Failed -> modeSubject.onNext(PurchaseMode.Loading)
                            PurchaseMode.Completed ->{
                                this@GiftCardPurchasePresenter.analytics.trackEvent(CustomPaymentSuccessEvent())
                                view?.close()
                            }
                            // Needed because a BehaviorSubject's value is nullable; nothing
                            // happens in that case.
                            null -> {}
                        }
                    }
                }
            })
    }

    private fun observeItems() {
        modeSubject
            .hide()
            .map {
                // tokenSubject is created with a default, so it holds a value from the first mode
                // onward.
                PurchaseArgs(
                    supplier, supplierProduct, account, cashbackAccount, userEmail,
                    useCash, tokenSubject.blockingValue(), it
                )
            }
            .observeOn(uiScheduler)
            .doOnNext { updateView(it.mode) }
            .observeOn(ioScheduler)
            .map {
                // Runs on ioScheduler between two hops to uiScheduler: the header has already been
                // updated on the UI thread, and the built items are delivered back there.
                layoutManager.mapSupplierDetails(it)
            }
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<List<BaseItem<*, *>>>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(items: List<BaseItem<*, *>>) {
                    showItems(items)
                }
            })
    }

    private fun showItems(itemList: List<BaseItem<*, *>>) {
        // The first list is copied into items and set directly; once items has entries, new lists
        // go through listSmoother with the view's smoother. An empty first list leaves items
        // empty, so the next list is also set directly.
        if (items.isEmpty()) {
            items.addAll(itemList)
            view?.updateContent(itemList)
        } else {
            view?.let { listSmoother.applyDiff(items, itemList, it.getSmootherImpl()) }
        }
    }

    private fun updateView(mode: PurchaseMode) {
        // useCash picks the word placed in headings; e.g. true gives Purchase, which the confirm
        // title receives lowercased as purchase.
        val operationMode = if (useCash) "Purchase" else "Redemption"
        when (mode) {
            PurchaseMode.Idle -> {
                view?.apply {
                    setHeading(getResources().getString(R.string.purchase_confirm_title, operationMode.lowercase(Locale.ENGLISH)))
                    hideLoading()
                    setActionText(getResourceString(R.string.purchase_confirm_button))
                }
            }
            PurchaseMode.Loading -> {
                view?.apply {
                    setHeading(getResources().getString(R.string.purchase_confirm_title, operationMode.lowercase(Locale.ENGLISH)))
                    setActionText(getResourceString(R.string.purchase_confirm_button))
                    showLoading()
                }
            }
            is PurchaseMode.Failed -> {
                view?.apply {
                    // The Failed and Completed titles receive operationMode unchanged, unlike the
                    // lowercased confirm title, and Failed.message is not used here.
                    setHeading(getResourceString(R.string.purchase_failed_title, operationMode))
                    hideLoading()
                    setActionText(getResourceString(R.string.purchase_retry_button))
                }
            }
            PurchaseMode.Completed -> {
                view?.apply {
                    setHeading(getResourceString(R.string.purchase_success_title, operationMode))
                    hideLoading()
                    setActionText(getResourceString(R.string.purchase_done_button))
                }
            }
        }
        trackMode(mode)
    }

    private fun observeMfaResult() {
        // With no view attached nothing subscribes, so MFA outcomes would never change the mode.
        view?.mfaResults()
            ?.subscribe(object : AnalyticsObserver<MfaRequestResult>(analytics){
                override fun onNext(mfaResult: MfaRequestResult) {
                    when (mfaResult) {
                        is MfaRequestResult.Success -> {
                            analytics?.trackEvent(ReceiptResponseReceivedEvent(true))
                            marketplaceRepository.invalidate()
                            modeSubject.onNext(PurchaseMode.Completed)
                        }
                        // Pending and SessionTimeout leave the mode unchanged; Cancel returns to
                        // Idle, so the next confirm click submits again.
                        MfaRequestResult.Pending, MfaRequestResult.SessionTimeout -> {}
                        is MfaRequestResult.Cancel -> modeSubject.onNext(PurchaseMode.Idle)
                        is MfaRequestResult.Fail -> {
                            analytics?.trackEvent(ReceiptResponseReceivedEvent(false))

                            // Failure text falls back from the MFA error message to the view's
                            // activity id, then to an empty string.
                            val errorTag = mfaResult.errorMessage()
                                ?: view?.getActivityId()
                                ?: ""

                            modeSubject.onNext(PurchaseMode.Failed(errorTag))
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }
            })
    }

    private fun trackMode(mode: PurchaseMode) {
        // Only Idle and Completed set a screen context and record a screen; Loading and Failed
        // send nothing.
        if (mode is PurchaseMode.Idle) {
            ScreenContextTracker.setContext(Screen.m_marketplace_card_purchase_confirmation)
            analytics.trackScreen(ScreenName.MARKETPLACE_CARD_PURCHASE_CONFIRMATION.label)
        } else if (mode is PurchaseMode.Completed) {
            ScreenContextTracker.setContext(Screen.m_marketplace_card_purchase_acknowledgement)
            analytics.trackScreen(ScreenName.MARKETPLACE_CARD_PURCHASE_ACKNOWLEDGEMENT.label)
        }
    }

    override fun onAttach(view: MfaView) {
        super.onAttach(view)
        // Observers are wired first; modeSubject replays Idle to observeItems, so the first layout
        // is built immediately.
        observeMfaResult()
        observeItems()
        observeConfirmation()

        // Fetches the token that purchase later reads through getToken, which sends an empty
        // string when no token is available.
        rsaRepository.fetchToken(view.getTokenContext())
            .subscribe(analytics)
    }

    private fun purchase() {
        // Custom products log an extra confirm event before the transaction is submitted.
        if (supplierProduct is CustomSupplierProduct) {
            analytics.trackEvent(CustomPaymentConfirmEvent())
        }

        marketplaceRepository.submitTransaction(
            account, supplier, supplierProduct, useCash,
            cashbackAccount, rsaRepository.getToken() ?: ""
        )
            .observeOn(uiScheduler)
            .doOnSuccess { tokenSubject.onNext(it) }
            .subscribe(object : AnalyticsSingleObserver<String>(analytics) {
                // tokenSubject is updated in doOnSuccess before this emits Completed, so the
                // Completed PurchaseArgs already carry the returned string.
                override fun onSuccess(result: String) {
                    analytics?.trackEvent(ReceiptResponseReceivedEvent(true))
                    modeSubject.onNext(PurchaseMode.Completed)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)

                    when (e) {
                        is MfaChallengeError -> {
                            // An MFA challenge keeps the mode at Loading; the outcome arrives
                            // later through observeMfaResult.
                            view?.showMfaRequest(e.activityId, e.mfaAction)
                        }
                        is BusinessMacServiceThrowable -> {
                            analytics?.trackEvent(ReceiptResponseReceivedEvent(false))

                            // Takes the first entry of the ErrorResponse list when macError is
                            // one; an empty list gives null, so the message falls back to the
                            // throwable's own message, then the activity id, then an empty string.
                            val macError = e
                                .macError?.let { it as? ErrorResponse }
                                ?.errorList
                                ?.getOrNull(0)
                            val errorMessage = macError?.message ?: e.message
                            modeSubject.onNext(PurchaseMode.Failed(errorMessage ?: view?.getActivityId() ?: ""))
                        }
                        else -> {
                            analytics?.trackEvent(ReceiptResponseReceivedEvent(false))
                            modeSubject.onNext(PurchaseMode.Failed(view?.getActivityId() ?: ""))
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }
            })
    }

    override fun loadUrl(url: String) {
        analytics.trackEvent(CustomPaymentSuccessShareEvent())
        // Share text is the supplier name, a dash, the formatted product value, a blank line and
        // then the url.
        val description = supplier.supplierName + " - " + DateUtils.formatAmount(supplierProduct.productValue, false)
        view?.shareText(description + "\n" + "\n" + url)
    }

    override fun onRetry() {
        // Behaves exactly like a confirm click, so its effect depends on the current mode as
        // handled in observeConfirmation.
        confirmSubject.onNext(true)
    }

    override fun openUrl(url: String) {
        analytics.trackEvent(CustomPaymentSuccessViewEgiftEvent())
        view?.openInBrowser(url)
    }

    override fun onBackPressed() {
        // Only Idle goes back a screen; every other mode, Loading included, closes the view.
        if (modeSubject.value == PurchaseMode.Idle) {
            view?.navigateBack()
        }else{
            view?.close()
        }
    }

    /**
     * Snapshot passed to SupplierDetailsMapper on each mode change; giftCardUrl carries
     * tokenSubject's latest value.
     */
    class PurchaseArgs(
        val supplier: Supplier,
        val supplierProduct: SupplierProduct,
        val account: Account,
        val cashbackAccount: Account?,
        val userEmail: String,
        val useCash: Boolean,
        val giftCardUrl: String,
        val mode: PurchaseMode
    )
}
