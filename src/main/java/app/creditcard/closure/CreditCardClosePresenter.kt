/*
 * Drives a multi-step credit card closure flow as a small state machine keyed by integer step
 * codes held in stepSubject. Once a view attaches, observeStepChanges maps each step to its work:
 * loading account detail pairs, listing close reasons, showing terms, cancelling the account, or
 * showing an error. User input enters through onClick, which pushes a reason code, and through
 * onContinueClicked, which pulses confirmSubject so that observeConfirmation advances whichever
 * step is current. Results and errors from the repository calls are parked in subjects and read
 * back later by the rendering methods, and every subscription is added to the presenter's
 * composite.
 */
package app.creditcard.closure

import accounts2.AccountApi
import analytics.accountclosure.AccountClosureEligibilityFailed
import analytics.accountclosure.AccountClosureFailed
import analytics.accountclosure.AccountClosureReasonSelected
import analytics.accountclosure.AccountClosureReasonsNext
import analytics.accountclosure.AccountClosureSuccessful
import analytics.accountclosure.AccountClosureTermsAgreed
import analytics2.Analytics
import analytics2.trackScreen
import analytics2.trackScreenClick
import app.analytics4.ScreenName
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.auth.UserService2
import app.clock.TimeProvider
import app.diff.ItemListDiffer
import app.resources5.ResourceIds
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.blockingValue
import app.support.request.SupportRequestType
import app.util3.DateTimeUtils
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.chat.model.ChatTopics
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.creditcardaccountclosure.view.item.AccountCloseReasonItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import closure.items.ClosureItemProvider
import error.NetworkError2
import error.ServerError
import fu.u_2
import Gu.a_2
import Iu.v_2
import lists.isIndexInBounds
import search.ui.SearchView
import io.reactivex.disposables.Disposable

