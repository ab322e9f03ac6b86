/*
 * Drives a two-step screen that changes the primary email, or an account email, and picks the
 * accounts it applies to. Typed text is debounced, checked by local rules and then by the remote
 * validateEmail call, and written into the shared BehaviorSubject that also holds the toggled
 * account IDs. The mutable `state` moves from STATE_EDIT to STATE_CONFIRM through
 * onSelectAllClicked and back through onBackPressed. The list, analytics and buttons all read that
 * state. In confirm state, onSelectAllClicked submits. It zips a fresh profile with the
 * facilities, expands the selected IDs into linked accounts and calls updateEmail. An MFA
 * challenge hands off to startMfa, whose outcome comes back through the mfaResult stream.
 */
package app.profile.presenter

import analytics2.Analytics
import analytics2.trackScreenClick
import analytics2.trackScreenWithSubName
import profile.analytics.ScreenClickEvent
import app.analytics4.ScreenName
import analytics5.ScreenContextTracker
import app.analytics5.Screen
import app.auth.UserService2
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import app.mfa.MfaChallengeError
import app.livechat.helpoptions.DorveNoHelpChecker
import app.profile.UserProfileProvider
import app.profile4.ProfileEmailItemBuilder
import app.token.TokenProvider
import app.util3.ResourceProvider
import accounts2.AccountApi
import app.account.views.ContactUpdateView
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.blockingValue
import au.com.valrevan.R
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.helper.validators.EmailWithFormatValidator
import au.com.valrevan.helper.validators.firstErrorMessage
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.livechat.model.mapToDorveNoHelpOption
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.UserProfile
import app.profile2.ContactErrorBaseActivity
import app.account.views.ContactUpdateView as UpdateEmailActivity
import au.com.valrevan.user.profile.view.item.ProfileAccountEmailToggleItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityEditItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityHeaderToggleItem
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import com.valrevan.service.api.user.model.ValidateEmailRequestDto
import com.valrevan.service.api.account.analytics.ProductComboType
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import io.reactivex.subjects.BehaviorSubject
import lists.isIndexInBounds
import app.core.ApiException2
import java.util.ArrayList
import java.util.concurrent.TimeUnit

