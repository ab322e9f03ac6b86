/*
 * Loads the addresses a user can pick for a card to be sent to, lets them choose one, and writes
 * the choice into the application's card details. loadAddresses fetches the user profile and
 * facilities together and builds a de-duplicated list of Australian addresses into the shared
 * PresenterState. It then loads the application and step resources, and preselects the option
 * matching the card's current address on the first load only. Every change goes through
 * updateState, which swaps in a new PresenterState and renders it. That state is saved to and
 * restored from the Bundle under one key, so the choice survives rotation.
 */
package app.ntb.presenter

import android.os.Bundle
import app.accounts.FacilityAccountGrouper
import app.address2.AddressFormatter
import app.analytics4.ScreenName
import app.auth.UserService2
import app.ntb.NtbRepository
import app.ntb.view.AddressSelectionView
import app.rx.zipToPair
import app.scheduler.SchedulerProvider
import app.tracking.AnalyticsHelper
import app.util2.isAtLeastAndroid13
import accounts2.AccountApi
import analytics2.Analytics
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.ntb.model.CardDetails
import au.com.valrevan.repository.ntb.model.NtbApplication
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import io.reactivex.Completable
import java.io.Serializable
import java.util.Locale
import app.core.joinNonBlankWords

/**
 * [AddressSelectionPresenter] is used to load a list of addresses a user can select to get
 * a card sent to during an NTB journey.
 */
