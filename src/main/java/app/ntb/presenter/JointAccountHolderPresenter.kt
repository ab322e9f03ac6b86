/*
 * The step's data comes from one chain in load: the step's resources give the product id, the
 * offset service gives the holders for it, and the first list of the customer's accounts adds each
 * holder's account details. The results land in a single serializable PresenterState. Every change
 * goes through updateState, which replaces that state and then sends the view a complete new UI
 * state, so the view never keeps values of its own. The chosen holder's index drives the duplicate
 * warning and the Next button. The state goes into the Bundle and is read back from it, so a
 * selection outlives a recreated screen.
 */
package app.ntb.presenter

import accounts2.AccountApi
import analytics2.Analytics
import android.os.Bundle
import app.ntb.flow.ApplicationStep
import app.ntb.view2.JointAccountSelectionView
import app.ntb.view2.JointAccountSelectionView.JointAccountSelectionUiState
import app.offset.OffsetApi
import app.util2.isAtLeastAndroid13
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.OptionItem
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider.StepResources
import au.com.valrevan.banking.savings.model.JointAccountDetail
import au.com.valrevan.repository.accounts.model.Account
import java.io.Serializable
import v6.AnalyticsHelper

/**
 * The joint account holder step: lists the people the customer holds a joint account with (from
 * the offset service, for the product the step's texts name), each with that joint account's
 * details, and hands the chosen holder to the application as the step's option before moving on.
 * A holder the service marks as a duplicate can't be chosen: its name is shown in a warning.
 */
class JointAccountHolderPresenter(
    private val analytics: Analytics,
    private val uiScheduler: io.reactivex.Scheduler,
    private val offsetRepository: OffsetApi,
    private val accountsRepository: AccountApi,
    private val applicationResourceProvider: ApplicationResourceProvider,
) : ApplicationListPresenter() {

    /**
     * Only updateState and restoreInstanceState replace this; the first one also renders.
     */
    private var state = PresenterState()

    /**
     * selectedIndex holds a holder's index field, which is its position in the service's list, and
     * is matched against holders by that field.
     */
    private data class PresenterState(
        val holders: List<JointAccountDetail> = emptyList(),
        val selectedIndex: Int? = null,
        val showLoadingError: Boolean = false,
        val showProgress: Boolean = false,
    ) : Serializable

    /**
     * Stays null until the first successful load, so until then the title and step resources in
     * the UI state are null; it is not saved in the Bundle.
     */
    private var stepResources: StepResources? = null

    override fun onAttach(view: JointAccountSelectionView) {
        super.onAttach(view)
        AnalyticsHelper.trackScreen(analytics, applicationResourceProvider.getScreenAnalytics(STEP, "select_account_holder"))
        load()
    }

    override fun onRefresh() = load()

    private fun load() {
        // Without a view nothing starts; onAttach calls this again once a view is there.
        if (view == null) return
        updateState { it.copy(showLoadingError = false, showProgress = true) }
        // A missing text_product_id asks the service with an empty id. firstOrError fails the
        // whole chain if the account stream completes without a value, and every failure in the
        // chain shows the loading error.
        applicationResourceProvider.getStepResources(STEP)
            .flatMap { resources ->
                offsetRepository.getJointAccountHoldersV2(null, resources.texts["text_product_id"].orEmpty())
                    .flatMap { holders -> accountsRepository.listAccounts(false).firstOrError().map { accounts -> holders.toDetails(accounts.accountList) } }
                    .map { holders -> resources to holders }
            }
            .observeOn(uiScheduler)
            .subscribe(analytics, onError = { updateState { it.copy(showLoadingError = true, showProgress = false) } }) { (resources, holders) ->
                stepResources = resources
                // A single holder is chosen for the customer.
                val selected = state.selectedIndex ?: holders.singleOrNull()?.takeUnless { it.isDuplicate }?.index
                // An earlier choice, restored or made before a refresh, is kept. Otherwise, with
                // [A] the single holder is preselected, with [A, B] or a lone duplicate nothing
                // is. stepResources is set above, so this render already carries the title.
                updateState { it.copy(holders = holders, selectedIndex = selected, showProgress = false) }
            }
    }

    /**
     * Holders with a null resourceId never match an account, and they get no account number,
     * balance or product name; otherwise the first account with the same resourceId is used.
     */
    private fun List<au.com.valrevan.repository.offers.model.AccountHolder>.toDetails(accounts: List<Account>) =
        mapIndexed { index, holder ->
            val account = accounts.firstOrNull { holder.resourceId != null && it.resourceId == holder.resourceId }
            JointAccountDetail(
                index = index,
                name = holder.name,
                macId = holder.macId,
                isDuplicate = holder.isDuplicate,
                hasAccountDetail = account != null,
                bsbAccountNumber = account?.formatBsbAccountNumber(),
                balance = account?.formattedEffectiveAvailableBalance,
                productName = account?.product?.productName
            )
        }

    /**
     * No check here: choosing a duplicate is allowed and makes updateState show its warning and
     * disable Next.
     */
    override fun onApplicationSelected(id: Int) {
        updateState { it.copy(selectedIndex = id) }
    }

    /** The step's Next button: the chosen holder goes to the application and the flow moves on. */
    override fun onBackClicked() {
        val boundView = view ?: return
        // Returns silently with nothing selected or with a duplicate selected.
        val holder = selectedHolder()?.takeUnless { it.isDuplicate } ?: return
        updateState { it.copy(showProgress = true) }
        // The holder's index, MAC id and name are stored as the step's option before the view's
        // current step is observed; a failure in either shows the loading error.
        applicationResourceProvider.selectOption(STEP, OptionItem(holder.index, holder.macId, holder.name))
            .andThen(boundView.observeCurrentStep())
            .observeOn(uiScheduler)
            .subscribe(analytics, onError = { updateState { it.copy(showLoadingError = true, showProgress = false) } }) {
                updateState { it.copy(showProgress = false) }
            }
    }

    private fun selectedHolder(): JointAccountDetail? = state.holders.firstOrNull { it.index == state.selectedIndex }

    private fun updateState(update: (PresenterState) -> PresenterState) {
        state = update(state)
        // A duplicate counts only when it is the selected holder. Next needs a non-duplicate
        // selection and no request running, so it is off while the option is being saved.
        val duplicate = selectedHolder()?.takeIf { it.isDuplicate }
        view?.showState(
            JointAccountSelectionUiState(
                title = stepResources?.header?.title,
                selectedOptionIndex = state.selectedIndex,
                options = state.holders,
                showLoadingError = state.showLoadingError,
                showProgress = state.showProgress,
                showDuplicateMacsWarning = duplicate != null,
                duplicateMacsName = duplicate?.name,
                enableNextButton = selectedHolder() != null && duplicate == null && !state.showProgress,
                stepResources = stepResources
            )
        )
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putSerializable(SAVED_STATE, state)
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        // The typed getSerializable call is used on Android 13 and later. A missing key or a value
        // of another type leaves the current state. Nothing renders here; the load started by
        // onAttach renders the restored state.
        val restored = if (isAtLeastAndroid13()) {
            savedInstanceState?.getSerializable(SAVED_STATE, PresenterState::class.java)
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState?.getSerializable(SAVED_STATE) as? PresenterState
        }
        restored?.let { state = it }
    }

    private companion object {
        const val SAVED_STATE = "joint_account_holder_state"
        val STEP = ApplicationStep.SELECT_JOINT_ACCOUNT_HOLDER
    }
}
