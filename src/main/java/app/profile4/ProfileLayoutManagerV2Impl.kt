package app.profile4

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import app.accounts.FacilityAccountGrouper
import app.accounts.buildAccountLabel
import app.accounts.isPendingAccount
import app.accounts.resolveEmail
import app.address2.AddressFormatter
import app.livechat.helpoptions.DorveNoHelpChecker
import app.menu2.ColorRes
import app.menu2.IconRes
import app.menu2.ProfileHeader
import app.menu2.ProfileHeaderUiState
import app.profilesorting.ItemCache
import mapper.DashboardItemsMapper
import app.ui.theme.MqTheme
import accountutil.toProductComboType
import accounts2.findById
import accounts2.findByAccountNumber
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ComposeItem
import au.com.valrevan.recyclerview.item.DividerItem
import au.com.valrevan.recyclerview.item.ErrorFullWidthItem
import au.com.valrevan.recyclerview.item.LoadingItem
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.accounts.model.getAnalyticsProductType
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.profile.model.Profile
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserHelper
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.repository.user.model.getFriendlyName
import au.com.valrevan.user.profile.view.item.HomePhoneNumberItem
import au.com.valrevan.user.profile.view.item.MobilePhoneNumberItem
import au.com.valrevan.user.profile.view.item.PrimaryEmailAddressItem
import au.com.valrevan.user.profile.view.item.ProfileAccountEditItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityAccountItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityContactDetailsItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityEditItem
import au.com.valrevan.user.profile.view.item.ProfileHeaderItem
import au.com.valrevan.user.profile.view.item.ProfileKeyValueItem
import au.com.valrevan.user.profile.view.item.ResidentialAddressItem
import au.com.valrevan.user.profile.view.item.WorkPhoneNumberItem

/**
 * Holds only configuration fixed at construction and one comparator cache, so the same instance
 * can build lists for successive Profile emissions. profileAccountIdToEdit and
 * profileFacilityIdToEdit are read by every helper that decides clickability or which item is
 * marked for editing.
 */
