/*
 * Decides which payment actions the dashboard view offers and reacts when the user asks for
 * payment options. On attach, bindObservables builds four Singles from the account repository,
 * feature flags and session, and each one pushes its Boolean into a BehaviorSubject. The four are
 * zipped into a count of available options, which is stored in selectedOption. Each subject is
 * also relayed to the view on uiScheduler. onDataRequested then uses that count: zero shows an
 * error, one opens that option directly, and more toggles the payment menu.
 */
package app.dashboard.presenter

import accounts2.AccountApi
import analytics2.Analytics
import analytics2.trackScreenEvent
import app.analytics4.ScreenName
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.dashboard5.DashboardView
import app.payto.PaymentMandateRepository
import app.resources5.ResourceIds
import app.rx.AnalyticsObserver
import app.rx.blockingValue
import app.session.SessionManager
import au.com.valrevan.repository.payto.model.PaymentMandate
import idling.withIdlingRelease
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class PaymentOptionsPresenter(
    private val analytics: Analytics,
    private val featureFlagManager: FeatureFlags,
    private val uiScheduler: Scheduler,
    private val accountsRepository: AccountApi,
    private val payToRepository: PaymentMandateRepository,
    private val sessionManager: SessionManager

) : CardPresenter() {
    /**
     * Each subject starts at false (or 0), so the blockingValue and value reads in onDataRequested
     * get an answer even before the zipped load has finished.
     */
    private val canInternalTransfer: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val canTransferFunds: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val canShowMarketplace: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val canShowScheduledPayments: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val canShowPaymentAgreements: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Count of mandates waiting for authorisation. It stays 0 when the payment agreements flag is
     * off or the session is invalid.
     */
    private val paymentAgreementsCount: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)
    /**
     * Number of available options, from 0 to 4, written once the zip succeeds. Until then it stays
     * 0, so an early request shows the error message.
     */
    private var selectedOption = 0
    private var attachedView: DashboardView? = null

    override fun onDataRequested() {
        if (isViewAttached) {
            when (selectedOption) {
                // no payment option is available
                0 -> view?.showErrorMessage(ResourceIds.no_payment_options_available)
                // exactly one payment option is available, so it is opened directly
                1 -> when {
                    // The order of these checks sets the priority, and the first subject that
                    // holds true decides which single option is opened.
                    canInternalTransfer.blockingValue() ->
                        view?.reportClickInternalTransfer()
                    canTransferFunds.blockingValue() -> view?.reportClickTransferFunds()
                    canShowMarketplace.blockingValue() -> view?.reportClickMarketplace()
                    canShowScheduledPayments.blockingValue() -> view?.onClickScheduledPayments()
                    canShowPaymentAgreements.blockingValue() -> view?.onClickPaymentAgreements()
                    else -> throw UnsupportedOperationException("Option not supported yet!")
                }

                else -> {
                    // With two or more options, the request toggles the menu: if the bar is
                    // already shown it is closed, otherwise it is opened and a screen event is
                    // tracked.
                    if (view!!.isBarShown()) view?.close()
                    else {
                        analytics.trackScreenEvent(ScreenName.PAYMENT_OPTIONS.label)

                        // The V2 menu receives six visibility flags plus the agreements count,
                        // while the older menu receives only three. The "?: false" covers the
                        // nullable Kotlin type of BehaviorSubject.value.
                        if (featureFlagManager.isFeatureEnabled(FeatureFlag.PAY_MENU_V2.flagName)) {
                            view?.updateFabVisibilities(
                                showExternalPay = canTransferFunds.value ?: false,
                                showInternalPay = canInternalTransfer.value ?: false,
                                showMarketplace = canShowMarketplace.value ?: false,
                                showPayeesAndBillers = featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName),
                                showScheduledPayments = canShowScheduledPayments.value ?: false,
                                showPaymentAgreements = canShowPaymentAgreements.value ?: false,
                                paymentAgreementsCount = paymentAgreementsCount.value
                            )
                        } else {
                            view?.setFabsVisibility(
                                canTransferFunds.value ?: false,
                                canInternalTransfer.value ?: false,
                                canShowMarketplace.value ?: false

                            )
                        }
                    }
                }
            }
        }
    }

    override fun onAttach(view: DashboardView) {
        super.onAttach(view)

        this.attachedView = view
        bindObservables()
    }

    private fun bindObservables() {
        // doOnSuccess updates each subject as a side effect, so the view learns each result even
        // though selectedOption waits for all four.
        val accountsLoadedSingle = accountsRepository.isAccountDataStale()
            .doOnSuccess(canInternalTransfer::onNext)

        // The !! throws a NullPointerException if isDataAvailable returns null, before any Single
        // is subscribed.
        val holdingsLoadedSingle = accountsRepository.isDataAvailable()!!
            .doOnSuccess(canTransferFunds::onNext)

        // Marketplace counts only when both the account check and the MARKETPLACE flag are true.
        // The flag is read eagerly by Single.just while bindObservables runs.
        val marketplaceSingle = Single.zip(
            accountsRepository.hasAccounts(),
            Single.just(featureFlagManager.isFeatureEnabled(FeatureFlag.MARKETPLACE.flagName)),
            AndCombiner()
        )
            .doOnSuccess(canShowMarketplace::onNext)

        // fromCallable defers the flag read until subscription, which happens on the computation
        // scheduler.
        val paymentAgreementsSingle = Single.fromCallable {
            featureFlagManager.isFeatureEnabled(FeatureFlag.PAYMENT_AGREEMENTS.flagName)
        }
            .doOnSuccess { isFeatureAvailable ->
                canShowPaymentAgreements.onNext(isFeatureAvailable)
                if (isFeatureAvailable && sessionManager.isSessionValid()) {
                    // This nested subscription is not part of the zip, so the option count does
                    // not wait for mandates, and the badge count updates on its own.
                    subscribe(withIdlingRelease(payToRepository.getPaymentMandates()), analytics, action = { paymentMandates ->
                        paymentAgreementsCount.onNext(paymentMandates.filter {
                            // Only the three REQUIRE_AUTH states are counted. For example, states
                            // CREATED_REQUIRE_AUTH, ACTIVE_REQUIRE_AUTH and one state outside
                            // these three give a count of 2.
                            it.state == PaymentMandate.State.CREATED_REQUIRE_AUTH ||
                                    it.state == PaymentMandate.State.ACTIVE_REQUIRE_AUTH ||
                                    it.state == PaymentMandate.State.SUSPENDED_REQUIRE_AUTH
                        }.size)
                    })
                }
            }

        // zip emits only after all four Singles succeed. Example: true, false, true, false sums to
        // 2, which opens the menu, and scheduled payments are shown because the first value is
        // true.
        val scheduledPaymentsSingle = Single.zip(
            accountsLoadedSingle,
            holdingsLoadedSingle,
            marketplaceSingle,
            paymentAgreementsSingle,
            Function4 { accountsLoaded: Boolean, holdingsLoaded: Boolean, marketplace: Boolean, paymentAgreements: Boolean ->
                canShowScheduledPayments.onNext(accountsLoaded || holdingsLoaded)

                accountsLoaded.toInt() + holdingsLoaded.toInt() + marketplace.toInt() + paymentAgreements.toInt()
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(uiScheduler)

        subscribe(withIdlingRelease(scheduledPaymentsSingle), action = { selectedOption = it })
        // BehaviorSubject replays its current value on subscription, so the view first receives
        // the false default and then any later update. Each disposable is registered through
        // addToComposite.
        canTransferFunds.observeOn(uiScheduler).subscribe(object : AnalyticsObserver<Boolean>() {
            override fun onSubscribe(d: Disposable) = addToComposite(d)
            override fun onNext(canTransferFunds: Boolean) {
                this@PaymentOptionsPresenter.view?.setCanTransferFundsFab(canTransferFunds)
            }
        })
        canInternalTransfer.observeOn(uiScheduler).subscribe(object : AnalyticsObserver<Boolean>() {
            override fun onSubscribe(d: Disposable) = addToComposite(d)
            override fun onNext(canInternalTransfer: Boolean) {
                this@PaymentOptionsPresenter.view?.setCanInternalTransferFab(canInternalTransfer)
            }
        })
        canShowMarketplace.observeOn(uiScheduler).subscribe(object : AnalyticsObserver<Boolean>() {
            override fun onSubscribe(d: Disposable) = addToComposite(d)

            override fun onNext(canShowMarketplace: Boolean) {
                this@PaymentOptionsPresenter.view?.setMarketplaceFab(canShowMarketplace)
            }
        })
        canShowScheduledPayments.observeOn(uiScheduler).subscribe(object : AnalyticsObserver<Boolean>() {
            override fun onSubscribe(d: Disposable) = addToComposite(d)

            override fun onNext(canShowScheduledPayments: Boolean) {
                this@PaymentOptionsPresenter.view?.setScheduledPaymentsVisibility(canShowScheduledPayments)
            }
        })

        // From here on the subscribe helper is used with analytics instead of a hand-written
        // AnalyticsObserver.
        subscribe(canShowPaymentAgreements.observeOn(uiScheduler), analytics, action = { isAvailable ->
            this.view?.setPaymentAgreementsVisibility(isAvailable)
        })

        subscribe(paymentAgreementsCount.observeOn(uiScheduler), analytics, action = { count ->
            this.view?.setPaymentAgreementsCount(count)
        })
    }

    /**
     * Used by the marketplace zip, so marketplace is true only when both inputs are true.
     */
    private class AndCombiner : BiFunction<Boolean, Boolean, Boolean> {
        override fun apply(firstAsBoolean: Boolean, secondAsBoolean: Boolean) = firstAsBoolean && secondAsBoolean
    }

    /**
     * Turns true into 1 and false into 0, so the four results can be summed into the option count.
     */
    private fun Boolean.toInt() = if (this) 1 else 0
}
