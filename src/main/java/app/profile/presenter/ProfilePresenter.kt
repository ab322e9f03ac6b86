/*
 * Runs the profile screen: loadProfile merges user, account, facility and profile-detail streams
 * and folds each emission into one shared Profile. Valid snapshots go through a pipeline that
 * builds list items on the io scheduler and delivers them on the ui scheduler. updateItems keeps
 * the local items list in step with the view and recomputes the edit flags that later clicks read.
 * onItemSelected dispatches on the clicked item's type to analytics events and view navigation.
 * Name, photo and image actions either update the view directly or call the user service, and each
 * successful call reloads the whole profile.
 */
package app.profile.presenter

import app.accounts.hasReadOnlyEmail
import app.accounts.isMailingReadOnly
import app.auth.UserService2
import app.diff.ItemListDiffer
import app.errors2.DefaultErrorHandler
import app.option.None
import app.profile.UserProfileProvider
import app.profile2.ContactMethod
import app.profile4.ProfileItemsProvider
import app.account.views.ProfileUpdateView
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.rx.justSingle
import app.rx.toOptionalSingle
import app.util3.BitmapUtils
import app.resources.ResourceIds
import app.logging.Logger2
import accounts2.AccountApi
import analytics2.Analytics
import analytics2.trackScreenClick as trackScreenClickEvent
import analytics2.trackScreenOnly as trackScreenName
import app.analytics4.ScreenName
import lists.isIndexInBounds
import profile.analytics.ChoosePhotoEvent
import profile.analytics.PersonalInformationEvent
import profile.analytics.PhotoChangedEvent
import profile.analytics.ProfileEvent
import profile.analytics.ScreenClickEvent
import profile.analytics.TakePhotoEvent

import au.com.valrevan.attachment.model.ImagePackager
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.ErrorFullWidthItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.profile.model.Profile
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.user.profile.model.PictureOption
import au.com.valrevan.user.profile.view.item.HomePhoneNumberItem
import au.com.valrevan.user.profile.view.item.MobilePhoneNumberItem
import au.com.valrevan.user.profile.view.item.PreferredNameItem
import au.com.valrevan.user.profile.view.item.PrimaryEmailAddressItem
import au.com.valrevan.user.profile.view.item.ProfileAccountEditItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityContactDetailsItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityEditItem
import au.com.valrevan.user.profile.view.item.ProfileMacIdItem
import au.com.valrevan.user.profile.view.item.ResidentialAddressItem
import au.com.valrevan.user.profile.view.item.WorkPhoneNumberItem

import com.valrevan.service.api.account.analytics.ProductComboType
import com.valrevan.service.api.model.SuccessResultDto

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

/**
 * Keeps one mutable Profile, one item list and two edit flags for its whole life. menuV2Enabled
 * chooses the analytics events and, together with the business channel, how many sources
 * loadProfile merges.
 */