class ProfileLayoutManagerV2Impl(
    private val mFeatureEnabledNewProfileEdit: Boolean,
    private val mLoginMechanism: String,
    private val profileAccountIdToEdit: String?,
    private val profileFacilityIdToEdit: String?,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val liveChatEligibilityHelper: DorveNoHelpChecker,
) : ProfileItemsProvider {

    companion object

    /**
     * Passed to sortedWith, so it acts as the Comparator that orders facility/account groups; the
     * same instance is reused for every buildItems call.
     */
    private val itemCache = ItemCache()

    /**
     * Each mapping call runs buildItems afresh and returns a new list, so no item instances are
     * shared between emissions.
     */
    override fun getProfileItems(): DashboardItemsMapper<Profile, ArrayList<BaseItem<*, *>>> =
        DashboardItemsMapper { profile ->
            buildItems(profile)
        }

    /**
     * Returns an empty list when the profile has no User, not even a loading row, because every
     * section is built inside the user check. Items are appended in display order, so the order of
     * the helper calls below is the order on screen.
     */
    fun buildItems(profile: Profile): ArrayList<BaseItem<*, *>> {
        val itemList = ArrayList<BaseItem<*, *>>()
        val userProfile = profile.getUserProfile()
        val user = profile.getUser()
        val accounts = profile.getAccountList()
        val facilities = profile.getFacilityList()
        val error = profile.getErrorMessage()

        // Read once per build and passed down, so every edit-capable item in this list sees the
        // same flag value.
        val isEditUserProfileEnabled = mFeatureEnabledNewProfileEdit
        // List-level live chat check over all accounts; facility and account items AND this with
        // their own narrower checks, so a false here turns live chat off everywhere in the list.
        val isLivechatSupported = liveChatEligibilityHelper.hasAccounts(accounts?.accountList)

        // Adds user profile item
        if (user != null) {
            // add user profile header
            if (mBankingMacUserAccountEnvironment.businessChannel == UserBusinessChannel.BB) {
                // Business-channel users get only the header and the personal-details section; no
                // account contact section is built in this branch.
                val profileHeader = ProfileHeaderUiState(
                    profileName = UserHelper.getShortDisplayName(user),
                    profileImage = user.getProfileImage(),
                    profileIcon = ColorRes.businessHeaderBackground,
                    businessChannelTextId = IconRes.businessHeaderIcon,
                    showDivider = false,
                    showEditButton = true,
                )

                // Header item
                itemList.add(UserProfileHeaderItem(profileHeader))

                // personal detail items
                addPersonalDetailItems(itemList = itemList, user = user, error = error)
            } else {
                // add user profile header
                val profileHeader = ProfileHeaderUiState(
                    profileName = UserHelper.getShortDisplayName(user),
                    profileImage = user.getProfileImage(),
                    profileIcon = ColorRes.defaultHeaderBackground,
                    businessChannelTextId = IconRes.defaultHeaderIcon,
                    showDivider = false,
                    showEditButton = true,
                )

                // Header item
                itemList.add(UserProfileHeaderItem(profileHeader))

                // personal detail items
                addProfileDetailItems(
                    itemList = itemList,
                    userProfile = userProfile,
                    user = user,
                    error = error,
                    isEditUserProfileEnabled = isEditUserProfileEnabled,
                    isLivechatSupported = isLivechatSupported,
                )

                // orEmpty keeps the grouping call valid while userProfile is still null;
                // addAddressItems then shows loading or error instead of the (empty) groups.
                val accountDetailsList = userProfile?.accountDetailsList.orEmpty()
                // sortedWith returns a new sorted list, so the grouper's own result is left in its
                // original order.
                val addressEntities: Iterable<FacilityToAccountList> = FacilityAccountGrouper.groupAccountsByFacility(
                    accountDetailsList,
                    facilities,
                ).sortedWith(itemCache)

                // Called after the profile details so the account contact section always follows
                // the personal section.
                addAddressItems(
                    itemList = itemList,
                    userProfile = userProfile,
                    error = error,
                    accounts = accounts,
                    facilities = facilities,
                    isEditUserProfileEnabled = isEditUserProfileEnabled,
                    addressEntities = addressEntities,
                    isLivechatSupported = isLivechatSupported,
                    liveChatEligibilityHelper = liveChatEligibilityHelper,
                )
            }
        }

        return itemList
    }

    /**
     * Always emits the section header first, then exactly one of: a loading row, an error row, or
     * the grouped entries. The loading and error rows share the header text as their tag.
     */
    private fun addAddressItems(
        itemList: ArrayList<BaseItem<*, *>>,
        userProfile: UserProfile?,
        error: String?,
        accounts: AccountList?,
        facilities: FacilityList?,
        isEditUserProfileEnabled: Boolean,
        addressEntities: Iterable<FacilityToAccountList>,
        isLivechatSupported: Boolean,
        liveChatEligibilityHelper: DorveNoHelpChecker,
    ) {
        // Add header
        itemList.add(ProfileHeaderItem("My account contact details"))

        when {
            // Loading only while neither data nor an error has arrived.
            userProfile == null && error == null -> {
                // display loading
                itemList.add(LoadingItem(tag = "My account contact details"))
            }

            // An error wins over data here, unlike the details section: with both userProfile and
            // error set, details render but this section shows the error row.
            error != null -> {
                itemList.add(
                    ErrorFullWidthItem(
                        tag = "My account contact details",
                        message = "Oops, something went wrong. We are unable to retrieve your account mailing addresses. Tap to try again!",
                    ),
                )
            }

            else -> {
                // display addresses details
                addressEntities.forEachIndexed { index, addressEntity ->
                    val accountEmail = addressEntity.resolveEmail(userProfile)
                    // A facility group with no facility or an empty accountId produces no items
                    // and no divider at all.
                    if (addressEntity.isFacility) {
                        val addressFacility = addressEntity.facility
                        if (addressFacility != null && addressFacility.accountId.isNotEmpty()) {
                            val addressAccountId = addressFacility.accountId
                            // The facility record is matched by id against the facility's
                            // accountId; a miss leaves facility null, and the edit item is still
                            // built.
                            val facility = facilities?.facilityList?.find { it.id == addressAccountId }
                            // Adds the facility's edit item, its account rows and its
                            // contact-details item as one block.
                            itemList.addAll(
                                createFacilityItems(
                                    addressEntity = addressEntity,
                                    facility = facility,
                                    accounts = accounts,
                                    email = accountEmail,
                                    canEditAddressesOrEmail = isEditUserProfileEnabled,
                                    isLivechatSupported = isLivechatSupported,
                                    liveChatEligibilityHelper = liveChatEligibilityHelper,
                                ),
                            )
                            // Add divider to separate this from the next section
                            if (index < addressEntities.count() - 1) {
                                // A divider follows every group except the last index; for three
                                // groups, dividers follow indices 0 and 1 only.
                                itemList.add(
                                    DividerItem(
                                        "facility-id_$addressAccountId",
                                        R.dimen.profile_divider_margin,
                                        R.dimen.profile_divider_margin,
                                    ),
                                )
                            }
                        }
                    } else {
                        // A plain account group shows only its first account; any further accounts
                        // in the group are not rendered.
                        val accountDetails = addressEntity.accounts.firstOrNull()
                        if (accountDetails != null) {
                            val addressAccountId = accountDetails.accountId
                            val accountItem = createAccountEditItem(
                                accountDetails = accountDetails,
                                accounts = accounts,
                                email = accountEmail,
                                canEditAccountAddressOrEmail = isEditUserProfileEnabled,
                                isLivechatSupported = isLivechatSupported,
                                liveChatEligibilityHelper = liveChatEligibilityHelper,
                            )
                            // One edit item per plain account, and then the same last-index
                            // divider rule as facilities, tagged with an account-id prefix so tags
                            // differ from facility dividers.
                            itemList.add(accountItem)
                            // Add divider to separate this from the next section
                            if (index < addressEntities.count() - 1) {
                                itemList.add(
                                    DividerItem(
                                        "account-id_$addressAccountId",
                                        R.dimen.profile_divider_margin,
                                        R.dimen.profile_divider_margin,
                                    ),
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the business-channel details: header, full name and divider first, then one state row
     * chosen below. A null user leaves the full name value null.
     */
    private fun addPersonalDetailItems(
        itemList: ArrayList<BaseItem<*, *>>,
        user: User?,
        error: String?,
    ) {
        // Add header
        itemList.add(ProfileHeaderItem("My details"))

        // Full name
        val profileFullName = if (user != null) UserHelper.getFullName(user) else null
        val fullNameItem = ProfileKeyValueItem(
            mTitle = "Full name",
            mValue = profileFullName,
        )
        itemList.add(fullNameItem)
        itemList.add(DividerItem("Full name", R.dimen.profile_divider_margin, R.dimen.profile_divider_margin))

        when {
            // Loading only when both user and error are absent; with a null user and an error, the
            // else branch shows the error row.
            user == null && error == null -> {
                // display loading
                itemList.add(LoadingItem(tag = "My details"))
            }

            user != null -> {
                val mobilePhoneNumber = user.mobile
                if (mobilePhoneNumber != null) {
                    // Shown read-only whatever the edit flag: no icon, not clickable, not
                    // editable. No divider follows it, since it ends the section.
                    val mobilePhoneNumberItem = MobilePhoneNumberItem(
                        title = "Mobile phone number",
                        value = mobilePhoneNumber,
                    ).apply {
                        this.isShowIcon = false
                        this.isClickable = false
                        this.isEditable = false
                    }
                    // mobile phone number item
                    itemList.add(mobilePhoneNumberItem)
                }
            }

            else -> {
                itemList.add(
                    ErrorFullWidthItem(
                        tag = "My details",
                        message = "Oops, something went wrong. We are unable to retrieve your details. Tap to try again!",
                    ),
                )
            }
        }
    }

    /**
     * Builds the non-business details. Unlike addPersonalDetailItems, the state is chosen by
     * userProfile, not user, and a present userProfile is shown even when an error is also set.
     * Rows appear in a fixed order: home address, email, mobile (if any), home phone, work phone.
     */
    private fun addProfileDetailItems(
        itemList: ArrayList<BaseItem<*, *>>,
        userProfile: UserProfile?,
        user: User?,
        error: String?,
        isEditUserProfileEnabled: Boolean,
        isLivechatSupported: Boolean,
    ) {
        // Add header
        itemList.add(ProfileHeaderItem("My details"))

        // Full name
        val profileFullName = if (user != null) UserHelper.getFullName(user) else null
        val fullNameItem = ProfileKeyValueItem(
            mTitle = "Full name",
            mValue = profileFullName,
        )
        itemList.add(fullNameItem)
        itemList.add(DividerItem("Full name", R.dimen.profile_divider_margin, R.dimen.profile_divider_margin))

        when {
            // Loading only when there is neither a userProfile nor an error.
            userProfile == null && error == null -> {
                // display loading
                itemList.add(LoadingItem(tag = "My details"))
            }

            userProfile != null -> {
                // Home Address
                val homeAddressItem = ResidentialAddressItem(
                    title = "Home address",
                    address = userProfile.residentialAddress,
                    isLiveChatSupported = isLivechatSupported,
                ).apply {
                    // With the flag on, editability comes from the address's own isCanEdit, and
                    // defaults to true when the address or that value is null. With the flag off
                    // it is always false.
                    isEditable = if (isEditUserProfileEnabled) {
                        userProfile.residentialAddress?.isCanEdit ?: true
                    } else {
                        false
                    }

                    // Items are locked while an account or facility is being edited
                    if (!profileAccountIdToEdit.isNullOrBlank() || !profileFacilityIdToEdit.isNullOrBlank()) {
                        this.isClickable = false
                        this.isEditable = false
                    }

                    // The icon shows even when the row is locked.
                    this.isShowIcon = true
                }
                itemList.add(homeAddressItem)
                itemList.add(DividerItem("Home address", R.dimen.profile_divider_margin, R.dimen.profile_divider_margin))

                // Email
                val emailItem = PrimaryEmailAddressItem(
                    title = "Primary email address",
                    value = userProfile.email ?: "Not on record",
                ).apply {
                    // Set before the lock check below, so an active account or facility edit
                    // overrides the feature flag.
                    isEditable = isEditUserProfileEnabled
                    this.isShowIcon = true
                    if (!profileAccountIdToEdit.isNullOrBlank() || !profileFacilityIdToEdit.isNullOrBlank()) {
                        this.isClickable = false
                        this.isEditable = false
                    }
                }
                itemList.add(emailItem)
                itemList.add(
                    DividerItem("Primary email address", R.dimen.profile_divider_margin, R.dimen.profile_divider_margin),
                )

                // Mobile Phone Number
                val mobilePhoneNumber = userProfile.mobilePhone
                // The mobile row and its divider are left out entirely when there is no number,
                // unlike the home and work phones, which fall back to "Not on record".
                if (mobilePhoneNumber != null) {
                    val mobilePhoneNumberItem = MobilePhoneNumberItem(
                        title = "Mobile phone number",
                        value = mobilePhoneNumber,
                    ).apply {
                        // isEditable is not set here, so outside the lock it keeps the item's own
                        // default rather than following the edit flag.
                        this.isShowIcon = true
                        if (!profileAccountIdToEdit.isNullOrBlank() || !profileFacilityIdToEdit.isNullOrBlank()) {
                            this.isClickable = false
                            this.isEditable = false
                        }
                    }
                    itemList.add(mobilePhoneNumberItem)
                    itemList.add(
                        DividerItem("Mobile phone number", R.dimen.profile_divider_margin, R.dimen.profile_divider_margin),
                    )
                }

                // Home Phone Number
                val homePhoneNumberItem = HomePhoneNumberItem(
                    title = "Home phone number",
                    value = userProfile.homePhone ?: "Not on record",
                ).apply {
                    // Same pattern as email: the flag sets editability, then the lock overrides
                    // it.
                    isShowIcon = true
                    isEditable = isEditUserProfileEnabled
                    if (!profileAccountIdToEdit.isNullOrBlank() || !profileFacilityIdToEdit.isNullOrBlank()) {
                        isClickable = false
                        isEditable = false
                    }
                }
                itemList.add(homePhoneNumberItem)
                itemList.add(
                    DividerItem("Home phone number", R.dimen.profile_divider_margin, R.dimen.profile_divider_margin),
                )

                // Work Phone Number
                val workPhoneNumberItem = WorkPhoneNumberItem(
                    title = "Work phone number",
                    value = userProfile.workPhone ?: "Not on record",
                ).apply {
                    // Last row of the section, so no divider is added after it.
                    isEditable = isEditUserProfileEnabled
                    if (!profileAccountIdToEdit.isNullOrBlank() || !profileFacilityIdToEdit.isNullOrBlank()) {
                        isClickable = false
                        isEditable = false
                    }
                    isShowIcon = true
                }
                itemList.add(workPhoneNumberItem)
            }

            else -> {
                itemList.add(
                    ErrorFullWidthItem(
                        tag = "My details",
                        message = "Oops, something went wrong. We are unable to retrieve your details. Tap to try again!",
                    ),
                )
            }
        }
    }

    /**
     * Finds the channel account by account id first, then by account number, and uses that match
     * for the friendly name. The caller decides the bottom divider from the row's position.
     */
    private fun createFacilityAccountItem(
        accountDetails: AccountDetails,
        accounts: AccountList?,
        showBottomDivider: Boolean,
    ): BaseItem<*, *> {
        val accountId = accountDetails.accountId
        val channelAccount = accounts.findById(accountId)
        val productFriendlyName = accountDetails.getFriendlyName(
            channelAccount ?: accounts.findByAccountNumber(accountDetails.accountNumber),
        )
        val accountLabel = accountDetails.buildAccountLabel()
        return ProfileFacilityAccountItem(
            mId = accountId,
            mAccountName = productFriendlyName,
            mBsbAccountNumber = accountLabel,
            mShowBottomDivider = showBottomDivider,
        )
    }

    /**
     * Summarises the facility's address on one line and adds a "Pending update" warning for
     * pending accounts. The edit control is always shown, and whether it is active follows
     * canEditAddresses.
     */
    private fun createContactDetailsItem(
        accountDetails: AccountDetails,
        email: String?,
        canEditAddresses: Boolean,
    ): BaseItem<*, *> {
        val accountId = accountDetails.accountId
        val addressString = AddressFormatter.formatAddressSingleLine(accountDetails.address)
        val infoMessage = if (accountDetails.isPendingAccount()) {
            "Pending update"
        } else {
            null
        }
        return ProfileFacilityContactDetailsItem(
            mId = accountId,
            mWarningMessage = infoMessage,
            mFullAddress = addressString,
            email = email,
        ).apply {
            mEditable = canEditAddresses
            mShowEdit = true
        }
    }

    /**
     * Produces the facility block in order: edit item, one row per account, then the
     * contact-details item. Returns an empty list when the group has no facility.
     */
    private fun createFacilityItems(
        addressEntity: FacilityToAccountList,
        facility: Facility?,
        accounts: AccountList?,
        email: String?,
        canEditAddressesOrEmail: Boolean,
        isLivechatSupported: Boolean,
        liveChatEligibilityHelper: DorveNoHelpChecker,
    ): Iterable<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        val accountDetailsList = addressEntity.accounts
        val totalAccounts = accountDetailsList.count()
        val addressFacility = addressEntity.facility

        if (addressFacility != null) {
            // With no accounts the facility's own details decide eligibility; otherwise one
            // eligible account is enough. For accounts [a, b] with only b eligible, the result is
            // true.
            val conditionEligibility = when {
                accountDetailsList.none() -> liveChatEligibilityHelper.hasDorveNoHelp(addressFacility, accounts)
                else -> accountDetailsList.any { liveChatEligibilityHelper.hasDorveNoHelp(it, accounts) }
            }

            items.add(
                createFacilityEditItem(
                    accountDetails = addressFacility,
                    facility = facility,
                    accounts = accounts,
                    canEdit = canEditAddressesOrEmail,
                    addressEntity = addressEntity,
                    isLivechatSupported = isLivechatSupported && conditionEligibility,
                    liveChatEligibilityHelper = liveChatEligibilityHelper,
                    email = email,
                ),
            )
            // Only the last account row drops its bottom divider; with three accounts, indices 0
            // and 1 show it and index 2 does not.
            val accountDetailsItem = accountDetailsList.mapIndexed { index, accountDetails ->
                val showBottomDivider = index != (totalAccounts - 1)
                createFacilityAccountItem(
                    accountDetails = accountDetails,
                    accounts = accounts,
                    showBottomDivider = showBottomDivider,
                )
            }
            items.addAll(accountDetailsItem)
            items.add(
                createContactDetailsItem(
                    accountDetails = addressFacility,
                    email = email,
                    canEditAddresses = canEditAddressesOrEmail,
                ),
            )
        }

        return items
    }

    /**
     * Builds the facility header item with its name, label, address, live chat data and edit
     * state. The channel account, which also gives the analytics product type, is resolved in two
     * steps below.
     */
    private fun createFacilityEditItem(
        accountDetails: AccountDetails,
        facility: Facility?,
        accounts: AccountList?,
        canEdit: Boolean,
        addressEntity: FacilityToAccountList,
        isLivechatSupported: Boolean,
        liveChatEligibilityHelper: DorveNoHelpChecker,
        email: String?,
    ): BaseItem<*, *> {
        val accountId = accountDetails.accountId

        // First choice: the account whose id matches the facility's channelAccountId and that also
        // has a help option.
        var channelAccount = accounts?.accountList?.firstOrNull {
            it.id == accountDetails.channelAccountId &&
                liveChatEligibilityHelper.hasHelpOption(it)
        }

        // The friendly name uses only this first match, taken before the fallback below, so a
        // fallback account never changes the displayed name.
        val productFriendlyName = accountDetails.getFriendlyName(channelAccount)

        // Runs only when the first match fails; if no facility account is eligible either, the
        // lookup gets a null id.
        if (channelAccount == null) {
            // Fall back to the first account of the facility that is eligible for live chat
            val eligibleAccountDetails = addressEntity.accounts.firstOrNull {
                liveChatEligibilityHelper.hasDorveNoHelp(it, accounts)
            }
            channelAccount = accounts?.findById(eligibleAccountDetails?.channelAccountId)
        }

        val accountLabel = accountDetails.buildAccountLabel()
        // && binds tighter than ||, so this reads: no blank-free account id is being edited, and
        // either no facility is being edited or (the facility id equals this accountId and
        // editing is enabled). When profileFacilityIdToEdit is null the edit action shows even if
        // canEdit is false.
        val shouldShowEdit = profileAccountIdToEdit.isNullOrBlank() &&
            (profileFacilityIdToEdit == null || profileFacilityIdToEdit == accountId && canEdit)
        // For example, with no account being edited, profileFacilityIdToEdit "F1", this accountId
        // "F1" and canEdit true, toBeEdited is true; with accountId "F2" it is false.
        return ProfileFacilityEditItem(
            mId = accountId,
            mAccountName = productFriendlyName,
            mBsbAccountNumber = accountLabel,
            source = accountDetails.source,
            address = accountDetails.address,
            canEdit = canEdit,
            toBeEdited = shouldShowEdit,
            productCode = channelAccount?.getAnalyticsProductType(),
            addressEntity = addressEntity,
            isLivechatSupported = isLivechatSupported,
            account = channelAccount,
            facility = facility,
            accountDetails = accountDetails,
            email = email,
        )
    }

    /**
     * Builds one plain account's edit item. The channel account is looked up by account id, then
     * by account number, and supplies the name, product combo type and account type. Two address
     * strings are kept: a single-line one for display and one with the postcode for accessibility.
     */
    private fun createAccountEditItem(
        accountDetails: AccountDetails,
        accounts: AccountList?,
        email: String?,
        canEditAccountAddressOrEmail: Boolean,
        isLivechatSupported: Boolean,
        liveChatEligibilityHelper: DorveNoHelpChecker,
    ): ProfileAccountEditItem {
        val accountId = accountDetails.accountId
        // Falls back to the account number when the id gives no match; both lookups take a
        // nullable list.
        val channelAccount = accounts.findById(accountId)
            ?: accounts.findByAccountNumber(accountDetails.accountNumber)
        val productFriendlyName = accountDetails.getFriendlyName(channelAccount)
        val accountProductType = channelAccount?.toProductComboType()
        val accountLabel = accountDetails.buildAccountLabel()
        val address = AddressFormatter.formatAddressSingleLine(accountDetails.address)
        val infoMessage = if (accountDetails.isPendingAccount()) {
            "Pending update"
        } else {
            null
        }

        // Live chat on this item also needs a help option on the account found by
        // channelAccountId, which can differ from the account matched by accountId above.
        return ProfileAccountEditItem(
            id = accountId,
            accountName = productFriendlyName,
            productComboType = accountProductType,
            bsbAccountNumber = accountLabel,
            warningMessage = infoMessage,
            fullAddress = address,
            source = accountDetails.source,
            address = accountDetails.address,
            email = email,
            accountType = channelAccount?.accountTypeEnum,
            canEdit = canEditAccountAddressOrEmail,
            toBeEdited = if (profileAccountIdToEdit != null) {
                // Whenever an account id to edit is set, even a blank one, only the matching
                // account is marked, and only if editing is allowed.
                profileAccountIdToEdit == accountId && canEditAccountAddressOrEmail
            } else {
                // With no account id to edit, every account is marked as long as no facility edit
                // is in progress, even if canEdit is false.
                profileFacilityIdToEdit.isNullOrBlank()
            },
            isLivechatSupported = isLivechatSupported &&
                liveChatEligibilityHelper.hasHelpOption(accounts.findById(accountDetails.channelAccountId)),
            account = channelAccount,
            accountDetails = accountDetails,
            accountAddressAccessibility = AddressFormatter.formatAddressWithPostcode(accountDetails.address),
        )
    }

    /**
     * Compose-based header item that renders ProfileHeader from the item's ProfileHeaderUiState,
     * with medium vertical padding from the theme.
     */
    private class UserProfileHeaderItem(
        userProfileHeaderUiState: ProfileHeaderUiState,
    ) : ComposeItem<ProfileHeaderUiState>(userProfileHeaderUiState) {

        override fun onBindViewHolder(holder: ComposeViewHolder, itemAdapterListener: ItemAdapterListener) {
            // The header content is set each time the holder is bound, so a rebind picks up the
            // state held by this item.
            holder.setMqContent {
                ProfileHeader(
                    state = item,
                    editClick = {},
                    profileClick = {},
                    modifier = Modifier.padding(vertical = MqTheme.space.medium),
                )
            }
        }
    }
}
