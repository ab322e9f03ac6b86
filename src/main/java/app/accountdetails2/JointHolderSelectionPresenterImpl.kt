/*
 * Loads the eligible joint account holders and tracks which one the user has selected. All changes
 * go through updateState, which replaces the immutable PresenterModel and renders it to the view.
 * Holders are fetched on every attach, and results or errors arrive on the UI scheduler. The model
 * is Serializable, so it survives a saved instance state through the Bundle and is restored before
 * the view uses it.
 */
package app.accountdetails2

import android.os.Bundle
import analytics2.Analytics
import app.core.ModelWrapper
import app.offers.OfferRepository
import app.offers.ui.JointHolderView
import app.offers.ui.JointHolderView.JointHolder
import app.offers.ui.JointHolderView.UiState as JointHolderState
import app.util2.isAtLeastAndroid13
import au.com.valrevan.repository.offers.model.EligibleJointAccountHoldersModel
import au.com.valrevan.repository.offers.model.JointAccountHolder
import fu.Scheduler
import java.io.Serializable

class JointHolderSelectionPresenterImpl(
    private val offersRepository: OfferRepository,
    private val analytics: Analytics,
    private val uiScheduler: Scheduler,
    initialSelectedMac: String?
) : JointHolderSelectionPresenter() {
    /**
     * Starts with no holders and no error, keeping any mac passed in. That selection is kept even
     * before the list exists.
     */
    private var state = PresenterModel(selectedHolderMac = initialSelectedMac)

    override fun showSelectedHolder() {
        // Does nothing if no loaded holder has the selected mac, for example before the list has
        // loaded.
        state.jointHolders.firstOrNull { it.mac == state.selectedHolderMac }?.let {
            view?.showAccountHolder(it)
        }
    }

    override fun onCancel() {
        view?.showLoadingIndicator()
    }

    override fun onHolderSelected(mac: String) {
        // Macs not in the loaded list are ignored, so the selection can only change to a holder
        // that is currently shown.
        val isHolderInList = state.jointHolders.any { it.mac == mac }
        if (isHolderInList) {
            updateState { it.withSelectedMac(mac) }
        }
    }

    override fun onBackPressed() {
        view?.showLoadingIndicator()
    }

    override fun onAttach(view: JointHolderView) {
        super.onAttach(view)
        loadHolders()
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            val savedState =
                if (isAtLeastAndroid13()) {
                    savedInstanceState.getSerializable(SAVED_STATE, PresenterModel::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    savedInstanceState.getSerializable(SAVED_STATE)
                } as? PresenterModel
            // The current state is replaced only when the saved value is a PresenterModel. A
            // missing or mismatched entry leaves it unchanged.
            savedState?.run { state = this }
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        outState.putSerializable(SAVED_STATE, state)
    }

    private fun loadHolders() {
        offersRepository.fetchEligibleJointAccountHolders()
                .observeOn(uiScheduler)
                .subscribe(
                        this@JointHolderSelectionPresenterImpl.analytics,
                        onError = this@JointHolderSelectionPresenterImpl::onLoadError,
                        onNext = this@JointHolderSelectionPresenterImpl::onLoadResult
                )
    }

    private fun onLoadError(error: Throwable) {
        setErrorState()
    }

    private fun onLoadResult(result: ModelWrapper<out EligibleJointAccountHoldersModel>) {
        val data = result.model
        // An error takes precedence even if a model is also present. When both the error and the
        // model are null, the state is not updated and nothing is rendered.
        when {
            result.error != null -> {
                setErrorState()
            }
            data != null -> {
                updateState { it.withEligibleHolders(data) }
            }
        }
    }

    private fun setErrorState() {
        updateState { it.withError() }
    }

    private fun updateState(stateUpdate: (PresenterModel) -> PresenterModel) {
        state = stateUpdate(state)
        // Every state change re-renders the whole view state. Each holder is mapped to its mac and
        // a display name of the form "first last".
        view?.renderHolderState(state.run {
            val holders = jointHolders.map { JointHolder(it.mac, "${it.firstName} ${it.lastName}") }
            JointHolderState(errorOccurred, holders, selectedHolderMac)
        })
    }

    //-------------------------------------------------------------------------------
    //  helper functions to update the state
    //-------------------------------------------------------------------------------

    private fun PresenterModel.withError() = copy(errorOccurred = true)

    private fun PresenterModel.withSelectedMac(mac: String) = copy(selectedHolderMac = mac)

    private fun PresenterModel.withEligibleHolders(data: EligibleJointAccountHoldersModel): PresenterModel {
        // Duplicate macs keep only their first occurrence. For example, holders with macs A, B, A
        // become A, B. The current selection carries over even if its mac is not in the new list.
        val list = data.list.distinctBy { holder -> holder.mac }
        return copy(jointHolders = list, selectedHolderMac = selectedHolderMac)
    }

    /**
     * The whole model is stored under SAVED_STATE, so every field here must stay Serializable.
     */
    data class PresenterModel(
        val errorOccurred: Boolean = false,
        val jointHolders: List<JointAccountHolder> = listOf(),
        val selectedHolderMac: String? = null
    ) : Serializable
}

private const val SAVED_STATE = "saved_state"