class ProfilePresenter(
    private val mUserModel: UserService2,
    private val profileModel: UserProfileProvider,
    private val mUiScheduler: Scheduler,
    private val mIoScheduler: Scheduler,
    private val mErrorHandler: DefaultErrorHandler,
    private val mImagePackager: ImagePackager,
    private val analytics: Analytics,
    private val mProfileLayoutManager: ProfileItemsProvider,
    private val mAccountsRepository: AccountApi,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val menuV2Enabled: Boolean,
    private val mCanEditProfile: Boolean
) : BaseProfilePresenter() {

    /**
     * Applies the changes between the displayed items and a newly built list, both to the items
     * list and to the view.
     */
    private val differ = ItemListDiffer()
    /**
     * Mirrors what the view shows, and onItemSelected indexes into it by position, so it must only
     * change through updateItems.
     */
    private val items = ArrayList<BaseItem<*, *>>()
    /**
     * Accumulates every emission from loadProfile, and click handlers later read the user profile
     * id, token and account details from it.
     */
    private val profile = Profile()
    /**
     * Both flags start true and are recomputed from each new item list in updateItems, so clicks
     * made before the first load see true.
     */
    private var canEditAccounts = true
    private var canEditContacts = true

    /**
     * With menu v2 only the personal-information view event is sent; otherwise the legacy profile
     * event and the profile screen name are both tracked.
     */
    override fun onAttach(view: ProfileUpdateView) {
        super.onAttach(view)
        if (menuV2Enabled) {
            analytics.trackScreenView(PersonalInformationEvent())
        } else {
            analytics.trackScreenView(ProfileEvent())
            analytics.trackScreenName(ScreenName.PROFILE.label)
        }
    }

    private fun loadProfile() {
        // The BB business channel under menu v2 merges only the two user streams, so accounts,
        // facilities and profile details are never fetched on that path.
        val menuAccounts = menuV2Enabled && mBankingMacUserAccountEnvironment.businessChannel == UserBusinessChannel.BB
        val source: Observable<*> = if (menuAccounts) {
            Observable.merge(listOf(
                mUserModel.getCurrentUser().toObservable(),
                mUserModel.getUser()
            ))
        } else {
            // Merge emits each source's values as they arrive, in no fixed order, so the profile
            // fills in piecemeal and items may be rebuilt several times in one load.
            Observable.merge(listOf(
                mUserModel.getCurrentUser().toObservable(),
                mUserModel.getUser(),
                mAccountsRepository.listAccounts(false),
                mAccountsRepository.getFacilities(false).toObservable(),
                profileModel.observeUserProfile().toOptionalSingle()
                    .onErrorResumeNext { throwable ->
                        Logger2.e(throwable)
                        // A profile-details failure does not end the merged stream: its message is
                        // stored in the profile and an empty value is emitted instead, so the
                        // other sources still render.
                        profile.update(mErrorHandler.getErrorMessage(throwable))
                        None.justSingle()
                    }
                    .toObservable()
            ))
        }
        // Each emission is folded into the profile and dropped unless the profile is valid. The
        // user is shown on the ui thread, items are built on io, and delivery happens back on ui.
        val displayUser = source
            .map(profile.update())
            .filter(profile.isValid)
            .share()
            .observeOn(mUiScheduler)
            .doOnNext { profile ->
                if (profile.getUser() != null) {
                    // Inside this lambda, profile is the value emitted by the map, not necessarily
                    // the field itself.
                    view?.showUser(profile.getUser()!!)
                }
            }
            .observeOn(mIoScheduler)
            .map(mProfileLayoutManager.getProfileItems())
            .observeOn(mUiScheduler)

        // Any error not caught above, such as a failed user or account call, ends the whole stream
        // and shows its message instead of items.
        displayUser.subscribe(analytics, leak = true,
            onError = { throwable ->
                val message = mErrorHandler.getErrorMessage(throwable)
                val view = view
                view?.showError(message)
            },
            onNext = { items ->
                if (isViewAttached) {
                    // A list that arrives after the view has detached is dropped, so items and the
                    // edit flags keep their previous values.
                    updateItems(items!!)
                }
            }
        )
    }

    /**
     * Fetches the current user and, only when its mac value is non-null and non-empty, shows it
     * after its label plus a warning; otherwise the view is untouched.
     */
    fun showMacId() {
        mUserModel.getCurrentUser()
            .observeOn(mUiScheduler)
            .subscribe(object : AnalyticsSingleObserver<User>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Registering the disposable lets the presenter dispose this request together
                    // with its other subscriptions.
                    addToComposite(d)
                }

                override fun onSuccess(t: User) {
                    val mac = t.mac
                    if (mac != null && mac.isNotEmpty()) {
                        view?.run {
                            showMac("${getResourceString(ResourceIds.mac_id_label)} $mac")
                            showWarning(
                                getResourceString(
                                    ResourceIds.mac_id_message,
                                    getResourceString(ResourceIds.mac_id_message_argument)
                                )
                            )
                        }
                    }
                }
            })
    }

    /**
     * The click is tracked before the request is sent; a success reloads the whole profile and an
     * error shows its message.
     */
    override fun updateUserName(userName: String) {
        analytics.trackScreenClickEvent("Preferred name", "Personal information")
        mUserModel.setPreferredName(userName)
            .observeOn(mUiScheduler)
            .subscribe(createSuccessObserver())
    }

    override fun onSaveClicked() {
    }

    /**
     * Stale or out-of-range positions, for example after a diff shrinks the list, are ignored, as
     * are clicks while detached and item types not listed below.
     */
    override fun onItemSelected(position: Int) {
        if (!isViewAttached || !items.isIndexInBounds(position)) {
            return
        }
        val item = items[position]
        when (item) {
            is ProfileMacIdItem -> {
                showMacId()
            }
            is ResidentialAddressItem -> {
                // A read-only address hides the keyboard when live chat is supported and otherwise
                // opens the mailing contact screen; an editable address opens the editor with
                // canEditAccounts.
                if (!item.isEditable) {
                    analytics.trackEvent(ScreenClickEvent.ProfileItemClick("Home address info icon"))
                    if (item.isLiveChatSupported) {
                        view?.hideKeyboard()
                    } else {
                        val screenName = view?.getResourceString(ResourceIds.mailing_address_contact)
                        if (screenName != null) {
                            view?.openScreen(screenName, ContactMethod.MAILING)
                        }
                    }
                } else {
                    analytics.trackEvent(ScreenClickEvent.ProfileItemClick("Home address edit"))
                    view?.showAddress(item.address, canEditAccounts)
                }
            }
            is ProfileAccountEditItem -> {
                // Params are null when there is no product type; otherwise they hold one entry,
                // "product", set to that type's analytics name.
                val params = item.productComboType?.let {
                    hashMapOf("product" to it.analyticsName)
                }
                val event = if (item.canEdit) {
                    ScreenClickEvent.ProfileItemClick("Account contact edit", params)
                } else {
                    ScreenClickEvent.ProfileItemClick("Account contact info icon", params)
                }
                analytics.trackEvent(event)
                // Accounts pass isFacility false and no facility list, and a missing email becomes
                // an empty string.
                openAccountDetails(
                    item.accountId, item.accountName, item.productComboType, null,
                    false, item.isLivechatSupported, item.account, item.email ?: ""
                )
            }
            is ProfileFacilityEditItem -> {
                val event = if (item.canEdit) {
                    ScreenClickEvent.ProfileItemClick("Account contact edit")
                } else {
                    ScreenClickEvent.ProfileItemClick("Account contact info icon")
                }
                analytics.trackEvent(event)
                // Facilities pass their address entity in the facility-list slot, isFacility true
                // and the facility itself.
                openAccountDetails(
                    item.mId, item.mAccountName, null, item.addressEntity,
                    true, item.isLivechatSupported, item.account,
                    item.email ?: "", item.facility
                )
            }
            is HomePhoneNumberItem -> {
                if (!item.isEditable) {
                    analytics.trackEvent(ScreenClickEvent.ProfileItemClick("Home number info icon"))
                    view?.showFieldError("home phone number")
                } else {
                    analytics.trackEvent(ScreenClickEvent.ProfileItemClick("Home number edit"))
                    analytics.trackScreenName(ScreenName.UPDATE_HOME_PHONE.label)
                    // The boolean chooses home (true) or work (false). The id and token are null
                    // whenever profile details have not loaded.
                    view?.showPhoneVerify(true, profile.getUserProfile()?.id, profile.getUserProfile()?.token)
                }
            }
            is WorkPhoneNumberItem -> {
                if (!item.isEditable) {
                    analytics.trackEvent(ScreenClickEvent.ProfileItemClick("Work number info icon"))
                    view?.showFieldError("work phone number")
                } else {
                    analytics.trackEvent(ScreenClickEvent.ProfileItemClick("Work number edit"))
                    analytics.trackScreenName(ScreenName.UPDATE_WORK_PHONE.label)
                    view?.showPhoneVerify(false, profile.getUserProfile()?.id, profile.getUserProfile()?.token)
                }
            }
            is MobilePhoneNumberItem -> {
                // The mobile number always goes to the contact screen, whatever its editability.
                analytics.trackEvent(ScreenClickEvent.ProfileItemClick("Mobile number info icon"))
                val screenName = view?.getResourceString(ResourceIds.mobile_phone_contact)
                if (screenName != null) {
                    view?.openScreen(screenName, ContactMethod.MOBILE_PHONE)
                }
            }
            is PrimaryEmailAddressItem -> {
                if (!item.isEditable) {
                    analytics.trackEvent(ScreenClickEvent.ProfileItemClick("Primary email address info icon"))
                    view?.showFieldError("primary email address")
                } else {
                    analytics.trackEvent(ScreenClickEvent.ProfileItemClick("Primary email address edit"))
                    // Nothing opens until the user profile has loaded, so an early click does
                    // nothing.
                    profile.getUserProfile()?.let {
                        view?.openActivityUpdateEmail(it, hasEditableAccounts = canEditAccounts)
                    }
                }
            }
            is ErrorFullWidthItem -> {
                // The stored error is cleared before the retry, so the rebuilt list starts without
                // the error item.
                profile.removeError()
                loadProfile()
            }
            is PreferredNameItem -> {
                // Delegates to onRemovePhotoClicked, which shows the view's account id as the
                // username.
                onRemovePhotoClicked()
            }
        }
    }

    /**
     * The match needs both the id and isFacility, so an account and a facility sharing one id stay
     * apart. With no match, or no loaded profile, nothing opens.
     */
    private fun openAccountDetails(
        accountNumber: String,
        accountName: String?,
        productComboType: ProductComboType?,
        facilityToAccountList: FacilityToAccountList?,
        isFacility: Boolean,
        isLivechatSupported: Boolean,
        account: Account?,
        email: String,
        facility: Facility? = null
    ) {
        val title =
            if (isFacility) view?.getResourceString(ResourceIds.facility_details_title) else view?.getResourceString(ResourceIds.account_details_title)
        val accountDetails = profile.getUserProfile()?.accountDetailsList?.find {
            it.accountId == accountNumber && it.isFacility == isFacility
        }

        accountDetails?.let {
            view?.openProfileDetails(
                profile,
                title,
                accountNumber,
                accountName,
                facilityToAccountList,
                it,
                isFacility,
                productComboType,
                isLivechatSupported,
                account,
                email,
                facility
            )
        }
    }

    /**
     * canEditAccounts is true if any editable account or facility item has read-only mailing.
     * canEditContacts is true if any has a read-only email or isProfileEmail exactly true; null
     * counts as false.
     */
    private fun updateItems(itemList: ArrayList<BaseItem<*, *>>) {
        canEditAccounts = itemList.any { item ->
            (item is ProfileFacilityEditItem && item.canEdit && item.accountDetails.isMailingReadOnly()) ||
                    (item is ProfileAccountEditItem && item.canEdit && item.accountDetails.isMailingReadOnly())
        }
        canEditContacts = itemList.any { item ->
            (item is ProfileFacilityEditItem && item.canEdit && (item.accountDetails.hasReadOnlyEmail() || item.accountDetails.isProfileEmail == true)) ||
                    (item is ProfileAccountEditItem && item.canEdit && (item.accountDetails.hasReadOnlyEmail() || item.accountDetails.isProfileEmail == true))
        }
        view?.run {
            // Only an empty local list takes the full show. If the first list was empty, every
            // later load also lands here and appends.
            if (items.isEmpty()) {
                items.addAll(itemList)
                showItems(itemList)
            } else {
                // The view itself is passed, so the differ can notify it of each change while it
                // updates items in place.
                differ.applyDiff(items, itemList, this)
            }
        }

        // Scrolls to the first account item whose id equals the username, ignoring case, and
        // returns. The email check runs only when no username match is found.
        view?.getUsername()?.let { username ->
            items.forEachIndexed { index, item ->
                if (item is ProfileAccountEditItem && item.accountId.equals(
                        username, ignoreCase = true
                    )
                ) {
                    view?.scrollToPosition(index)
                    return
                }
            }
        }

        view?.getEmail()?.let { email ->
            items.forEachIndexed { index, item ->
                if (item is ProfileFacilityContactDetailsItem && item.accountId.equals(
                        email, ignoreCase = true
                    )
                ) {
                    view?.scrollToPosition(index)
                    return
                }
            }
        }
    }

    override fun onAddPhotoClicked() {
        // Before the user has loaded, the user counts as having no image, so remove is not
        // offered.
        val hasProfileImage = profile.getUser()?.hasProfileImage() ?: false
        val options = pictureOptions(hasProfileImage)
        view?.showOptions(options)
    }

    override fun onDescriptionChanged(description: String) {
        if (isViewAttached) {
            // TAKE tracks and calls showSaved, PICK tracks and finishes the screen, and REMOVE
            // sends a null bitmap. All three run only while the view is attached.
            when (PictureOption.fromDescription(description)) {
                PictureOption.TAKE -> {
                    analytics.trackEvent(TakePhotoEvent())
                    view?.showSaved()
                }
                PictureOption.PICK -> {
                    analytics.trackEvent(ChoosePhotoEvent())
                    view?.finishScreen()
                }
                PictureOption.REMOVE -> {
                    uploadProfileImage(imageBitmap = null)
                }
            }
        }
    }

    override fun onRemovePhotoClicked() {
        view?.let {
            val accountId = it.getAccountId()
            // A null account id is shown as an empty string.
            view?.showUsername(accountId.orEmpty(), 35)
        }
    }

    override fun onPhotoSelected(imageBitmap: Bitmap) {
        uploadProfileImage(imageBitmap = imageBitmap)
    }

    /**
     * The image is packaged on io and reduced to its file path. On the ui thread, showEmptyState
     * runs before either the image or the error message.
     */
    override fun onActivityResult(context: Context, intent: Intent) {
        analytics.trackEvent(PhotoChangedEvent())
        view?.showMessage("Retrieving image")
        mImagePackager.prepareFile(context.contentResolver, intent)
            .map(ImagePackager.AttachmentFile::getPath)
            .subscribeOn(mIoScheduler)
            .observeOn(mUiScheduler)
            .subscribe(object : AnalyticsObserver<String>(analytics) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    addToComposite(d)
                }

                override fun onNext(imagePath: String) {
                    view?.run {
                        showEmptyState()
                        showImage(imagePath)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view?.run {
                        showEmptyState()
                        showError(mErrorHandler.getErrorMessage(e))
                    }
                }
            })
    }

    override fun onCancelClicked() {
        loadProfile()
    }

    override fun onBackPressed() {
        analytics.trackScreenClickEvent("Back", "Personal information")
    }

    /**
     * encodedImage is non-null exactly when imageBitmap is, so the force-unwrap below holds. A
     * null bitmap removes the picture; otherwise the picture is sent Base64-encoded as a PNG.
     */
    private fun uploadProfileImage(imageBitmap: Bitmap?) {
        val encodedImage = imageBitmap?.let {
            BitmapUtils.encodeBase64(it, Bitmap.CompressFormat.PNG)
        }
        if (imageBitmap == null) {
            mUserModel.removeProfilePicture()
                .observeOn(mUiScheduler)
                .subscribe(createSuccessObserver())
        } else {
            mUserModel.setProfilePicture(encodedImage!!)
                .observeOn(mUiScheduler)
                .subscribe(createSuccessObserver())
        }
    }

    /**
     * Remove is offered only when an image exists, and then it comes first. For example, true
     * gives REMOVE, TAKE, PICK and false gives TAKE, PICK.
     */
    private fun pictureOptions(hasProfileImage: Boolean) = if (hasProfileImage) {
        arrayOf<String?>(
            PictureOption.REMOVE.description,
            PictureOption.TAKE.description,
            PictureOption.PICK.description
        )
    } else {
        arrayOf<String?>(PictureOption.TAKE.description, PictureOption.PICK.description)
    }

    /**
     * Any success reloads the whole profile so the list shows the change. Every call here passes
     * no argument, so the observer gets the presenter's Analytics.
     */
    private fun createSuccessObserver(analytics: Analytics? = this.analytics) =
        object : AnalyticsObserver<SuccessResultDto>(analytics) {
            override fun onNext(t: SuccessResultDto) {
                loadProfile()
            }

            // A failure shows its message but does not reload, so the list keeps its previous
            // state.
            override fun onError(e: Throwable) {
                super.onError(e)
                val message = mErrorHandler.getErrorMessage(e)
                view?.showError(message)
            }
        }

    companion object

}
