/*
 * Drives a PayID payee screen. Once attached, it watches the PayID and nickname text and searches
 * the repository for the entered PayID. A search either auto-selects a single match, lists
 * several, or reports none. Saving creates a payee from the selected result with the nickname
 * (read only when the favourite-payee flag is on) and the favourite choices, and tracks analytics.
 * selectedPayee is shared by the text, focus, search and retry callbacks, which can clear it,
 * while attachedSubject lets onPayIdChanged wait for an attached view before it fills the field
 * and searches.
 */
package app.payee2

import analytics2.Analytics
import analytics2.trackEventName
import app.errors2.PayIdErrorHandler
import app.payee.view.PayIdView
import app.payee3.PayeeRepository
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import au.com.valrevan.payeev2.view.item.SelectPayIdItem
import au.com.valrevan.repository.payee.model.PayeeList
import au.com.valrevan.repository.payment.model.Payee
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import payid.toDisplayName
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.dashboard.feature.FeatureFlag
import app.resources5.ResourceIds

open class PayIdPresenter(
    private val payeeRepository: PayeeRepository,
    val schedulerUi: Scheduler,
    val payeeChannelServiceErrorHandler: PayIdErrorHandler,
    val featureFlagManager: FeatureFlags,
    private val remoteConfig: KeyValueStore2,
    val analytics: Analytics,
    private val disclaimer: String,
) : PayIdPresenter2() {
    /**
     * Holds the latest search subscription, which is also added to the composite.
     */
    private var searchDisposable: Disposable? = null
    /**
     * Starts as "" and receives every PayID text value; onNicknameFocusChanged writes it back into
     * the PayID field.
     */
    private val nicknameSubject = BehaviorSubject.createDefault("")
    private var selectedPayee: Payee? = null
    /**
     * Null until onFavouriteToggled runs; while null, no favourite analytics are logged and null
     * is passed as favourite when saving.
     */
    protected var favouriteChecked: Boolean? = null
        private set
    /**
     * Set by onFavouriteChanged and passed to the repository as makeServiceCall.
     */
    protected var favouriteAllowed = true
        private set
    /**
     * Has no initial value: true is emitted on attach and false on detach.
     */
    private val attachedSubject = BehaviorSubject.create<Boolean>()

    override fun isFavouriteEnabled(): Boolean {
        return false
    }

    /**
     * Respond to pay id text change
     */
    private fun observePayId() {
        val view = view ?: return
        // Each PayID edit hides the list, clears the PayID error and drops a selection the text no
        // longer ends with.
        view.getPayId().subscribeOn(schedulerUi)
            .observeOn(schedulerUi)
            .subscribe(object : AnalyticsObserver<String>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onNext(payId: String) {
                    if (isViewAttached) {
                        if (view.isPayeeListShown()) {
                            view.hidePayeeList()
                        }

                        view.clearPayIdError()
                        nicknameSubject.onNext(payId)
                        // With a selected PayID "abc", text "xabc" keeps the selection and "ab"
                        // clears it. Empty text, or a selected payee with a null payId
                        // (endsWith("") is true), keeps it.
                        if (selectedPayee != null && payId.isNotEmpty() &&
                            !payId.endsWith(selectedPayee!!.payId ?: "")
                        ) {
                            selectedPayee = null
                        }
                    }
                }
            })

        // Nickname edits clear the nickname error only if it is currently shown.
        subscribe(view.nicknameText()
            .observeOn(schedulerUi),
            onNext = {
                if (isViewAttached && view.isNicknameErrorShown()) {
                    view.clearNicknameError()
                }
            }
        )

        view.setDisclaimer(disclaimer)
    }

    /**
     * User has chosen a payId payee
     */
    protected open fun selectPayee(selectedPayee: Payee) {
        // The selection is stored before the view is updated, so it stays set even if showing it
        // throws and the error path runs.
        this.selectedPayee = selectedPayee
        view?.apply {
            try {
                hideKeyboard()
                showSelectedPayee(selectedPayee)
            } catch (t: Throwable) {
                // Showing the selected payee failed
                view?.showPayIdError(view!!.getResourceString(ResourceIds.payIdSelectError))
                analytics.trackThrowable(t)
            }
        }
    }

    protected fun handleError(throwable: Throwable) {
        if (isViewAttached) {
            view?.hideLoading()

            // Checks run in order: a known PayID error shows its mapped message, then an invalid
            // nickname, and anything else shows the generic error.
            if (payeeChannelServiceErrorHandler.isKnownPayIdError(throwable)) {
                view?.showPayIdError(
                    payeeChannelServiceErrorHandler.getErrorMessage(throwable)
                )
            } else if (payeeChannelServiceErrorHandler.isInvalidNickname(throwable)) {
                view?.showInvalidNicknameError()
            } else {
                view?.showGenericError()
            }
        }
    }

    /**
     * Open hook, called on every attach.
     */
    protected open fun dismissLoading() {
        view?.hideLoading()
    }

    /**
     * Display the list of pay id payees that matched a search
     */
    private fun showPayIdPayees(payIdPayees: PayeeList) {
        val list: MutableList<SelectPayIdItem> = mutableListOf()
        // Payees whose conversion throws are dropped, so three results with one bad entry list two
        // items.
        val items: List<SelectPayIdItem.PayIdPayee> =
            payIdPayees.getAll().mapNotNull {
                toSelectItem(it)
            }

        items.forEach {
            list.add(SelectPayIdItem(it))
        }

        view?.showPayeeList(list)
    }

    private fun toSelectItem(payee: Payee): SelectPayIdItem.PayIdPayee? {
        return try {
            SelectPayIdItem.PayIdPayee(
                payId = payee.payId,
                payIdName = payee.payIdName,
                payIdPrintType = payee.payIdType.toDisplayName(),
                originalData = payee
            )
        } catch (t: Throwable) {
            // Ignore invalid pay id payees
            null
        }
    }

    /**
     * The disposable is unused; the view's selection is cleared, but the selectedPayee field is
     * left as is.
     */
    private fun onSearchStarted(d: Disposable) {
        view?.showLoading()
        view?.clearPayIdError()
        view?.hidePayeeList()
        view?.clearSelectedPayee()
    }

    /**
     * Hide the loading indicator
     */
    private fun hideLoading() {
        view?.hideLoading()
    }

    /**
     * Fill the nickname from the entered nickname or the selected payee's pay id name
     */
    private fun prefillPayIdName() {
        val view = view ?: return

        val payId = view.nicknameText().value
        val payIdName = selectedPayee?.payIdName

        // Existing nickname text wins over the selected payee's PayID name; if both are empty, the
        // nickname is left alone.
        if (!payId.isNullOrEmpty()) {
            view.setNickname(payId)
        } else if (!payIdName.isNullOrEmpty()) {
            view.setNickname(payIdName)
        }
    }

    private inner class PayeeListObserver(analytics: Analytics) : AnalyticsSingleObserver<PayeeList>
        (analytics) {
        override fun onSubscribe(d: Disposable) {
            searchDisposable = d
            searchDisposable?.let { addToComposite(it) }
        }

        override fun onSuccess(payIdPayees: PayeeList) {
            if (isViewAttached) {
                // Zero results shows the no-results error, exactly one is selected without asking,
                // and more are listed for the user to choose.
                when (payIdPayees.size()) {
                    0 -> {
                        // No pay id payees for search value
                        view?.showPayIdError(view!!.getResourceString(ResourceIds.payIdNoResults))
                    }

                    1 -> {
                        selectPayee(payIdPayees.get(0))
                    }

                    else -> {
                        showPayIdPayees(payIdPayees)
                    }
                }
            }
        }

        override fun onError(e: Throwable) {
            super.onError(e)
            if (isViewAttached) {
                view?.hideLoading()
                // Invalid pay id or other error
                view?.showPayIdError(
                    payeeChannelServiceErrorHandler.getErrorMessage(e)
                )
            }
        }
    }

    /**
     * Search for a pay id
     */
    open fun searchPayIds(payId: String) {
        // doOnSubscribe resets the view before the request starts, and doFinally hides loading
        // after success, error or disposal.
        payeeRepository.searchPayIdPayees(payId)
            .observeOn(schedulerUi)
            .doOnSubscribe { onSearchStarted(it) }
            .doFinally { hideLoading() }
            .subscribe(PayeeListObserver(analytics))
    }

    override fun onAttach(view: PayIdView) {
        super.onAttach(view)
        // Emitting true first lets any onPayIdChanged call that is waiting for attachment
        // continue.
        attachedSubject.onNext(true)
        dismissLoading()
        observePayId()
    }

    /**
     * Create a pay id
     */
    open fun savePayee(payIdPayee: Payee) {
        val nickName =
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)) {
                view?.nicknameText()
                    ?.value
            } else {
                null
            }

        if (favouriteChecked != null) {
            // The save-and-favourite event needs the favourite to be both toggled on and allowed.
            if (favouriteAllowed && favouriteChecked!!) {
                analytics.trackEventName(
                    "save_and_favourite_payid"
                )
            }
        }

        if (!nickName.isNullOrEmpty()) {
            if (favouriteAllowed && favouriteChecked == true) {
                analytics.trackEventName(
                    "save_favourite_payid_nickname"
                )
            } else {
                analytics.trackEventName(
                    "save_payid_nickname"
                )
            }
        }

        // The payee must carry a PayID, name and type; a missing one makes the !! throw before the
        // request is made.
        payeeRepository.createPayIdPayee(
            payId = payIdPayee.payId!!,
            payIdName = payIdPayee.payIdName!!,
            payIdType = payIdPayee.payIdType!!,
            favourite = favouriteChecked,
            nickName = nickName,
            makeServiceCall = favouriteAllowed
        )
            .observeOn(schedulerUi)
            .subscribe(object : AnalyticsSingleObserver<Payee>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onSuccess(payee: Payee) {
                    if (isViewAttached) {
                        view?.hideLoading()
                        view?.onPayeeSaved(payee)
                    }
                }

                override fun onError(throwable: Throwable) {
                    super.onError(throwable)

                    analytics?.let {
                        it.trackEventName(
                            "error_saving_payid"
                        )
                    }
                    // The failure is tracked first, then mapped to a view error by handleError.
                    handleError(throwable)
                }
            })
    }

    override fun onSaveClicked() {
        // Only asks the view to confirm; the save itself happens in savePayee, which onRetryLookup
        // calls when a payee is selected.
        view?.confirmSave()
    }

    override fun onPayIdChanged(payId: String) {
        // If the view is attached, the replayed true fires at once. After detach, the latest value
        // is false, so the PayID is set and searched only on the next attach.
        attachedSubject
            .filter(this::isTrue)
            .firstOrError()
            .observeOn(schedulerUi)
            .subscribe(object : AnalyticsSingleObserver<Boolean>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    addToComposite(d)
                }

                override fun onSuccess(it: Boolean) {
                    super.onSuccess(it)
                    view?.setPayId(payId)
                    searchPayIds(payId)
                }
            })
    }

    /**
     * Identity predicate used to wait for a true attachment value.
     */
    private fun isTrue(it: Boolean) = it

    override fun onFavouriteToggled(checked: Boolean) {
        favouriteChecked = checked
    }

    override fun onPayIdFocusChanged(isInFocus: Boolean) {
        if (!isViewAttached) {
            return
        }
        prefillPayIdName()
    }

    override fun onSearchPayId() {
        // Clearing the selection makes the next retry search again instead of saving.
        selectedPayee = null
    }

    override fun onNicknameFocusChanged(isInFocus: Boolean) {
        // On gaining focus with a selection, the last PayID text is put back and the selection is
        // dropped from both the view and this presenter. Losing focus does nothing.
        if (isInFocus) {
            if (selectedPayee != null) {
                nicknameSubject.value?.let {
                    view?.setPayId(it)
                }
                view?.clearSelectedPayee()
                selectedPayee = null
            }
            view?.showNicknameHint()
            view?.scrollToNickname()
        }
    }

    override fun onPayeeSelected(payee: Payee) {
        selectPayee(payee)
    }

    override fun onFavouriteChanged(checked: Boolean) {
        // Records whether favouriting is allowed, which is separate from favouriteChecked set by
        // onFavouriteToggled.
        favouriteAllowed = checked
        if (selectedPayee != null) {
            view?.hidePayeeList()
        }
    }

    override fun onRetryLookup() {
        if (!isViewAttached) {
            return
        }

        view?.apply {
            val payId = getPayId().value

            // The branches are checked in order. A shown list prompts the user to choose, an empty
            // PayID shows an error, no selection starts a search, and otherwise loading is shown
            // and the selected payee is saved.
            when {
                isPayeeListShown() -> {
                    promptPayeeSelection()
                }

                payId.isNullOrEmpty() -> {
                    showPayIdError(getResourceString(ResourceIds.payIdEmpty))
                }

                selectedPayee == null -> {
                    searchPayIds(payId)
                }

                else -> {
                    showLoading()
                    selectedPayee?.let {
                        savePayee(it)
                    }
                }
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        // After false is emitted, later onPayIdChanged calls wait until the view attaches again.
        attachedSubject.onNext(false)
    }

    companion object
}
