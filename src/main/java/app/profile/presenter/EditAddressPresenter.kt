/*
 * Drives a screen where the user searches for an address, picks a suggestion, then chooses which
 * accounts or facilities should receive it before submitting one combined update. Two inputs steer
 * the item list: text from the view's result string and a state subject holding either the search
 * state or the account-choice state. combineLatest joins them, and each pair rebuilds the list,
 * which is shown whole the first time and diffed afterwards. Picking a suggestion loads its
 * details, seeds the per-account toggle map from the profile and facilities, and moves both state
 * values to account choice. Submitting reads that map, and an MFA challenge is answered through
 * the MFA stream subscribed on attach.
 */
package app.profile.presenter

import accounts2.AccountApi
import accounts2.findById as findAccount
import app.address2.AddressFormatter
import android.app.Activity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.DividerItem
import au.com.valrevan.recyclerview.item.LoadingItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.profile.model.AddressSuggestion
import au.com.valrevan.repository.profile.model.SearchAddressRepository
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.user.profile.view.item.EmptySearchSuggestionItem
import au.com.valrevan.user.profile.view.item.ErrorInfoItem
import au.com.valrevan.user.profile.view.item.NewAddressHeaderItem
import au.com.valrevan.user.profile.view.item.ProfileAccountAddressToggleItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityEditItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityHeaderToggleItem
import au.com.valrevan.user.profile.view.item.SearchSuggestionItem
import meltatec.MeltaTecContext
import app.analytics5.MeltaTecSdk
import lists.isIndexInBounds
import com.valrevan.service.api.account.analytics.ProductComboType
import app.profile2.ContactErrorBaseActivity.ContactErrorOption
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import profile.analytics.ScreenClickEvent
import app.accounts.FacilityAccountGrouper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.subjects.BehaviorSubject
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import app.profile4.ProfileFacilityListBuilder
import app.livechat.helpoptions.DorveNoHelpChecker
import app.logging.ErrorLogger
import app.mfa.MfaChallengeError
import profile.EditAddressView
import app.errors4.ErrorMessageHandler
import resources.R
import app.token.TokenProvider
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.singleOf
import app.analytics4.ScreenName as Screen
import sorting.FacilityToAccountListComparator
import accountutil.AccountUtils
import app.util3.ResourceProvider
import timber.log.Timber
import analytics2.Analytics
import analytics2.trackScreenClick
import analytics2.trackScreen as trackScreenOnly
import app.auth.UserService2
import java.util.concurrent.TimeUnit

/**
 * Presenter whose constructor flags shape the flow: fetchAddressOnly skips the account step and
 * hands the picked address straight to the view, addressType other than home or account makes
 * submission fail in getHomeAddressToUpdate, and a null accountId makes hasAnyToggleOn always
 * true.
 */
