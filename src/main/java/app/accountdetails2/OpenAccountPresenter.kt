/*
 * Drives the account-opening confirmation list, keeping the offer in offerData: most view
 * callbacks read it with blockingValue, copy it with changes and push it back with onNext.
 * subscribeToOffer rebuilds list items from each emitted offer and diffs them into the view, so a
 * callback updates the screen just by emitting. onDismiss submits the offer through applyOffer,
 * and the result becomes an OpenAccountState that render turns into a status flag on the offer. A
 * state set while no view is attached is stored and replayed on the next onAttach.
 */
package app.accountdetails2

import Gu.a_2
import analytics2.Analytics
import app.auth.UserService2
import app.codes4.TextRes
import app.design.ColorRes
import app.diff.ItemListDiffer
import app.offers.OfferRepository
import app.offers.items.OfferItemsBuilder
import app.offers.ui.AccountSelectionView
import app.rx.blockingValue
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.offers.model.AccountWrapper
import au.com.valrevan.repository.offers.model.JointAccountHolder
import au.com.valrevan.repository.offers.model.OfferData
import au.com.valrevan.repository.offers.model.TfnProperties
import au.com.valrevan.repository.offers.model.validateOffer
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import io.reactivex.Scheduler
import java.io.Serializable

class OpenAccountPresenter(
    private val offersRepository: OfferRepository,
    private val analytics: Analytics,
    private val offerData: a_2<OfferData>,
    private val uiScheduler: Scheduler,
    private val userRepository: UserService2,
    private val offerConfirmLayoutManager: OfferItemsBuilder
) : TfnPresenter() {

    /**
     * Outcome of the submission; Loading is the only state that stays stored once rendered with a
     * view attached, since every other branch of render clears openAccountState.
     */
    sealed class OpenAccountState : Serializable {
        object Pending : OpenAccountState()
        object PendingApproval : OpenAccountState()
        object Loading : OpenAccountState()
        class Failure(val throwable: Throwable) : OpenAccountState()
        class Success(val offer: OfferData) : OpenAccountState()
    }

    /**
     * Null means no request is in flight and no result waits to be shown; while Loading is stored,
     * onDismiss marks offerCreationAttempted instead of submitting again.
     */
    private var openAccountState: OpenAccountState? = null

    /**
     * items is handed to applyDiff as the previous list; nothing else in this class writes to it.
     */
    private val adapterUpdater = ItemListDiffer()
    private val items = ArrayList<BaseItem<*, *>>()

    private fun showPending() {
        openAccountState = null
        view?.hideContent()
        view?.dismissSheet()
        // Uses the offer currently in offerData, not the one applyOffer returned; only showSuccess
        // emits the returned offer.
        offerData.onNext(offerData.blockingValue().copy(statusAccepted = true))
    }

    /**
     * Clears the stored state so onDismiss may submit again, then flags the current offer with
     * statusFailed.
     */
    private fun showError(throwable: Throwable) {
        openAccountState = null
        offerData.onNext(offerData.blockingValue().copy(statusFailed = true))
        view?.dismissSheet()
    }

    private fun showSuccess(offer: OfferData) {
        openAccountState = null
        view?.hideContent()
        view?.dismissSheet()
        offerData.onNext(offer.copy(statusSuccess = true))
    }

    private fun showPendingApproval() {
        openAccountState = null
        view?.hideContent()
        view?.dismissSheet()
        offerData.onNext(offerData.blockingValue().copy(statusPendingApproval = true))
    }

    /**
     * Called after each change of account, ownership type or joint holder, so joint TFN details
     * entered for an earlier selection are not carried over.
     */
    private fun refreshOffer() {
        val data = offerData.blockingValue()
        offerData.onNext(data.copy(jointTfn = null))
    }

    /**
     * Discards the input when the TFN is not supplied and no details were chosen, e.g.
     * supplied=false with noDetails=true gives null; null tfnData or any other combination passes
     * the input through.
     */
    private fun filterTfnInput(tfnData: OfferData.TfnData?, tfnUserInput: OfferData.TfnUserInput?): OfferData.TfnUserInput? {
        if (tfnData != null) {
            if (!tfnData.supplied && tfnUserInput != null && tfnUserInput.noDetails) {
                return null
            }
        }
        return tfnUserInput
    }

    // BottomSheets
    private fun showAccountSheet() {
        // Two-option sheet for single or joint ownership, with single as the default; the choice
        // comes back through onSheetItemSelected.
        val sheetItems = ArrayList<BaseItem<*, *>>()

        sheetItems.add(BaseBottomSheetItem(
            id = R.id.accountSheetSingle,
            titleRes = TextRes.singleAccountTitle,
            iconColorRes = ColorRes.sheetIcon,
            isDefault = true
        ))

        sheetItems.add(BaseBottomSheetItem(
            id = R.id.accountSheetJoint,
            titleRes = TextRes.jointAccountTitle,
            iconColorRes = ColorRes.sheetIcon
        ))
        view?.showSheet(sheetItems)
    }

    /**
     * Storing before rendering matters: with no view attached render returns early, and onAttach
     * replays the stored state later.
     */
    private fun setOpenAccountState(state: OpenAccountState) {
        openAccountState = state
        render(state)
    }

    private fun render(state: OpenAccountState) {
        val currentView = this.view ?: return
        when (state) {
            is OpenAccountState.Loading -> currentView.showProgressBar()
            is OpenAccountState.Success -> showSuccess(state.offer)
            is OpenAccountState.Failure -> showError(state.throwable)
            is OpenAccountState.Pending -> showPending()
            is OpenAccountState.PendingApproval -> showPendingApproval()
        }
    }

    /**
     * True when the user may opt out and has not (userInput null or noDetails not true); otherwise
     * true only if the TFN is not supplied yet input exists, e.g. canChooseNoTfnDetails=false,
     * supplied=false, input present gives true.
     */
    private fun isTfnInputRequired(tfnData: OfferData.TfnData): Boolean {
        if (tfnData.canChooseNoTfnDetails) {
            val isNoTfn = tfnData.userInput?.noDetails != true
            if (isNoTfn) {
                return true
            }
        }

        return !tfnData.supplied && tfnData.userInput != null
    }

    //
    // Lifecycle
    //

    override fun onAttach(view: AccountSelectionView) {
        super.onAttach(view)

        // Each attach re-subscribes to the offer, fetches the profile TFN if still missing, and
        // replays any state stored while detached, such as a result that arrived during Loading.
        subscribeToOffer()
        loadUserTfn()

        openAccountState?.let { state ->
            render(state)
        }
    }

    override fun onDetach() {
        // Closes any open sheet while the view is still referenced, before the base detach runs.
        view?.dismissSheet()
        super.onDetach()
    }

    //
    // View Callbacks
    //

    override fun onAccountSelected(accountWrapper: AccountWrapper) {
        // Ignored when the offer has no accountData or the wrapper holds no account.
        offerData.blockingValue().accountData?.let { accountData ->
            if (accountWrapper.account != null) {
                offerData.onNext(offerData.blockingValue().copy(
                    accountData = accountData.copy(
                        cloneAccount = accountWrapper.account
                    )
                ))
                refreshOffer()
            }
        }
    }

    override fun onSheetItemSelected(sheetId: Int) {
        // Both options reset jointHolder and switch cloneAccount to that type's default account;
        // an unknown id returns from the method without calling refreshOffer.
        offerData.blockingValue().accountData?.let { accountData ->
            when (sheetId) {
                R.id.accountSheetSingle -> offerData.onNext(offerData.blockingValue().copy(
                        accountData = accountData.copy(
                            isSingleAccount = true,
                            cloneAccount = accountData.defaultSingleAccount,
                            jointHolder = null
                        )
                    ))
                R.id.accountSheetJoint -> offerData.onNext(offerData.blockingValue().copy(
                        accountData = accountData.copy(
                            isSingleAccount = false,
                            cloneAccount = accountData.defaultJointAccount,
                            jointHolder = null
                        )
                    ))
                else -> return
            }
            refreshOffer()
        }
    }

    override fun onTfnIdSelected(id: Int) {
        when (id) {
            R.id.offerConfirmAccountOwnership -> {
                showAccountSheet()
            }
            R.id.offerConfirmAccount -> {
                // With no selected account, the elvis return exits onTfnIdSelected and nothing is
                // shown.
                offerData.blockingValue().accountData?.let { accountData ->
                    view?.showAccountSelection(
                        isSingle = accountData.isSingleAccount,
                        selectedAccount = accountData.cloneAccount ?: return
                    )
                }
            }
            R.id.offerPrimaryTfn -> {
                // The primary TFN row expects userTfn to be set already, as loadUserTfn does from
                // the profile.
                val userTfn = offerData.blockingValue().userTfn!!
                // useProvidedSelected is true while nothing has been entered; the joint row below
                // builds the same properties from jointTfn with isSingle false.
                view?.showTfnProperties(
                    TfnProperties(
                        isSingle = true,
                        isEditEnabled = userTfn.canInputTfnNumber,
                        isNoTfnDetailsEnabled = isTfnInputRequired(userTfn),
                        isUseExistingDetailsEnabled = userTfn.supplied && userTfn.userInput != null,
                        useProvidedSelected = userTfn.userInput == null,
                        tfn = userTfn.userInput?.tfn
                    )
                )
            }
            R.id.offerJointHolderTfn -> {
                val jointTfn = offerData.blockingValue().jointTfn!!
                view?.showTfnProperties(
                    TfnProperties(
                        isSingle = false,
                        isEditEnabled = jointTfn.canInputTfnNumber,
                        isNoTfnDetailsEnabled = isTfnInputRequired(jointTfn),
                        isUseExistingDetailsEnabled = jointTfn.supplied && jointTfn.userInput != null,
                        useProvidedSelected = jointTfn.userInput == null,
                        tfn = jointTfn.userInput?.tfn
                    )
                )
            }
            R.id.offerJointHolders -> {
                val jointHolder = offerData.blockingValue().accountData?.jointHolder
                view?.highlightSelectedMac(jointHolder?.mac.orEmpty())
            }
        }
    }

    override fun onDismiss() {
        // Submits only when nothing is pending and the offer validates: fetches the current user,
        // applies the offer with their first name and delivers the result on the UI scheduler.
        if (openAccountState == null && offerData.blockingValue().validateOffer()) {
            subscribe(
                single = userRepository.getCurrentUser().flatMap { createAccount(it) }.observeOn(uiScheduler),
                analytics = analytics,
                trackEx = true,
                onError = this::onSubscribeError,
                onSuccess = this::onAccountStatusLoaded
            )
            // Loading stays stored until onAccountStatusLoaded or onSubscribeError replaces it.
            setOpenAccountState(OpenAccountState.Loading)
        } else {
            offerData.onNext(offerData.blockingValue().copy(
                offerCreationAttempted = true
            ))

        }
    }

    override fun onJointHolderSelected(jointAccountHolder: JointAccountHolder) {
        offerData.blockingValue().accountData?.let { accountData ->
            offerData.onNext(offerData.blockingValue().copy(
                accountData = accountData.copy(
                    jointHolder = jointAccountHolder
                )
            ))
            refreshOffer()
        }
    }

    override fun onTfnInputConfirmed(tfnUserInput: OfferData.TfnUserInput) {
        // Confirmed input goes to the joint holder's TFN and changed input to the user's, both
        // through filterTfnInput; if that TFN data is null it stays null, though the offer is
        // still re-emitted.
        val data = offerData.blockingValue()
        offerData.onNext(data.copy(
            jointTfn = data.jointTfn?.copy(
                userInput = filterTfnInput(data.jointTfn, tfnUserInput)
            )
        ))
    }

    override fun onTfnInputChanged(tfnUserInput: OfferData.TfnUserInput) {
        val data = offerData.blockingValue()
        offerData.onNext(data.copy(
            userTfn = data.userTfn?.copy(
                userInput = filterTfnInput(data.userTfn, tfnUserInput)
            )
        ))
    }

    //
    // Rx
    //
    private fun subscribeToOffer() {
        // Each offer emission moves to the UI scheduler, is rebuilt into items and is diffed into
        // the view.
        subscribe(
            observable = offerData.observeOn(uiScheduler).map { computeItems(it) },
            analytics = analytics,
            leak = false,
            onComplete = null,
            onError = null,
            onNext = this::updateList
        )

    }

    /** The customer's TFN details (held, or an exemption) come from the profile, so the TFN row shows. */
    private fun loadUserTfn() {
        // Skips the fetch once userTfn exists, e.g. on a later attach.
        if (offerData.blockingValue().userTfn != null) return
        // Errors are dropped, leaving userTfn null; on success supplied is true for a held TFN or
        // any exemption code, and userTfn is set only if still null, as it may have been filled
        // meanwhile.
        subscribe(
            single = userRepository.getUserProfile().observeOn(uiScheduler),
            analytics = analytics,
            trackEx = true,
            onError = {},
            onSuccess = { profile ->
                val data = offerData.blockingValue()
                val supplied = profile.isHasTfn || profile.taxExemptionCode != null
                if (data.userTfn == null) offerData.onNext(data.copy(userTfn = OfferData.TfnData(
                    supplied = supplied, canEdit = true, canInputTfnNumber = true, canChooseNoTfnDetails = true
                )))
            }
        )
    }

    private fun computeItems(data: OfferData) =
        offerConfirmLayoutManager.buildOfferItems(data)

    private fun updateList(newItems: ArrayList<BaseItem<*, *>>) {
        view?.let { view ->
            this.adapterUpdater.applyDiff(this.items, newItems, view.getSmootherImpl())
        }
    }

    /**
     * Reads the offer when the user arrives, not when onDismiss ran.
     */
    private fun createAccount(user: User) =
        offersRepository.applyOffer(offerData.blockingValue(), user.firstName)

    private fun onSubscribeError(throwable: Throwable) {
        setOpenAccountState(OpenAccountState.Failure(throwable))
    }

    /**
     * A missing or unrecognised status counts as Success carrying the returned offer.
     */
    private fun onAccountStatusLoaded(data: OfferData) {
        when (data.newAccountStatus?.status) {
            "pending" -> {
                setOpenAccountState(OpenAccountState.Pending)
            }
            "pending_approval" -> {
                setOpenAccountState(OpenAccountState.PendingApproval)
            }
            else -> {
                setOpenAccountState(OpenAccountState.Success(data))
            }
        }
    }
}