class CreditCardClosePresenter(private val account: Account,
                               private val accountRepository: AccountApi,
                               private val userRepository: UserService2,
                               private val kronosRepository: TimeProvider,
                               private val uiScheduler: u_2,
                               private val layoutManager: ClosureItemProvider,
                               private val analytics: Analytics) : BaseCreditCardClosePresenter() {
    /**
     * Rows currently shown; only the first renderItems call fills it directly, and later renders
     * go through listDiffer against it.
     */
    private val items = arrayListOf<BaseItem<*, *>>()

    /**
     * Current step code; its value read with A1 decides what continue and back do, and each value
     * it emits is turned into screen work by observeStepChanges.
     */
    private val stepSubject = a_2.z1(STEP_INITIAL)
    /**
     * Selected reason code; it starts empty, which submitCloseRequest treats as no reason chosen.
     */
    private val reasonSubject = a_2.z1("")
    /**
     * Carries continue-button presses; onContinueClicked sends true and then false.
     */
    private val confirmSubject = a_2.z1(false)
    /**
     * Last failure from fetchCloseReasons, read by showErrorState and onStartLiveChat.
     */
    private val errorSubject: a_2<Throwable> = a_2.y1()
    /**
     * Account detail pairs from fetchCloseReasons, used to build the reason rows.
     */
    private val accountsSubject: a_2<List<Pair<String, String>>> = a_2.y1()
    /**
     * Set to true once the close request and the follow-up account fetch succeed; it decides
     * between resetting and offering a retry at STEP_CLOSE_ACCOUNTS.
     */
    private val acknowledgedSubject = a_2.z1(false)
    private val listDiffer = ItemListDiffer()

    /**
     * Tracks the close screen once, when the presenter is built, not on each attach.
     */
    init {
        analytics.trackScreen(ScreenName.CLOSE_CREDITCARD.label)
    }

    /**
     * Loads the detail pairs for this account's resourceId. The doOnSuccess and doOnError side
     * effects run before observeOn, so accountsSubject or errorSubject already hold the result
     * when the step change it triggers reaches showReasonList or showErrorState. Success moves to
     * STEP_CLOSE_REASONS and failure moves to STEP_ELIGIBILITY_ERROR.
     */
    private fun fetchCloseReasons() {
        accountRepository.getAccountDetailPairs(account.resourceId)
            .doOnSuccess { accountsSubject.onNext(it) }
            .doOnError { errorSubject.onNext(it) }
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<List<Pair<String, String>>>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                    view?.showProgressDialog("Loading", d)
                }

                override fun onSuccess(t: List<Pair<String, String>>) {
                    // A result arriving after detach is dropped, and the step is left unchanged.
                    if (!isViewAttached) return
                    view?.hideProgressDialog()
                    stepSubject.onNext(STEP_CLOSE_REASONS)
                }

                override fun onError(e: Throwable) {
                    if (!isViewAttached) return
                    super.onError(e)
                    analytics?.trackEvent(AccountClosureEligibilityFailed())
                    view?.hideProgressDialog()
                    stepSubject.onNext(STEP_ELIGIBILITY_ERROR)
                }
            })
    }

    /**
     * Used for STEP_FAILED; the dialog gets the time zone abbreviation for the current instant
     * from kronosRepository.
     */
    private fun showGenericError() {
        val timeZone = DateTimeUtils.getTimeZoneAbbrevForInstant(kronosRepository.getNowInstant())
        view?.showErrorDialog(ResourceIds.generic_error_title, ResourceIds.generic_error_message, timeZone)
    }

    private fun showErrorState() {
        val timeZone = DateTimeUtils.getTimeZoneAbbrevForInstant(kronosRepository.getNowInstant())
        // Reads the error that fetchCloseReasons stored before this step was emitted.
        val throwable = errorSubject.blockingValue()
        // A NetworkError2 is shown inline as error rows with a network message, a ServerError gets
        // the in-credit dialog, and anything else gets the generic dialog.
        when (throwable) {
            is NetworkError2 -> {
                renderItems(layoutManager.errorItems())
                view?.onButtonClicked(ResourceIds.network_error_text)
            }
            is ServerError -> {
                view?.showErrorDialog(ResourceIds.in_credit_error_title, ResourceIds.in_credit_error_message, timeZone)
            }
            else -> view?.showErrorDialog(ResourceIds.generic_error_title, ResourceIds.generic_error_message, timeZone)
        }
    }

    private fun showReasonList() {
        view?.setTitleRes(ResourceIds.close_reasons_header)
        // Reached both after the initial load and when back is pressed on the terms step; the
        // current reason code is passed along with the stored account pairs.
        renderItems(layoutManager.reasonItems(accountsSubject.blockingValue(), reasonSubject.A1()))
        view?.onButtonClicked(ResourceIds.close_reasons_text)
    }

    /**
     * Shows the terms rows and tags both the MeltaTecSdk context and analytics with the review
     * screen.
     */
    private fun showReviewStep() {
        renderItems(layoutManager.termsItems())
        view?.onButtonClicked(ResourceIds.review_text)
        MeltaTecSdk.setContext(Screen.m_close_creditcard_review)
        analytics.trackScreen(ScreenName.CLOSE_CREDITCARD_REVIEW.label)
    }

    /**
     * Called when the user continues or goes back after a successful closure.
     */
    private fun resetPresenter() {
        userRepository.reset()
        view?.refreshContent()
    }

    /**
     * Reached only from the confirm observer on STEP_CLOSE_REASONS; with no reason picked it stays
     * on the step and shows a snackbar, otherwise it moves to STEP_CLOSE_TERMS.
     */
    private fun submitCloseRequest() {
        if (reasonSubject.A1() == "") {
            view?.showSnackBarMessage("Please select a reason")
            return
        }
        analytics.trackEvent(AccountClosureReasonsNext())
        stepSubject.onNext(STEP_CLOSE_TERMS)
    }

    /**
     * Cancels the account with the chosen reason, then refetches all accounts and maps them to
     * whether the closed account was the only one: a list holding one account whose id equals
     * account.id gives true, and a list of two accounts gives false. acknowledgedSubject is set
     * before observeOn, so it is already true when onSuccess runs.
     */
    private fun closeAccount() {
        accountRepository
            .cancelAccount(account.resourceId, reasonSubject.blockingValue())
            .andThen(accountRepository.getAllAccounts().map { it.accountList.size == 1 && it.accountList[0].id == account.id })
            .doOnSuccess { acknowledgedSubject.onNext(true) }
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<Boolean>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    view?.showProgressDialog("Closing account", d)
                    addToComposite(d)
                }

                override fun onSuccess(isOnlyAccount: Boolean) {
                    analytics?.trackEvent(AccountClosureSuccessful())
                    analytics?.trackScreen(ScreenName.CLOSE_CREDITCARD_ACKNOWLEDGEMENT.label)
                    view?.hideProgressDialog()
                    // Success replaces the rows and stays on STEP_CLOSE_ACCOUNTS, so a later
                    // continue or back resets the presenter.
                    renderItems(layoutManager.successItems())
                    showAccountTypeMessage(isOnlyAccount)
                    MeltaTecSdk.setContext(Screen.m_close_creditcard_acknowledgement)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    analytics?.trackEvent(AccountClosureFailed())
                    view?.hideProgressDialog()
                    // Failure moves to STEP_FAILED, which shows the generic dialog, and
                    // acknowledgedSubject stays false.
                    stepSubject.onNext(STEP_FAILED)
                }
            })
    }

    private fun showAccountTypeMessage(isOnlyAccount: Boolean) {
        val id = if (isOnlyAccount) {
             ResourceIds.only_account_closed_text
        } else {
             ResourceIds.account_closed_text
        }
        view?.onButtonClicked(id)
    }

    /**
     * The first call stores the list and hands it to the view whole; later calls pass the held
     * items and the new list to listDiffer with the view's smoother, and do nothing while no view
     * is attached.
     */
    private fun renderItems(itemList: List<BaseItem<*, *>>) {
        if (items.isEmpty()) {
            items.addAll(itemList)
            view?.updateContent(itemList)
        } else {
            if (view == null) return
            listDiffer.applyDiff(items, itemList, view!!.getSmootherImpl())
        }
    }

    private fun observeConfirmation() {
        confirmSubject.observeOn(uiScheduler).subscribe(object : AnalyticsObserver<Boolean>(analytics) {
            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }

            override fun onNext(btnClicked: Boolean) {
                // Only true pulses act; the false that onContinueClicked sends straight afterwards
                // is ignored.
                if (!btnClicked) return

                view?.hideKeyboard()

                // The same press means something different on each step: validate the reason,
                // accept the terms, finish after closing, or leave after an error; STEP_INITIAL
                // has no action.
                when (stepSubject.A1()) {
                    STEP_CLOSE_REASONS -> submitCloseRequest()
                    STEP_CLOSE_TERMS -> {
                        analytics?.trackEvent(AccountClosureTermsAgreed())
                        stepSubject.onNext(STEP_CLOSE_ACCOUNTS)
                    }
                    STEP_CLOSE_ACCOUNTS -> {
                        // If closing succeeded the presenter resets, otherwise the view offers a
                        // retry.
                        if (acknowledgedSubject.blockingValue()) {
                            resetPresenter()
                        } else {
                            view?.showRetry()
                        }
                    }
                    STEP_ELIGIBILITY_ERROR -> view?.clearSearch()

                    STEP_FAILED -> view?.clearSearch()
                }
            }
        })
    }

    private fun observeReasonSelection() {
        reasonSubject.observeOn(uiScheduler).subscribe(object : AnalyticsObserver<String>(analytics) {
            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }

            // Rebuilds every row, replacing each AccountCloseReasonItem with one whose flag is
            // true only when its code matches; picking code B among rows A, B and C gives false,
            // true, false. Other rows are reused as they are.
            override fun onNext(reasonCode: String) {
                analytics?.trackEvent(AccountClosureReasonSelected(reasonCode))
                val newItems = ArrayList<BaseItem<*, *>>(items.size)
                items.forEach {
                    val item =
                        if (it is AccountCloseReasonItem) {
                            AccountCloseReasonItem(
                                it.item,
                                reasonCode == it.item.first
                            )
                        } else {
                            it
                        }
                    newItems.add(item)
                }
                renderItems(newItems)
            }
        })
    }

    /**
     * Turns each step value into its screen work; it is subscribed last in onAttach, so the
     * confirmation and reason observers are already in place when step work begins.
     */
    private fun observeStepChanges() {
        stepSubject.observeOn(uiScheduler).subscribe(object : AnalyticsObserver<Int>() {
            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }

            override fun onNext(step: Int) {
                when (step) {
                    STEP_INITIAL -> fetchCloseReasons()
                    STEP_CLOSE_REASONS -> showReasonList()
                    STEP_CLOSE_TERMS -> showReviewStep()
                    STEP_CLOSE_ACCOUNTS -> closeAccount()
                    STEP_ELIGIBILITY_ERROR -> showErrorState()
                    STEP_FAILED -> showGenericError()
                }
            }
        })
    }

    // region Public API
    override fun onAttach(view: SearchView) {
        super.onAttach(view)
        observeConfirmation()
        observeReasonSelection()
        observeStepChanges()
    }

    override fun onContinueClicked() {
        // Pulses the confirm subject: only the true value triggers observeConfirmation, and the
        // false leaves false as the last value sent.
        confirmSubject.onNext(true)
        confirmSubject.onNext(false)
    }

    override fun dialNumber(number: String) {
        view?.dialNumber(number)
    }

    /**
     * The live chat analytics tag says in-credit when the last load error was a ServerError and
     * plain credit card otherwise; both paths then open chat with the close-account topic and this
     * account's resourceId.
     */
    override fun onStartLiveChat() {
        if (errorSubject.A1() is ServerError) {
            analytics.trackScreenClick(
                "Start Live Chat"
                , ScreenName.CLOSE_CREDITCARD.label
                , Ju.u_2.e(v_2.a("additional_information", "credit_card_in_credit"))
            )
        } else {
            analytics.trackScreenClick(
                "Start Live Chat"
                , ScreenName.CLOSE_CREDITCARD.label
                , Ju.u_2.e(v_2.a("additional_information", "credit_card"))
            )
        }
        view?.openDorveNo(
            DorveNoProperties(
                SupportRequestType.CLOSE_CREDITCARD.label, account.resourceId,
                ChatTopics.CLOSE_ACCOUNT, account.mapToDorveNoHelpOption()
            )
        )
    }

    override fun onBackClicked() {
        // The empty state is shown first for every step. On terms it returns to the reason list,
        // on reasons or an eligibility error it clears, and after closing it resets or offers a
        // retry; STEP_INITIAL and STEP_FAILED get nothing further.
        view?.showEmptyState()
        when (stepSubject.A1()) {
            STEP_CLOSE_REASONS -> view?.clearSearch()

            STEP_CLOSE_TERMS -> stepSubject.onNext(STEP_CLOSE_REASONS)

            STEP_CLOSE_ACCOUNTS -> {
                if (acknowledgedSubject.blockingValue()) {
                    resetPresenter()
                } else {
                    view?.showRetry()
                }
            }

            STEP_ELIGIBILITY_ERROR -> view?.clearSearch()
        }
    }

    override fun onClick(position: Int) {
        // Ignored while detached, for positions outside items, and for rows that are not reasons;
        // otherwise the row's code becomes the selected reason, which observeReasonSelection then
        // renders.
        if (isViewAttached) {
            if (items.isIndexInBounds(position)) {
                val item = items[position]
                if (item is AccountCloseReasonItem) {
                    reasonSubject.onNext(item.item.first)
                }
            }
        }
    }

    override fun onDetach() {
        // Hides any open progress dialog before delegating detach to the base presenter.
        view?.hideProgressDialog()
        super.onDetach()
    }
    // endregion

    companion object {
        /**
         * Step codes: INITIAL leads to CLOSE_REASONS or ELIGIBILITY_ERROR, CLOSE_REASONS to
         * CLOSE_TERMS, CLOSE_TERMS to CLOSE_ACCOUNTS or back to CLOSE_REASONS, and CLOSE_ACCOUNTS
         * to FAILED when closing fails.
         */
        private const val STEP_INITIAL = 0
        private const val STEP_CLOSE_REASONS = 1
        private const val STEP_CLOSE_TERMS = 2
        private const val STEP_CLOSE_ACCOUNTS = 3
        private const val STEP_ELIGIBILITY_ERROR = 4
        private const val STEP_FAILED = 5
    }
}