open class EditAddressPresenter(
    private val userModel: UserService2,
    private val uiScheduler: Scheduler,
    private val ioScheduler: Scheduler,
    private val analytics: Analytics,
    private val errorHandler: DefaultErrorHandler,
    private val qasErrorHandler: ErrorMessageHandler,
    private val accountsRepository: AccountApi,
    private val titleResource: Int,
    private val imageResource: Int,
    private val fetchAddressOnly: Boolean,
    private val currentAddress: Address?,
    private val accountId: String?,
    private val emptySearchSuggestionItem: BaseItem<*, *>,
    private val searchAddressRepository: SearchAddressRepository,
    private val addressType: String,
    private val stringProvider: ResourceProvider,
    private val rsaRepository: TokenProvider,
    private val liveChatEligibilityHelper: DorveNoHelpChecker,
    private val profileAccountIdToEdit: String?,
    private val profileFacilityIdToEdit: String?,
    private val hasEditableAccounts: Boolean = true,
    private val menuV2Enabled: Boolean = false
) : AccountSelectionPresenter() {
    /**
     * Mirrors stateSubject only for analytics and the MeltaTec context; it is moved by
     * setCurrentState, onConfirmClicked and loadAddressDetails, while onCancelClicked, onDismiss,
     * onAccountToggled and the header row emit on stateSubject without touching it.
     */
    private var currentState = STATE_NEW_ADDRESS
    /**
     * Address from the last successful details load; loadItemsForState reads it with !! in
     * account-choice state, so that state must only be entered after loadAddressDetails has set
     * it.
     */
    private var selectedAddress: Address? = null
    /**
     * Items handed to the view on the first load in updateView; positions coming from the view in
     * onAccountToggled and onAccountSelected index into this list.
     */
    private val mItems = ArrayList<BaseItem<*, *>>()
    /**
     * Blocks a second submission in onRefresh; set when the update subscribes and cleared in
     * doFinally on success, error or disposal.
     */
    private var mIsSubmitting = false
    /**
     * Latest address-details load, disposed before a new one starts so only the most recently
     * picked suggestion completes.
     */
    private var mSubscription: Disposable? = null
    /**
     * Found by accountId after attach and passed to showAccount when the empty-suggestion row is
     * tapped; it stays null until the accounts call returns, or if no account matches.
     */
    private var selectedAccount: Account? = null
    /**
     * Current item-loading subscription, replaced for each search/state pair so an older, slower
     * result cannot overwrite a newer one.
     */
    private var stateSubscription: Disposable? = null

    /**
     * Decides which items load; as a BehaviorSubject it hands its latest value to each new
     * subscriber, so combineLatest has a state as soon as it subscribes.
     */
    private val stateSubject = BehaviorSubject.createDefault(STATE_NEW_ADDRESS)

    private val itemDiffer = ItemListDiffer()

    /**
     * Account or facility id to whether the new address applies to it; filled by mapAccounts,
     * flipped by onAccountToggled, and read by isAccountSelected, hasAnyToggleOn and the profile
     * item builder, which receives this same map.
     */
    private var _filteredAccounts: MutableMap<String, Boolean> = HashMap()

    /**
     * Screen label sent with the Done click; onAttach sets it to the contact-address success label
     * for home and to the account-address success label otherwise.
     */
    private var _successEventName: String = Screen.UPDATE_ACCT_ADDRESS_SUCCESS.label

    override fun onAttach(view: EditAddressView) {
        super.onAttach(view)

        _successEventName =
            (if (addressType == ADDRESS_TYPE_HOME)
                Screen.UPDATE_CONTACT_ADDRESS_SUCCESS
            else
                Screen.UPDATE_ACCT_ADDRESS_SUCCESS).label

        // The token fetched here is read back through rsaRepository.getToken() when onRefresh
        // submits the update.
        rsaRepository.fetchToken(view.getActivity()).subscribe(analytics)

        // MFA results are subscribed before any submission can start, so a challenge raised by
        // onRefresh always has a listener.
        observe()
        view.showTitle(view.getResourceString(titleResource))
        view.showSuccess()
        // Resets the search text; any non-null text passes hasSearchText, and text of three
        // characters or fewer becomes an empty item list in buildSearchObservable.
        view.getResultString().onNext("")

        subscribeToSearch()

        // Runs asynchronously, so selectedAccount may still be null if the empty-suggestion row is
        // tapped before the accounts call returns.
        accountId?.let { account ->
            accountsRepository.getAccounts().subscribe(analytics) { accountList: AccountList ->
                selectedAccount = accountList.findAccount(account)
            }
        }
    }

    /**
     * Runs on the UI scheduler for every stateSubject value before items reload: account-choice
     * state refreshes the view, and any other value shows loading.
     */
    private fun createStateHandler(): Consumer<Long> {
        return Consumer { searchState ->
            if (searchState == STATE_ADMINISTRATION) {
                view?.refreshView()
            } else {
                view?.showLoading()
            }
        }
    }

    /**
     * Second per-state handler on the same path: account-choice state enables submit, and any
     * other value shows the details view.
     */
    private fun createSecondStateHandler(): Consumer<in Long> {
        return Consumer { searchState ->
            if (searchState == STATE_ADMINISTRATION) {
                view?.enableSubmit()
            } else {
                view?.showDetails()
            }
        }
    }

    /**
     * Empty here but open for overriding; it is called with the search text from doOnSubscribe,
     * each time a suggestion query starts.
     */
    open fun onSearchStateChanged(search: String) {
    }

    /**
     * Changes only the analytics-facing state; stateSubject, which drives item loading, is left as
     * it is.
     */
    fun setCurrentState(state: Long) {
        currentState = state
    }

    /**
     * Requires position to index mItems and the item there to be one of the two toggle types whose
     * accountId mapAccounts already added as a key; any other case throws
     * IllegalArgumentException, and a negative position fails in the list lookup itself.
     */
    override fun onAccountToggled(applyToAccount: Boolean, position: Int): Boolean {
        applyToAccount.apply {
            if (position < mItems.size) {
                val finalItem = mItems[position]
                if (finalItem is ProfileAccountAddressToggleItem) {
                    _filteredAccounts[finalItem.accountId]
                        ?.let { _filteredAccounts.set(finalItem.accountId, applyToAccount) }
                        ?: throw IllegalArgumentException("Can not find a matching account id!! Should never happen!")
                } else if (finalItem is ProfileFacilityHeaderToggleItem) {
                    _filteredAccounts[finalItem.accountId]
                        ?.let { _filteredAccounts.set(finalItem.accountId, applyToAccount) }
                        ?: throw IllegalArgumentException("Can not find a matching account id!! Should never happen!")
                } else {
                    throw IllegalArgumentException("instance should be ${ProfileAccountAddressToggleItem::class.java.simpleName}")
                }
            } else
                throw IllegalArgumentException("position $position > mItems.size() = ${mItems.size}")
        }
        // Emitting account-choice state makes combineLatest pair it with the latest search text,
        // so loadItemsForState rebuilds the items from the updated toggle map.
        stateSubject.onNext(STATE_ADMINISTRATION)
        // With accountId null this always calls finishScreen; otherwise showEmptyState runs once
        // every toggle is off.
        if (hasAnyToggleOn()) {
            view?.finishScreen()
        } else {
            view?.showEmptyState()
        }
        return true
    }

    /**
     * Acts as the back action for both states: in search state it cancels the screen's result, and
     * in account-choice state it returns to search.
     */
    override fun onConfirmClicked() {
        when (val state = stateSubject.value) {
            STATE_NEW_ADDRESS -> {
                sendClickEvent(
                    "Back",
                    screenName = Screen.UPDATE_ADDRESS.label
                )
                view?.setResultCode(Activity.RESULT_CANCELED)
            }

            STATE_ADMINISTRATION -> {
                sendClickEvent("Back")

                // Reset to state one
                currentState = STATE_NEW_ADDRESS
                // This runs after currentState is reset, so the screen view reports the address
                // search screen and its MeltaTec context.
                sendScreenView()

                // Clearing the text and then emitting search state leads to an empty item list
                // once the cleared text passes the debounce.
                view?.getResultString()?.onNext("")
                stateSubject.onNext(STATE_NEW_ADDRESS)
            }

            else -> throw UnsupportedOperationException("${state!!} not supported")
        }
    }

    /**
     * Returns to search state without changing currentState, so later analytics still report
     * whichever state was last set through setCurrentState.
     */
    override fun onCancelClicked() {
        stateSubject.onNext(STATE_NEW_ADDRESS)
        view?.navigateNext()
        view?.showSuccess()
    }

    /**
     * Only acts while a view is attached; reports the Done click under the success label chosen in
     * onAttach, then sets RESULT_OK.
     */
    override fun onRetryClicked() {
        if (isViewAttached) {
            analytics.trackEvent(
                ScreenClickEvent.NamedItemClick(
                    "Done",
                    screenName = _successEventName
                )
            )
            view?.setResultCode(Activity.RESULT_OK)
        }
    }

    override fun onAccountSelected(position: Int) {
        if (isViewAttached) {
            // Positions outside mItems are ignored here, while onAccountToggled throws for them.
            if (mItems.isIndexInBounds(position)) {
                val item = mItems[position]

                if (item is SearchSuggestionItem) {
                    // The PO box flag is true only for home address type (set in
                    // buildSearchObservable), so such a suggestion shows an error instead of
                    // loading details.
                    if (item.isPoBoxOnHomeAddress)
                        view?.let { it.showError(it.getResourceString(R.string.solutions_address_po_box_error)) }
                    else
                        loadAddressDetails(item.searchId)
                } else if (item is EmptySearchSuggestionItem) {
                    view?.showAccount(selectedAccount, addressType == ADDRESS_TYPE_HOME)
                } else if (item is ProfileAccountAddressToggleItem) {
                    sendClickEvent(
                        "Learn more",
                        productComboType = item.productComboType
                    )
                    val isLiveChatSupported = item.isLivechatSupported

                    // Accounts from a restricted source are sent to the change-address form; the
                    // others go to live chat when the item supports it, else to the help centre.
                    if (AccountUtils.isRestrictedSource(item.source)) {
                        view?.apply {
                            openActivityUpdateError(
                                title = stringProvider.getResourceString(
                                    R.string
                                        .change_address_form_info
                                ),
                                resourceId = item.account?.resourceId,
                                errorMode = ContactErrorOption.CHANGE_ADDRESS_FORM,
                                dorveNoHelpOption = item.account?.let { account ->
                                    account.mapToDorveNoHelpOption()
                                } ?: DorveNoHelpOption.EMPTY,
                                productComboType = item.productComboType,
                                additionalInfo = "Form"
                            )
                        }
                    } else {
                        view?.openActivityUpdateError(
                            title = stringProvider.getResourceString(R.string.help_support),
                            resourceId = item.account?.resourceId, errorMode =
                                if (isLiveChatSupported) ContactErrorOption.LIVE_CHAT else
                                    ContactErrorOption.HELP_CENTRE,
                            dorveNoHelpOption =
                                item.account?.let { account ->
                                    account.mapToDorveNoHelpOption()
                                }
                                    ?: DorveNoHelpOption.EMPTY,
                            productComboType = item.productComboType,
                            additionalInfo =
                                if (isLiveChatSupported)
                                    "Live chat,Account"
                                else "Help centre"
                        )
                    }
                } else if (item is ProfileFacilityEditItem) {
                    sendClickEvent("Learn more")
                    val isLiveChatSupported = item.isLivechatSupported

                    // Same routing for facilities, except that resourceId prefers the facility's
                    // own and falls back to the account's, and no product type is sent.
                    if (AccountUtils.isRestrictedSource(item.source)) {
                        view?.apply {
                            openActivityUpdateError(
                                title = stringProvider.getResourceString(
                                    R.string
                                        .change_address_form_info
                                ),
                                resourceId = item.facility?.resourceId
                                    ?: item.account?.resourceId,
                                errorMode = ContactErrorOption.CHANGE_ADDRESS_FORM,
                                dorveNoHelpOption = item.account?.let { account ->
                                    account.mapToDorveNoHelpOption()
                                } ?: DorveNoHelpOption.EMPTY,
                                productComboType = null,
                                additionalInfo = "Form"
                            )
                        }
                    } else {
                        view?.openActivityUpdateError(
                            title = stringProvider.getResourceString(R.string.help_support_facility),
                            resourceId = item.facility?.resourceId
                                ?: item.account?.resourceId,
                            errorMode =
                                if (isLiveChatSupported) ContactErrorOption.LIVE_CHAT else
                                    ContactErrorOption.HELP_CENTRE,
                            dorveNoHelpOption =
                                item.account?.let { account ->
                                    account.mapToDorveNoHelpOption()
                                }
                                    ?: DorveNoHelpOption.EMPTY,
                            productComboType = null,
                            additionalInfo =
                                if (isLiveChatSupported)
                                    "Live chat,Facility"
                                else "Help centre"
                        )
                    }
                } else if (item is NewAddressHeaderItem) {
                    // Tapping the new-address header goes back to search state without clearing
                    // the search text.
                    stateSubject.onNext(STATE_NEW_ADDRESS)
                }
            }
        }
    }

    override fun onDismiss() {
        stateSubject.onNext(STATE_NEW_ADDRESS)
    }

    /**
     * Submits only when at least one toggle is on (always the case when accountId is null) and no
     * earlier submission is still running.
     */
    override fun onRefresh() {
        if (isViewAttached) {
            sendClickEvent("Update")
            if (hasAnyToggleOn() && !mIsSubmitting) {
                // Fresh profile and facilities are fetched in parallel, and the profile's accounts
                // are grouped under their facilities before the selection is read.
                Singles.zip(
                    RxJavaBridge.toV3Single(userModel.getUserProfile()),
                    RxJavaBridge.toV3Single<FacilityList>(accountsRepository.getFacilities(false))
                ) { profile: UserProfile, facilitiesResponse: FacilityList ->
                    Pair(
                        FacilityAccountGrouper.groupAccountsByFacility(
                            profile.accountDetailsList,
                            facilitiesResponse
                        ),
                        profile
                    )
                }.flatMap { pair: Pair<ArrayList<FacilityToAccountList>, UserProfile> ->
                    val (accountGroups, profile) = pair
                    val accountsToUpdate = ArrayList<AccountDetails>()
                    // For a facility group the facility's own toggle decides, and for any other
                    // group the toggle of its first account decides; a chosen group adds every
                    // entry in linkedAccountsAndFacilities, so a facility toggled on brings all
                    // accounts linked to it.
                    for (accountGroup in accountGroups) {
                        if (accountGroup.isFacility) {
                            if (isAccountSelected(accountGroup.facility)) {
                                accountsToUpdate.addAll(accountGroup.linkedAccountsAndFacilities)
                            }
                        } else if (isAccountSelected(accountGroup.accounts.firstOrNull())) {
                            accountsToUpdate.addAll(accountGroup.linkedAccountsAndFacilities)
                        }
                    }
                    // A home address is sent only for home type, and an account address only when
                    // some account was chosen; for example, home type with nothing chosen sends
                    // selectedAddress as the home address and null for accounts.
                    val homeAddress = getHomeAddressToUpdate(addressType, selectedAddress)
                    val accountAddress = getAccountAddressToUpdate(accountsToUpdate, selectedAddress)
                    // toSingleDefault(pair) turns the completed update into a Single so the
                    // flatMap types fit; ignoreElement then drops the value, because only
                    // completion or error matters downstream.
                    RxJavaBridge.toV3Single(userModel.updateAddresses(
                        profile.id ?: "",
                        profile.token ?: "",
                        homeAddress,
                        accountAddress,
                        accountsToUpdate,
                        rsaRepository.getToken()
                    ).toSingleDefault(pair))
                }.ignoreElement()
                    .subscribeOn(ioScheduler)
                    .observeOn(uiScheduler)
                    .doOnSubscribe {
                        // The progress dialog and the submitting flag are set when the chain is
                        // subscribed, before any network call; hideProgressDialog runs in
                        // handleUpdateError or onUpdateFinally.
                        view?.showProgressDialog(null)
                        mIsSubmitting = true
                    }
                    .doFinally { mIsSubmitting = false }
                    .to(RxJavaBridge.toV2Completable())
                    .subscribe(
                        analytics,
                        onError = {
                            handleUpdateError(it)
                        },
                        onComplete = {
                            onUpdateFinally()
                        }
                    )
            }
        }
    }

    /**
     * Sends a screen view on every resume, using whatever currentState holds at that moment.
     */
    override fun onResume() {
        super.onResume()
        sendScreenView()
    }

    /**
     * A state other than the two constants becomes an error observable, which subscribeItems
     * reports through the view's error display.
     */
    private fun loadItemsForState(resultString: String, state: Long) {
        val itemObservable: Observable<ArrayList<BaseItem<*, *>>> =
            if (state == STATE_NEW_ADDRESS)
                buildSearchObservable(resultString)
            else if (state == STATE_ADMINISTRATION) {
                combineAddressData(selectedAddress!!).toObservable()
            } else
                Observable.error(UnsupportedOperationException("$state not supported"))

        // The previous load is disposed before the new one replaces it, so only the newest pair's
        // items reach updateView.
        unSubscribe(stateSubscription?.let(RxJavaBridge::toV2Disposable))
        stateSubscription = subscribeItems(
            itemObservable
        )

        // The subscription is also added to the shared composite, so it is disposed along with the
        // presenter's other subscriptions.
        addSubscription(RxJavaBridge.toV2Disposable(stateSubscription!!))
    }

    private fun subscribeToSearch() {
        // Only subscribes while a view is attached; onAttach is the only caller.
        if (!isViewAttached) return
        // Feedback per keystroke runs on the UI thread before any delay; then debounce waits for
        // 100 ms without new text, and throttleLatest lets through at most one value per 200 ms,
        // keeping the newest, so quick typing leads to a single query after the pause.
        val searchObservable = RxJavaBridge.toV3Observable(view!!
            .getResultString())
            .observeOn(uiScheduler)
            .doOnNext(onSearchChangedView())
            .observeOn(ioScheduler)
            .debounce(100, TimeUnit.MILLISECONDS)
            .throttleLatest(200, TimeUnit.MILLISECONDS)
            .filter { search -> hasSearchText(search) }
        val stateObservable = stateSubject
            .observeOn(uiScheduler)
            .doOnNext(createStateHandler())
            .doOnNext(createSecondStateHandler())
            .observeOn(ioScheduler)
        // Emits whenever either side changes, once both have a value: new text is paired with the
        // current state, and a new state with the last text.
        Observables.combineLatest(searchObservable, stateObservable) { search, state -> search to state }
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsObserver<Pair<String, Long>>(analytics) {
                override fun onNext(pair: Pair<String, Long>) {
                    loadItemsForState(pair.first, pair.second)
                }

                // An error ends the combined stream; it is shown once and nothing subscribes
                // again.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    showError(e)
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToComposite(RxJavaBridge.toV2Disposable(d))
                }
            })
    }

    /**
     * Uses the same check as the search filter, so any non-null text, even empty, shows retry.
     */
    private fun onSearchChangedView(): Consumer<String> = Consumer {
        if (hasSearchText(it))
            view?.showRetry()
        else
            view?.showConfirm()
    }

    private fun handleUpdateError(throwable: Throwable) {
        view?.hideProgressDialog()
        // An MFA challenge opens MFA rather than an error; its result then arrives through
        // observe, where success ends in handleDone.
        if (throwable is MfaChallengeError) {
            view?.startMfa(throwable.activityId, throwable.mfaAction)
        } else {
            showError(throwable)
        }
    }

    /**
     * Rejects only null; empty text counts as search text.
     */
    private fun hasSearchText(search: String?): Boolean =
        search != null

    /**
     * A null account or an id missing from the toggle map counts as not chosen.
     */
    private fun isAccountSelected(next: AccountDetails?): Boolean {
        if (next == null) return false
        val accountId = next.accountId
        var filteredAccountItem = false
        if (_filteredAccounts.containsKey(accountId))
            filteredAccountItem = _filteredAccounts[accountId] ?: false
        return filteredAccountItem
    }

    // Rebuilds the toggle map: an account starts toggled on when it already uses the current address
    private fun mapAccounts(currentAddress: Address?): Consumer<Pair<UserProfile, FacilityList>> = Consumer { profileItemPair ->
        _filteredAccounts.clear()

        // Groups are sorted with FacilityToAccountListComparator, and each one is keyed by its
        // facility or, for a plain account group, by its first account, the same choice onRefresh
        // makes when it reads the map.
        FacilityAccountGrouper.groupAccountsByFacility(
            profileItemPair.first.accountDetailsList,
            profileItemPair.second
        ).sortedWith(FacilityToAccountListComparator())
            .forEachIndexed { _: Int, accountEntry: FacilityToAccountList ->
                val account: AccountDetails? = if (accountEntry.isFacility)
                    accountEntry.facility
                else
                    accountEntry.accounts.firstOrNull()
                // Starts on only when the account's address matches and it is not marked
                // read-only; a null isMailingAddressReadOnly still allows on, since only true
                // blocks it.
                val toggleOn = AddressFormatter.isSameAddress(account?.address, currentAddress) &&
                        account?.isMailingAddressReadOnly != true
                account?.accountId?.let { accountId ->
                    _filteredAccounts[accountId] = toggleOn
                }
            }
    }

    /**
     * With fetchAddressOnly the picked address passes straight through; otherwise the toggle map
     * is rebuilt against the constructor's currentAddress, not the new one, and the new address is
     * emitted unchanged.
     */
    private fun fetchAndMapAddress(address: Address): Single<Address> =
        if (
            fetchAddressOnly
        )
            RxJavaBridge.toV3Single(singleOf(address))
        else
            Singles.zip(
                RxJavaBridge.toV3Single(userModel.getUserProfile()),
                RxJavaBridge.toV3Single<FacilityList>(accountsRepository.getFacilities(false))
            ).doOnSuccess(
                mapAccounts(currentAddress)
            ).map {
                address
            }

    /**
     * Zips profile, accounts, facilities and the new address, and builds the account-choice rows
     * from the live toggle map at the moment all four arrive.
     */
    private fun combineAddressData(
        newAddress: Address
    ): Single<ArrayList<BaseItem<*, *>>> = Singles.zip(
        RxJavaBridge.toV3Single(userModel.getUserProfile()),
        RxJavaBridge.toV3Single(accountsRepository.getAccounts()),
        RxJavaBridge.toV3Single<FacilityList>(accountsRepository.getFacilities(
            false
        )),
        Single.just(
            newAddress
        )
    ) { profile: UserProfile,
        accounts: AccountList,
        facilities: FacilityList,
        address: Address ->

        ProfileFacilityListBuilder.buildProfileItems(
            mapAccountToEditState = _filteredAccounts,
            userProfile = profile,
            accounts = accounts,
            facilityList = facilities,
            newAddress = address,
            isUpdatingHomeAddress = addressType == ADDRESS_TYPE_HOME,
            stringProvider = stringProvider,
            liveChatEligibilityHelper = liveChatEligibilityHelper,
            profileAccountIdToEdit =
            profileAccountIdToEdit,
            profileFacilityIdToEdit =
            profileFacilityIdToEdit
        )
    }

    /**
     * Each emitted list replaces the view's items; an error is logged, shown and ends this load,
     * and the next search/state pair starts a new one.
     */
    private fun subscribeItems(
        itemObservable: Observable<ArrayList<BaseItem<*, *>>>
    ): Disposable =
        itemObservable
            .subscribeOn(ioScheduler)
            .observeOn(uiScheduler)
            .subscribe(
                {
                    updateView(it)
                },
                { throwable ->
                    ErrorLogger.log(throwable, "EditAddressPresenterI", "updateView", analytics)
                    val message = errorHandler.getErrorMessage(throwable)
                    view?.showError(message)
                }
            )

    private fun updateView(itemList: ArrayList<BaseItem<*, *>>) {
        // The first list is shown whole and kept in mItems; later lists go through itemDiffer. An
        // empty first list leaves mItems empty, so the next list also takes this path.
        if (mItems.isEmpty()) {
            mItems.addAll(itemList)
            view?.showItems(itemList)
        } else
            view?.let { view ->
                itemDiffer.applyDiff(mItems, itemList, view)
            }
        // Repeats the same toggle-based call as onAccountToggled after every rebuild, so the
        // view's state always matches the current map.
        if (hasAnyToggleOn())
            view?.finishScreen()
        else
            view?.showEmptyState()
    }

    private fun buildSearchObservable(
        search: String
    ): Observable<ArrayList<BaseItem<*, *>>> {
        return mutableListOf<Observable<ArrayList<BaseItem<*, *>>>>().let {
            // The comparison is strict, so a search needs at least four characters: "12 M"
            // queries, while "12 " gives one empty list.
            if (search.length > SEARCH_MIN_LENGTH) {
                it.add(
                    Observable.defer {
                        // Merge subscribes to the loading list first, and it emits at once, so the
                        // loading row appears before the suggestions replace it.
                        Observable.just(arrayListOf<BaseItem<*, *>>(LoadingItem("Loading")))
                    }
                )
                it.add(
                    RxJavaBridge.toV3Single(searchAddressRepository.getAddressSuggestions(
                        search
                    )).doOnSubscribe {
                        onSearchStateChanged(search)
                    }.map { addressSuggestions: List<AddressSuggestion> ->
                        ArrayList<BaseItem<*, *>>().apply {
                            add(
                                DividerItem("top")
                            )

                            // A divider always leads; an empty result shows the injected
                            // empty-suggestion item instead of suggestion rows.
                            if (addressSuggestions.isNotEmpty()) {
                                addressSuggestions.forEach { addressSuggestion: AddressSuggestion ->
                                    add(
                                        SearchSuggestionItem(
                                            id = addressSuggestion.id,
                                            label = addressSuggestion.label,
                                            isPoBoxOnHomeAddress = addressSuggestion.isPoBox
                                                    && ADDRESS_TYPE_HOME == addressType
                                        )
                                    )
                                }
                            } else {
                                add(
                                    emptySearchSuggestionItem
                                )
                            }
                        }
                    }.onErrorReturn { e ->
                        Timber.tag("EditAddressPresenterI").e(e)
                        ArrayList<BaseItem<*, *>>().also { list ->
                            list.add(
                                ErrorInfoItem(
                                    qasErrorHandler.getErrorMessage(e)
                                )
                            )
                        }
                    }.toObservable()
                )
            } else {
                it.add(
                    Observable.defer { Observable.just(ArrayList<BaseItem<*, *>>()) }
                )
            }
            Observable.merge(it)
        }
    }

    private fun showError(
        throwable: Throwable
    ) {
        val message = errorHandler.getErrorMessage(throwable)
        view?.showError(message)
    }

    /**
     * Picking a suggestion loads its full details and then, unless fetchAddressOnly, refreshes the
     * toggle map before any state change.
     */
    private fun loadAddressDetails(searchId: String) {

        RxJavaBridge.toV3Single(searchAddressRepository.getAddressDetails(
            searchId
        )).flatMap {
            fetchAndMapAddress(it)
        }.observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<Address>(analytics) {
                override fun onSuccess(address: Address) {
                    // selectedAddress is set before stateSubject emits, because that emission
                    // makes loadItemsForState read it at once.
                    selectedAddress = address
                    if (!fetchAddressOnly) {
                        // stateSubject drives which items load, while currentState drives
                        // analytics and the MeltaTec context. Both are moved together, and
                        // currentState must be set before sendScreenView reads it.
                        stateSubject.onNext(STATE_ADMINISTRATION)
                        setCurrentState(STATE_ADMINISTRATION)
                        sendScreenView()
                    }
                    // The progress dialog shown in onSubscribe is hidden here or in onError, and
                    // only a fetchAddressOnly screen receives the address directly.
                    view?.let {
                        it.hideProgressDialog()
                        it.clearForm()
                        it.navigateBack()
                        if (fetchAddressOnly) {
                            it.showHomeAddress(address)
                        }
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.hideProgressDialog()
                    view?.showError(errorHandler.getErrorMessage(e))
                }

                // Disposes any earlier details load and keeps this one, so tapping a second
                // suggestion cancels the first.
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    unSubscribe(mSubscription?.let(RxJavaBridge::toV2Disposable))
                    mSubscription = d
                    view?.showProgressDialog(null)
                    addToComposite(RxJavaBridge.toV2Disposable(d))
                }
            })
    }

    /**
     * The account address is only sent when at least one account or facility was chosen; otherwise
     * null.
     */
    private fun getAccountAddressToUpdate(accountsToUpdate: List<AccountDetails>, newAddress: Address?): Address? {
        if (accountsToUpdate.isNotEmpty()) {
            return newAddress
        }
        return null
    }

    /**
     * Account type sends no home address, home type sends the new one, and any other type throws;
     * inside onRefresh's flatMap that throw becomes an error handled by handleUpdateError.
     */
    private fun getHomeAddressToUpdate(addressType: String, newAddress: Address?): Address? {
        if (addressType == ADDRESS_TYPE_ACCOUNT) {
            return null
        }
        if (addressType != ADDRESS_TYPE_HOME) {
            throw UnsupportedOperationException("$addressType not supported yet")
        }
        return newAddress
    }

    /**
     * Does nothing once the view has detached, so the progress dialog and handleDone are skipped.
     */
    private fun onUpdateFinally() {
        if (!isViewAttached) return
        view?.hideProgressDialog()
        handleDone()
    }

    /**
     * With no accountId every check passes; otherwise at least one true value is needed, e.g. {A:
     * false, B: true} gives true, and an empty map gives false.
     */
    private fun hasAnyToggleOn(): Boolean {
        return if (accountId == null) {
            true
        } else {
            return _filteredAccounts
                .keys
                .map { accountId ->
                    _filteredAccounts[accountId]
                }.firstOrNull {
                    it == true
                } != null
        }
    }

    /**
     * Reached from a successful update or an MFA success; it requests a fresh profile, then
     * finishes with RESULT_OK when menuV2Enabled, or dismisses the dialog.
     */
    private fun handleDone() {
        observeUserProfile()
        if (menuV2Enabled) {
            view?.setResultCode(Activity.RESULT_OK)
        } else {
            view?.dismissDialog()
        }
    }

    /**
     * additional_info reports unsupported account updates in account-choice state when
     * hasEditableAccounts is false, and otherwise names the home or mailing address; the screen
     * label and MeltaTec context follow currentState.
     */
    private fun sendScreenView() {
        val extra = mutableListOf<Pair<String, String>>().apply {
            if (currentState == STATE_ADMINISTRATION && !hasEditableAccounts) {
                add(
                    Pair(
                        "additional_info",
                        "Update for accounts unsupported"
                    )
                )
            } else {
                if (addressType == ADDRESS_TYPE_HOME) {
                    add(
                        Pair(
                            "additional_info",
                            "Home address"
                        )
                    )
                } else {
                    add(
                        Pair(
                            "additional_info",
                            "Account mailing address"
                        )
                    )
                }
            }
        }
        val screenName = when (currentState) {
            STATE_NEW_ADDRESS -> {
                Screen.UPDATE_ADDRESS.label
            }

            else -> {
                Screen.UPDATE_ACCT_ADDRESS.label
            }
        }
        analytics.trackScreenOnly(
            screenName,
            params = extra
        )
        when (currentState) {
            STATE_NEW_ADDRESS -> {
                MeltaTecSdk.setContext(
                    MeltaTecContext.m_profile_update_address
                )
                // Search state disables submit, and account-choice state hides the loading view.
                view?.disableSubmit()
            }

            else -> {
                MeltaTecSdk.setContext(
                    MeltaTecContext.m_profile_update_address_accounts
                )
                view?.hideLoading()
            }
        }
    }

    /**
     * Builds the same additional_info as sendScreenView, plus the product name when given; the
     * default screen label is the account-address screen, so callers in search state pass their
     * own label.
     */
    private fun sendClickEvent(
        event: String,
        productComboType: ProductComboType? = null,
        screenName: String = Screen.UPDATE_ACCT_ADDRESS.label
    ) {
        val extra = mutableListOf<Pair<String, String>>().apply {
            if (currentState == STATE_ADMINISTRATION && !hasEditableAccounts) {
                add(
                    Pair(
                        "additional_info",
                        "Update for accounts unsupported"
                    )
                )
            } else {
                if (addressType == ADDRESS_TYPE_HOME) {
                    add(
                        Pair(
                            "additional_info",
                            "Home address"
                        )
                    )
                } else {
                    add(
                        Pair(
                            "additional_info",
                            "Account mailing address"
                        )
                    )
                }
            }

            productComboType?.let {
                add(
                    Pair(
                        "product",
                        it.analyticsName
                    )
                )
            }
        }
        analytics.trackScreenClick(
            event,
            screenName = screenName,
            additionalParams = extra
        )
    }

    private fun observe() {
        // If the view provides no MFA result stream, nothing is subscribed and MFA outcomes are
        // not handled.
        view?.getMfaResult()?.let { RxJavaBridge.toV3Observable(it) }?.subscribe(
            object : AnalyticsObserver<MfaRequestResult>(analytics) {
                override fun onNext(mfaResult: MfaRequestResult) {
                    when (mfaResult) {
                        is MfaRequestResult.Success -> {
                            handleDone()
                        }
                        is MfaRequestResult.Cancel -> {
                            view?.hideProgressDialog()
                        }
                        is MfaRequestResult.Fail -> {
                            view?.hideProgressDialog()
                            showError(mfaResult.throwable)
                        }
                        // Pending and session timeout leave the progress dialog as it is.
                        MfaRequestResult.Pending, MfaRequestResult.SessionTimeout -> {
                            // do nothing
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToComposite(RxJavaBridge.toV2Disposable(d))
                }
            }
        )
    }

    private fun observeUserProfile() {
        // Only triggers a profile fetch; the result is not used here, and errors go to the
        // analytics subscriber.
        userModel.getUserProfile().observeOn(RxJavaBridge.toV2Scheduler(uiScheduler)).subscribe(analytics)
    }

    companion object {
        // Search state: typing a new address
        private const val STATE_NEW_ADDRESS = 1L

        // Search state: choosing which accounts get the selected address
        private const val STATE_ADMINISTRATION = 2L

        private const val ADDRESS_TYPE_HOME = "home"
        private const val ADDRESS_TYPE_ACCOUNT = "account"

        /**
         * Compared with a strict greater-than in buildSearchObservable, so four characters is the
         * shortest text that queries.
         */
        private const val SEARCH_MIN_LENGTH = 3
    }
}