open class UpdateEmailPresenter(
    private val analytics: Analytics,
    private val userRepository: UserService2,
    private val profileModel: UserProfileProvider,
    private val accountsRepository: AccountApi,
    private val uiScheduler: Scheduler,
    private val errorHandler: DefaultErrorHandler,
    private val userProfile: UserProfile,
    private val accountId: String?,
    data: BehaviorSubject<UpdateEmailPresenter.UpdateEmailData>,
    private val rsaRepository: TokenProvider,
    private val stringProvider: ResourceProvider,
    private val liveChatEligibilityHelper: DorveNoHelpChecker,
    private val hasEditableAccounts: Boolean,
    private val menuV2Enabled: Boolean
) : EditModePresenter()
{
    /**
     * accountIds is a mutable list edited in place by updateToggleData, and copy(email) keeps the
     * same list instance, so selections survive email changes.
     */
    data class UpdateEmailData(val email: String, val accountIds: ArrayList<String>)

    /**
     * Guards against double submission: a new submit starts only when this is null or already
     * disposed.
     */
    private var submitSubscription: Disposable? = null
    private val updateEmailDataSubject = data
    /**
     * Mirrors the rows currently shown. The first non-empty load is shown directly and later loads
     * are diffed against it.
     */
    private val items = ArrayList<BaseItem<*, *>>()
    private var state: EditState = EditState.STATE_EDIT
    private val itemDiffHelper = ItemListDiffer()
    private val emailValidator = EmailWithFormatValidator()
    /**
     * Both names are switched by setEditMode. Only acknowledgementAnalyticsName is read in this
     * class, by onCancelEditClicked.
     */
    private var toggleAnalyticsName: String = ScreenName.UPDATE_PRIMARY_EMAIL_TO_ACCOUNT.label
    private var acknowledgementAnalyticsName: String = ScreenName.UPDATE_PRIMARY_EMAIL_ACKNOWLEDGEMENT.label

    companion object {}

    /**
     * The order matters: super.onAttach must run first because subscribeMfaRequests and
     * subscribeToEmailInput reach the stream through `view?` and silently do nothing without a
     * view.
     */
    override fun onAttach(view: ContactUpdateView)
    {
        super.onAttach(view)
        view.setChatState(state)

        // The token fetched here is later read by rsaRepository.getToken() when the update is
        // submitted.
        rsaRepository.fetchToken(view.getActivity()).subscribe(analytics)

        subscribeMfaRequests()
        // A null accountId means the primary (profile) email is being edited, and that same test
        // chooses the subtitle, the analytics label and isProfileEmail.
        view.showTitle("Update ${if (accountId == null) "primary" else "account"} email address")
        view.showSubtitle(
            stringProvider.getResourceString(
                if (accountId == null) {
                    R.string.update_contact_email_desc
                } else {
                    R.string.update_contact_profile_account_email_desc
                }
            )
        )
        subscribeToEmailInput()
        loadItems()
        sendScreenViewEvent()
    }

    override fun setEditMode(value: Boolean)
    {
        if(value) {
            toggleAnalyticsName = ScreenName.UPDATE_PRIMARY_EMAIL_TO_ACCOUNT.label
            acknowledgementAnalyticsName = ScreenName.UPDATE_PRIMARY_EMAIL_ACKNOWLEDGEMENT.label
        } else {
            toggleAnalyticsName = ScreenName.UPDATE_ACCT_EMAIL_TO_ACCOUNT.label
            acknowledgementAnalyticsName = ScreenName.UPDATE_ACCT_EMAIL_ACKNOWLEDGEMENT.label
        }
    }

    /**
     * An account row toggles its own ID. A facility header toggles its own ID plus every
     * associated facility account, so a header with two associated accounts changes three IDs.
     * Either way the list is rebuilt so that the toggles reflect the new selection.
     */
    override fun onItemToggled(
        toggleOn: Boolean,
        position: Int
    ): Boolean
    {
        if(position > items.size){
            throw IllegalArgumentException("position $position > mItems.size() = ${items.size}")
        }
        val item = items[position]

        when(item)
        {
            is ProfileAccountEmailToggleItem -> {
                updateToggleData(toggleOn,item.accountId)
                loadItems()
            }
            is ProfileFacilityHeaderToggleItem -> {
                val accountsToLink = arrayListOf<String>()
                accountsToLink.add(item.accountId)
                accountsToLink.addAll(item.associatedFacilityAccounts)
                accountsToLink.forEach {
                    updateToggleData(toggleOn,it)
                }
                loadItems()
            }
            else -> throw IllegalArgumentException("instance should be either ProfileAccountEmailToggleItem or ProfileFacilityHeaderToggleItem")
        }
        return true
    }

    /**
     * In confirm state, onBackPressed returns to edit state, so confirming re-opens editing rather
     * than submitting.
     */
    override fun onConfirmClicked()
    {
        onBackPressed()
    }

    override fun onCancelEditClicked()
    {
        analytics.trackEvent(ScreenClickEvent.ScreenItemClick("Done",acknowledgementAnalyticsName))
        view?.setDone(true)
    }

    /**
     * Opens an explanatory error screen when a tapped account or facility row's email cannot be
     * changed here. A profile email gets an error-message screen. A read-only email gets a
     * live-chat screen when supported and a help-centre screen otherwise. Other account details do
     * nothing.
     */
    override fun onItemRemoved(position: Int)
    {
        if (isViewAttached && items.isIndexInBounds(position))
        {
            val item = items[position]
            var accountId = ""
            var isLivechatEnabled = false
            var isFacilityUpdate = false
            var account: Account? = null
            var scLinkStartWithSubName: String? = null
            var productComboType: ProductComboType? = null

            if (item is ProfileAccountEmailToggleItem)
            {
                accountId = item.accountId
                isLivechatEnabled = item.isLivechatSupported
                account = item.account
                productComboType = item.productComboType

                if (account != null)
                {
                    scLinkStartWithSubName = account.resourceId
                }
            }
            else if (item is ProfileFacilityEditItem)
            {
                accountId = item.mId
                isLivechatEnabled = item.isLivechatSupported
                isFacilityUpdate = true
                account = item.account
                // The facility's resourceId is preferred, and the account's is used when the
                // facility or its id is null.
                scLinkStartWithSubName = item.facility?.resourceId ?: account?.resourceId
            }

            val accountDetails = findAccountDetails(accountId)

            // Comparing with `== true` makes missing account details or a null flag fall through
            // to the next check, and then to no action.
            if(accountDetails?.isProfileEmail == true)
            {
                sendClickEvent("Learn more", productComboType, ScreenName.UPDATE_ACCT_EMAIL.label)
                view?.openActivityUpdateError(stringProvider.getResourceString(R.string.update_contact_profile_email_error_title),
                                              stringProvider.getResourceString(R.string.update_contact_profile_email_error_description),
                                              scLinkStartWithSubName,
                                              ContactErrorBaseActivity.ContactErrorOption.ERROR_MESSAGE,
                                              account?.mapToDorveNoHelpOption() ?: DorveNoHelpOption.EMPTY)
            }
            else if(accountDetails?.isEmailReadOnly == true)
            {
                sendClickEvent("Learn more", productComboType, ScreenName.UPDATE_ACCT_EMAIL.label)
                // Both branches pick the same facility-or-account title and differ only in the
                // contact option and the analytics label.
                if (isLivechatEnabled)
                {
                    view?.openActivityUpdateError(if (isFacilityUpdate)
                    {
                        stringProvider.getResourceString(R.string.update_contact_read_only_facility_email_error_title)
                    }
                    else
                    {
                        stringProvider.getResourceString(R.string.update_contact_read_only_account_email_error_title)
                    },
                                                  "",
                                                  scLinkStartWithSubName,
                                                  ContactErrorBaseActivity.ContactErrorOption.LIVE_CHAT,
                                                  account?.mapToDorveNoHelpOption() ?: DorveNoHelpOption.EMPTY,
                                                  productComboType,
                                                  if (isFacilityUpdate)
                                                  {
                                                      "Live chat,Facility"
                                                  }
                                                  else
                                                  {
                                                      "Live chat,Account"
                                                  })
                }
                else
                {
                    view?.openActivityUpdateError(if (isFacilityUpdate)
                    {
                        stringProvider.getResourceString(R.string.update_contact_read_only_facility_email_error_title)
                    }
                    else
                    {
                        stringProvider.getResourceString(R.string.update_contact_read_only_account_email_error_title)
                    },
                                                  "",
                                                  scLinkStartWithSubName,
                                                  ContactErrorBaseActivity.ContactErrorOption.HELP_CENTRE,
                                                  account?.mapToDorveNoHelpOption() ?: DorveNoHelpOption.EMPTY,
                                                  productComboType,
                                                  "Help centre")
                }
            }
        }
    }

    /**
     * Returns the first account detail with a matching ID, or null when none matches.
     */
    private fun findAccountDetails(accountId: String?): AccountDetails?
    {
        return userProfile.accountDetailsList.firstOrNull { it.accountId == accountId }
    }

    /**
     * The primary button works in two steps. In edit state the "Next" click is always tracked, but
     * the move to confirm happens only if the email passes the local validator rules. In confirm
     * state it submits, and an account-mode update also needs at least one selected account.
     */
    override fun onSelectAllClicked()
    {
        if (isViewAttached)
        {
            if (state == EditState.STATE_EDIT)
            {
                sendClickEvent("Next", null, ScreenName.UPDATE_EMAIL.label)
                if (allEmailsValid())
                {
                    state = EditState.STATE_CONFIRM
                    loadItems()
                    view?.setChatState(state)
                    updateConfirmVisibility()
                    sendScreenViewEvent()
                }
            }
            else
            {
                if (allEmailsValid() && !hasNoSelectedAccounts())
                {
                    sendClickEvent("Update")

                    // `?.isDisposed != false` is true for null (first submit) and for a finished
                    // subscription, but false while a submit is in flight, so repeated taps are
                    // ignored.
                    if(submitSubscription?.isDisposed != false){
                        view?.showProgressDialog(null)

                        // ProfileAccountsZipper returns None when the profile has no account list.
                        // orNull then gives null, and the flow fails with "No accounts were
                        // found".
                        submitSubscription = Single.zip(userRepository.getUserProfile(), accountsRepository.getFacilities(forceRefresh = false), ProfileAccountsZipper())
                            .flatMap { it ->

                                val pair = it.orNull() // FacilityToAccountList,UserProfile

                                val facilityGroups = pair?.first // FacilityToAccountList
                                val pairUserProfile: UserProfile = pair?.second ?: return@flatMap Single.error(
                                    ApiException2("No accounts were found")
                                )  // UserProfile

                                if (facilityGroups == null) {
                                    return@flatMap Single.error(
                                        ApiException2("No accounts were found")
                                    )
                                }

                                val accountDetails = mutableListOf<AccountDetails>()

                                // A facility group is included when its facility's ID is selected,
                                // and a plain group when its first account's ID is selected.
                                // Either way all its linkedAccountsAndFacilities are applied. With
                                // nothing selected, the list stays empty.
                                val selectedAccounts = updateEmailDataSubject.blockingValue().accountIds
                                if (selectedAccounts.isNotEmpty())
                                {

                                    facilityGroups.forEach { fal ->
                                        if(fal.isFacility && selectedAccounts.contains(fal.facility?.accountId)){
                                            accountDetails.addAll(fal.linkedAccountsAndFacilities)
                                        } else if(!fal.isFacility && fal.accounts.count() > 0 && selectedAccounts.contains(fal.accounts.first().accountId)){
                                            accountDetails.addAll(fal.linkedAccountsAndFacilities)
                                        }
                                    }
                                }

                                // A null id or token makes `!!` throw inside flatMap, which RxJava
                                // routes to the onError handler below. toSingleDefault and
                                // toCompletable reduce the result to plain completion.
                                userRepository.updateEmail(pairUserProfile.id!!,
                                                           pairUserProfile.token!!,
                                                           isProfileEmail = accountId == null,
                                                           email = updateEmailDataSubject.blockingValue().email,
                                                           accountsToApply = accountDetails,
                                                           rsaToken = rsaRepository.getToken()).toSingleDefault(it)
                            }
                            .toCompletable().observeOn(uiScheduler)
                            .subscribe(analytics, onError = {
                                view?.hideProgressDialog()

                                if(it is MfaChallengeError){
                                    // The MFA outcome arrives later through subscribeMfaRequests,
                                    // which finishes the update on Success.
                                    view?.startMfa(it.activityId,it.mfaAction)
                                } else {
                                    showErrorMessage(it)
                                }
                            }, onComplete = {
                                if (!isViewAttached) return@subscribe
                                view?.hideProgressDialog()
                                onEmailUpdateComplete()
                            })
                    }
                }
            }
        }
    }

    private fun showErrorMessage(t: Throwable)
    {
        view?.showSnackBarMessage(errorHandler.getErrorMessage(t))
    }

    /**
     * Re-requests the user profile, discarding the result here, then closes the screen with
     * setDone(true) when menuV2Enabled is set and with dismissDialog otherwise.
     */
    private fun onEmailUpdateComplete()
    {
        observeUserProfile()

        if (menuV2Enabled)
        {
            view?.setDone(true)
        }
        else
        {
            view?.dismissDialog()
        }
    }

    private fun observeUserProfile()
    {
        userRepository.getUserProfile().observeOn(uiScheduler).subscribe(analytics)
    }

    /**
     * Checks only the local format rules on the current subject email. The remote validation
     * result shown as a hint does not block this.
     */
    private fun allEmailsValid(): Boolean
    {
        val data = updateEmailDataSubject.blockingValue()
        return emailValidator.getFailedRules(data.email).isEmpty()
    }

    /**
     * From edit state, Back leaves with setDone(false). From confirm state it returns to edit
     * state without reloading items, and it resets the view's content and chat state.
     */
    override fun onBackPressed()
    {
        when (state)
        {
            EditState.STATE_EDIT ->
            {
                sendClickEvent("Back", null, ScreenName.UPDATE_EMAIL.label)
                view?.setDone(false)
            }
            else ->
            {
                sendClickEvent("Back")
                state = EditState.STATE_EDIT
                sendScreenViewEvent()
                view?.setChatState(state)
                view?.hideHint()
                view?.showEmpty()
                view?.showContent()
            }
        }
    }

    /**
     * The progress dialog is hidden before super.onDetach runs.
     */
    override fun onDetach()
    {
        view?.hideProgressDialog()
        super.onDetach()
    }

    /**
     * Each input is debounced by 500 ms and paired with its first local rule error. Only text with
     * no local error goes to the remote validateEmail call. switchMapSingle drops a pending remote
     * check when newer text arrives, so a stale response cannot overwrite a newer hint.
     */
    private fun subscribeToEmailInput()
    {
        view?.let { emailPresenterView ->
            emailPresenterView.messageStream
                ?.debounce(500L, TimeUnit.MILLISECONDS)
                ?.map { email ->
                    Pair(email, firstErrorMessage(emailValidator.getFailedRules(email)))
                }
                ?.observeOn(uiScheduler)
                ?.switchMapSingle { value ->
                    val email = value.first
                    val hintText = value.second
                    // A null hint means the text passed the local rules, so the server is asked.
                    if (hintText == null)
                    {
                        userRepository.validateEmail(ValidateEmailRequestDto(email = email))
                            .observeOn(uiScheduler)
                            .doOnSubscribe { emailPresenterView.showContactList() }
                            .doFinally { emailPresenterView.showRefresh() }
                            .map { validated ->
                                Pair(
                                    email, if (validated.valid == true) null
                                    else stringProvider.getResourceString(R.string.update_contact_email_invalid_error)
                                )
                            }
                            .onErrorReturn {
                                // Only a BusinessMacServiceThrowable with HTTP 400 marks the email
                                // invalid. A 500, a network error or any other throwable gives a
                                // null hint, so the email is treated as acceptable.
                                val exception: BusinessMacServiceThrowable? =
                                    (it as? BusinessMacServiceThrowable)
                                val statusCode = exception?.httpStatusCode
                                if (statusCode == null || statusCode != 400)
                                {
                                    Pair(email, null)
                                }
                                else
                                {
                                    Pair(
                                        email, stringProvider
                                            .getResourceString(R.string.update_contact_email_invalid_error)
                                    )
                                }
                            }
                    }
                    else
                    {
                        Single.just(Pair(email, hintText))
                    }
                }
                ?.subscribe(onNext = {
                    val email = it.first
                    val hintText = it.second
                    updateEmailDataSubject.value?.copy(email)?.also { updatedData ->
                        updateEmailDataSubject.onNext(updatedData)
                        // The email is always stored, but the hint is only shown while editing, so
                        // input in confirm state updates the data silently.
                        if(state == EditState.STATE_EDIT){
                            emailPresenterView.showHint(hintText)
                        }
                    }
                })
        }
    }

    /**
     * The subscription is registered through addToComposite. Pending and SessionTimeout leave the
     * progress dialog as it is.
     */
    private fun subscribeMfaRequests()
    {
        view?.mfaResult?.subscribe(object : AnalyticsObserver<MfaRequestResult>()
        {
            override fun onSubscribe(d: Disposable)
            {
                super.onSubscribe(d)
                addToComposite(d)
            }

            override fun onNext(mfaResult: MfaRequestResult)
            {
                when (mfaResult)
                {
                    is MfaRequestResult.Success ->
                    {
                        onEmailUpdateComplete()
                    }

                    is MfaRequestResult.Fail ->
                    {
                        view?.hideProgressDialog()
                        showErrorMessage(mfaResult.throwable)
                    }

                    is MfaRequestResult.Cancel ->
                    {
                        view?.hideProgressDialog()
                    }

                    MfaRequestResult.Pending,
                    MfaRequestResult.SessionTimeout ->
                    {
                        //nothing
                    }
                }
            }
        })
    }

    /**
     * Rebuilds every row from the observed profile, all accounts and the facilities, together with
     * the current selection and primary-mode flag. It is called after each toggle and each move to
     * confirm state.
     */
    private fun loadItems()
    {
        Single.zip(profileModel.observeUserProfile(), accountsRepository.getAllAccounts(),
                   accountsRepository.getFacilities(forceRefresh = false),
                   Function3 { profile: UserProfile, result: AccountList, facilities: FacilityList ->
                       ProfileEmailItemBuilder.buildUpdateEmailItems(profile, result, facilities,
                                                                     updateEmailDataSubject.blockingValue(),
                                                                     stringProvider, accountId == null, liveChatEligibilityHelper)
                   })
            .observeOn(uiScheduler)
            .subscribe(object : AnalyticsSingleObserver<ArrayList<BaseItem<*, *>>>(analytics)
            {
                override fun onSuccess(t: ArrayList<BaseItem<*, *>>)
                {
                    setItems(t)
                    updateConfirmVisibility()
                }

                override fun onError(e: Throwable){
                    super.onError(e)
                    showErrorMessage(e)
                }
            })
    }

    /**
     * When a load returns an empty list, `items` stays empty and the next load is again treated as
     * the first.
     */
    private fun setItems(itemList: ArrayList<BaseItem<*, *>>)
    {
        if (items.isEmpty())
        {
            items.addAll(itemList)
            view?.showItems(itemList)
        }
        else
        {
            if (view != null)
            {
                itemDiffHelper.applyDiff(items, itemList, view as UpdateEmailActivity)
            }
        }
    }

    /**
     * Acts only in confirm state. It calls showSaving when an account-mode update has no selection
     * and hideHint otherwise.
     */
    private fun updateConfirmVisibility()
    {
        if (state == EditState.STATE_CONFIRM)
        {
            if (hasNoSelectedAccounts())
            {
                view?.showSaving()
            }
            else
            {
                view?.hideHint()
            }
        }
    }

    /**
     * Edits the subject's list in place without emitting onNext and skips duplicates. Toggling "A"
     * on twice leaves one "A", and toggling an absent ID off changes nothing.
     */
    private fun updateToggleData(toggleOn: Boolean, accountId: String)
    {
        val data = updateEmailDataSubject.blockingValue()

        if(toggleOn && !data.accountIds.contains(accountId)){
            data.accountIds.add(accountId)
        } else if (!toggleOn && data.accountIds.contains(accountId)){
            data.accountIds.remove(accountId)
        }

        updateConfirmVisibility()
    }

    /**
     * Always false in primary mode (null accountId), so a primary update may be submitted with an
     * empty account list.
     */
    private fun hasNoSelectedAccounts(): Boolean
    {
        return accountId != null && updateEmailDataSubject.blockingValue().accountIds.isEmpty()
    }

    /**
     * additional_info is "Update for accounts unsupported" in confirm state without editable
     * accounts, and otherwise "Primary email" or "Account email" according to accountId. A product
     * entry is added only when productType is given.
     */
    private fun sendClickEvent(
        eventItem: String,
        productType: ProductComboType? = null,
        screenName: String = ScreenName.UPDATE_ACCT_EMAIL.label
    )
    {
        val eventParams = ArrayList<Pair<String, String>>()

        if (state == EditState.STATE_CONFIRM && !hasEditableAccounts)
        {
            eventParams.add(Pair("additional_info", "Update for accounts unsupported"))
        }
        else
        {
            if (accountId == null)
            {
                eventParams.add(Pair("additional_info", "Primary email"))
            }
            else
            {
                eventParams.add(Pair("additional_info", "Account email"))
            }
        }

        productType?.let {
            eventParams.add(Pair("product", it.analyticsName))
        }

        analytics.trackScreenClick(eventItem, screenName, eventParams)
    }

    /**
     * Uses the same additional_info rule as sendClickEvent. It picks the screen name and the
     * ScreenContextTracker context from the current state, so it must run after `state` changes.
     */
    private fun sendScreenViewEvent()
    {
        val eventParams = ArrayList<Pair<String, String>>()
        if (state == EditState.STATE_CONFIRM && !hasEditableAccounts)
        {
            eventParams.add(Pair("additional_info", "Update for accounts unsupported"))
        }
        else
        {
            if (accountId == null)
            {
                eventParams.add(Pair("additional_info", "Primary email"))
            }
            else
            {
                eventParams.add(Pair("additional_info", "Account email"))
            }
        }

        val screenName = if (state == EditState.STATE_EDIT)
        {
            ScreenName.UPDATE_EMAIL.label
        }
        else
        {
            ScreenName.UPDATE_ACCT_EMAIL.label
        }

        analytics.trackScreenWithSubName(screenName, params = eventParams)

        if(state == EditState.STATE_EDIT){
            ScreenContextTracker.setContext(Screen.m_profile_update_email)
        }
        else
        {
            ScreenContextTracker.setContext(Screen.m_profile_update_email_accounts)
        }
    }
}