class AddressSelectionPresenter(
    private val applicationId: String,
    private val schedulers: SchedulerProvider,
    private val analytics: Analytics,
    private val ntbRepository: NtbRepository,
    private val accountsRepository: AccountApi,
    private val userRepository: UserService2,
    private val applicationResourceProvider: ApplicationResourceProvider,
) : AbstractTfnPresenter() {
    companion object

    /**
     * Current screen state, replaced as a whole by updateState, except addressOptions: copy()
     * shares that mutable list between states, and buildAddressOptions clears and refills it in
     * place.
     */
    private var presenterState = PresenterState()

    override fun onAttach(view: AddressSelectionView) {
        super.onAttach(view)
        // Runs on every attach, so reattaching after rotation refetches addresses even when
        // restored state already holds them.
        val resources = applicationResourceProvider.getScreenAnalytics(view.step, ScreenName.OPEN_CARD_ADDRESS_SEND.label)
        AnalyticsHelper.trackScreenView(analytics, resources)
        loadAddresses()
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {
        super.restoreInstanceState(savedInstanceState)
        if (savedInstanceState != null) {
            // On Android 13 and above the typed getSerializable overload is used; older releases
            // use the deprecated one with a safe cast, so a missing or wrongly typed value gives
            // null and the current state is kept.
            val state = if (isAtLeastAndroid13()) {
                savedInstanceState.getSerializable("saved_state", AddressSelectionPresenter.PresenterState::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable("saved_state") as? AddressSelectionPresenter.PresenterState
            }
            if (state != null) {
                presenterState = state
            }
        }
    }

    override fun saveInstanceState(outState: Bundle) {
        super.saveInstanceState(outState)
        // Saves the whole PresenterState, including the options and the application, under the key
        // restoreInstanceState reads back.
        outState.putSerializable("saved_state", presenterState)
    }

    override fun reload() {
        // Clears the error flag before retrying, so the error view is hidden while the new load
        // runs.
        updateState {
            it.copy(
                showLoadingError = false,
            )
        }
        loadAddresses()
    }

    fun loadAddresses() {
        showProgressBar()
        // The address list is built on the main thread because buildAddressOptions mutates
        // presenterState, and its return value is dropped because only that side effect matters.
        // buildApplicationLoad() is called while the chain is assembled, so it captures the view
        // attached at this moment and completes at once if none is attached.
        userRepository.getUserProfile().zipToPair(accountsRepository.getFacilities(false))
            .observeOn(schedulers.mainThread())
            .map(::buildAddressOptions)
            .ignoreElement()
            .observeOn(schedulers.io())
            .andThen(buildApplicationLoad())
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .doFinally { hideProgressBar() }
            .subscribe(
                analytics,
                onError = { onSubmitError() },
                onComplete = {
                    if (!presenterState.firstTimeLoaded) updateState {
                        // If the presenter is restored, we don't want to reset the user address selection when they rotate the device.
                        val currentAddress = it.application?.primaryApplicant?.cardDetails?.address
                        // Runs only on the first successful load and preselects the option whose
                        // address equals the card address already stored on the application; with
                        // no card address or no equal option, selectedOption becomes null. Later
                        // loads, including after a restore, keep the user's choice.
                        val match = presenterState.addressOptions.firstOrNull { it.address == currentAddress }
                        it.copy(
                            selectedOption = match?.id,
                            firstTimeLoaded = true,
                        )
                    }
                },
            )
    }

    /**
     * Collects candidates in priority order: the residential address, addresses of accounts
     * grouped by facility, then addresses from the profile's account list. Nulls and addresses
     * AddressFormatter flags as not Australian are dropped, and for duplicates the first
     * occurrence wins. Ids come from mapIndexed after filtering, so they run 0, 1, 2 with no gaps;
     * if the residential address is dropped, the first account address gets id 0. The returned add
     * results are unused.
     */
    private fun buildAddressOptions(data: Pair<UserProfile, FacilityList?>): List<Boolean> {
        val (profile, facilities) = data
        val accounts = FacilityAccountGrouper.groupAccountsByFacility(profile.accountDetailsList, facilities)
        val residential = profile.residentialAddress
        val fromMacAccounts = accounts.map { it.address }.distinct()
        val fromLinkedAccounts = profile.accountDetailsList.map { it.address }.distinct()
        // Cleared first so a reload does not append a second copy of each option; the sequence is
        // lazy, so options are added only when toList runs.
        presenterState.addressOptions.clear()
        return buildList {
            add(residential)
            addAll(fromMacAccounts)
            addAll(fromLinkedAccounts)
        }
            .asSequence()
            .filterNotNull()
            .filter(::isValidAddress)
            .distinctBy(::normalizeAddressKey)
            .mapIndexed { index, address ->
                addAddressOption(index, address)
            }
            .toList()
    }

    private fun isValidAddress(address: Address) = !AddressFormatter.isNotAustralia(address)

    /**
     * De-duplication key: the single-line form is lowercased with a fixed locale so the key does
     * not depend on the device language, then passed through joinNonBlankWords. Two addresses
     * whose single lines differ only in letter case therefore count as one.
     */
    private fun normalizeAddressKey(address: Address) =
        AddressFormatter
            .formatAddressSingleLine(address)
            .lowercase(Locale.ENGLISH)
            .joinNonBlankWords()

    private fun addAddressOption(index: Int, address: Address) =
        presenterState.addressOptions.add(
            AddressSelectionView.Option(
                id = index,
                text = AddressFormatter.formatAddressSingleLine(address),
                address = address,
            ),
        )

    /**
     * Fetches the application and this step's resources in parallel and stores both on the main
     * thread; if either fails, the whole load fails. With no attached view nothing is loaded and
     * application stays null, which makes openProductOffer return early.
     */
    private fun buildApplicationLoad(): Completable {
        val currentView = view ?: return Completable.complete()
        return ntbRepository
            .getApplication(applicationId)
            .zipWith(
                applicationResourceProvider.getStepResources(currentView.step),
            ) { application, stepResources -> application to stepResources }
            .observeOn(schedulers.mainThread())
            .doOnSuccess { (application, stepResources) ->
                updateState {
                    it.copy(
                        application = application,
                        stepResources = stepResources,
                    )
                }
            }.ignoreElement()
    }

    /**
     * Returns silently unless the application is loaded, a view is attached, the id matches an
     * option and that option has an address. The selection is rendered before the update is sent,
     * and the current-step observable runs only after the update succeeds. On failure
     * selectedOption stays set and the error state is shown.
     */
    override fun openProductOffer(id: Int) {
        val application = presenterState.application ?: return
        val currentView = view ?: return
        val option = presenterState.addressOptions.firstOrNull { it.id == id } ?: return
        val address = option.address ?: return
        showProgressBar()
        updateState {
            it.copy(selectedOption = id)
        }
        val updatedApplication = application.copy(
            primaryApplicant = application.primaryApplicant.copy(
                cardDetails = CardDetails("debit", true, address),
            ),
        )
        ntbRepository
            .updateApplication(updatedApplication)
            .andThen(currentView.observeCurrentStep())
            .observeOn(schedulers.mainThread())
            .doFinally { hideProgressBar() }
            .subscribe(
                analytics,
                onError = { onSubmitError() },
            )
    }

    /**
     * Shared failure path for loading and submitting: it tracks the error and sets
     * showLoadingError, which reload clears.
     */
    private fun onSubmitError() {
        AnalyticsHelper.trackError(analytics, applicationResourceProvider)
        updateState {
            it.copy(showLoadingError = true)
        }
    }

    private fun showProgressBar() {
        updateState {
            it.copy(showProgress = true)
        }
    }

    private fun hideProgressBar() {
        updateState {
            it.copy(showProgress = false)
        }
    }

    override fun onSkipTfn() {
        AnalyticsHelper.trackLinkClicked(analytics, applicationResourceProvider, "profile_link", view)
    }

    /**
     * A null update keeps the state but still re-renders; the view receives every field except
     * application.
     */
    private fun updateState(stateUpdate: ((PresenterState) -> PresenterState)?) {
        presenterState = stateUpdate?.invoke(presenterState) ?: presenterState
        view?.renderState(
            AddressSelectionView.UiState(
                selectedOption = presenterState.selectedOption,
                options = presenterState.addressOptions,
                showLoadingError = presenterState.showLoadingError,
                firstTimeLoaded = presenterState.firstTimeLoaded,
                showProgress = presenterState.showProgress,
                stepResources = presenterState.stepResources,
            ),
        )
    }

    /**
     * State saved to the activity when the device rotates
     */
    data class PresenterState(
        val addressOptions: MutableList<AddressSelectionView.Option> = mutableListOf(),
        var application: NtbApplication? = null,
        val selectedOption: Int? = null,
        val firstTimeLoaded: Boolean = false,
        val showLoadingError: Boolean = false,
        val showProgress: Boolean = false,
        val stepResources: ApplicationResourceProvider.StepResources? = null,
    ) : Serializable
}
