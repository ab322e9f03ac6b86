/*
 * Turns one Profile snapshot into the flat, ordered list of rows for the profile screen: headers,
 * key/value rows, address, email and phone rows, dividers, and loading or error placeholders.
 * getProfileItems wraps buildItems in a DashboardItemsMapper, and buildItems fills one fresh list
 * in two passes: the personal details section first, then the account contact section. The contact
 * section groups the user's account details by facility, sorts the groups with a comparator field
 * shared by every build, and emits either a facility block or a single account row per group. The
 * two edit-target ids given at construction decide which account or facility row is marked to be
 * edited. When either id is non-blank, the personal detail rows are locked.
 */
package app.profile4

import accounts2.findByAccountNumber
import accounts2.findById
import app.accounts.FacilityAccountGrouper
import app.accounts.buildAccountLabel
import app.accounts.isPendingAccount
import app.accounts.resolveEmail
import accountutil.toProductComboType
import app.address2.AddressFormatter
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.DividerItem
import au.com.valrevan.recyclerview.item.ErrorFullWidthItem
import au.com.valrevan.recyclerview.item.LoadingItem
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.accounts.model.getAnalyticsProductType
import au.com.valrevan.repository.profile.model.Profile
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
import au.com.valrevan.user.profile.view.item.ProfileMacIdItem
import au.com.valrevan.user.profile.view.item.ResidentialAddressItem
import au.com.valrevan.user.profile.view.item.WorkPhoneNumberItem
import cache.ItemCache
import divider.DividerDefaults
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import app.livechat.helpoptions.DorveNoHelpChecker
import mapper.DashboardItemsMapper
import app.util3.DateUtils

/**
 * Every constructor value is fixed for the builder's lifetime, so each build of the same builder
 * applies the same feature flag, login label and edit targets.
 */
class ProfileItemBuilder(
    private val mFeatureEnabledNewProfileEdit: Boolean,
    private val mLoginMechanism: String,
    private val profileAccountIdToEdit: String?,
    private val profileFacilityIdToEdit: String?,
    private val liveChatEligibilityHelper: DorveNoHelpChecker
) : ProfileItemsProvider {

    companion object

    /**
     * Passed to sortedWith, so it serves as the Comparator for the grouped facility/account
     * entries; one instance is reused by every buildItems call on this builder.
     */
    private val itemCache = ItemCache()

    /**
     * Each call returns a new mapper, but every mapper delegates to buildItems on this same
     * builder and so shares its edit targets and itemCache.
     */
    override fun getProfileItems(): DashboardItemsMapper<Profile, ArrayList<BaseItem<*, *>>> {
        return DashboardItemsMapper { profile -> buildItems(profile) }
    }

    /**
     * Any field of the profile may be null; the sections below choose loading, error or content
     * rows from which of userProfile and errorMessage are present.
     */
    fun buildItems(profile: Profile): ArrayList<BaseItem<*, *>> {
        val itemList = java.util.ArrayList<BaseItem<*, *>>()
        val userProfile: UserProfile? = profile.getUserProfile()
        val user: User? = profile.getUser()
        val accountList: AccountList? = profile.getAccountList()
        val facilityList: FacilityList? = profile.getFacilityList()
        val errorMessage: String? = profile.getErrorMessage()
        val isEditProfileEnabled = mFeatureEnabledNewProfileEdit
        // Computed once per build from the account list, or from null when that list is missing.
        // The home address row uses it directly, and it caps the chat flag of every account and
        // facility row.
        val isLivechatSupported =
            liveChatEligibilityHelper.hasAccounts(accountList?.accountList)
        addPersonalDetailItems(
            itemList,
            userProfile,
            user,
            errorMessage,
            isEditProfileEnabled,
            isLivechatSupported
        )
        // A missing userProfile yields an empty list; the contact section then shows a loading or
        // error row and never reads the grouped entries.
        val accounts = userProfile?.accountDetailsList ?: emptyList()
        // sortedWith returns a new sorted list. The grouping and sorting run even when the contact
        // section will show only a placeholder.
        val addressListEntities = FacilityAccountGrouper.groupAccountsByFacility(accounts, facilityList).sortedWith(
            itemCache
        )
        addAccountContactItems(
            itemList,
            userProfile,
            errorMessage,
            accountList,
            facilityList,
            isEditProfileEnabled,
            addressListEntities,
            isLivechatSupported,
            liveChatEligibilityHelper
        )
        return itemList
    }

    /**
     * Emits the header, an optional login-identity row, the full name row, then exactly one of
     * three things: a loading row, the profile rows, or an error row. A present userProfile wins
     * over an error message here, unlike the contact section.
     */
    private fun addPersonalDetailItems(
        itemList: ArrayList<BaseItem<*, *>>,
        userProfile: UserProfile?,
        user: User?,
        errorMessage: String?,
        isEditUserProfileEnabled: Boolean,
        isLivechatSupported: Boolean
    ) {
        // Holds the mobile, home and work rows in turn, so those item types must all be
        // ProfileKeyValueItem subtypes.
        var loginItem: ProfileKeyValueItem? = null
        itemList.add(ProfileHeaderItem("My details"))
        val mac = user?.mac
        val username = user?.username

        // Either value alone is enough to show the row. For example, mac null with username "abc"
        // still shows it, with text2 null.
        if (!mac.isNullOrBlank() || !username.isNullOrBlank()) {
            val item = ProfileMacIdItem(
                ProfileMacIdItem.Content(
                    text1 = mLoginMechanism,
                    text2 = mac,
                    text3 = username,
                    isIconVisible = true
                )
            )
            itemList.add(
                item
            )
            // Divider ids reuse the row label, so each divider in this section has a distinct id.
            itemList.add(
                DividerItem("Northwind ID", DividerDefaults.INSET, DividerDefaults.INSET)
            )
        }

        // The name row is added before the loading check, so it appears even while the profile is
        // loading. Its value is null when there is no user.
        itemList.add(
            ProfileKeyValueItem(
                mTitle = "Full name",
                mValue = user?.let { UserHelper.getFullName(it) }
            )
        )
        itemList.add(
            DividerItem("Full name", DividerDefaults.INSET, DividerDefaults.INSET)
        )
        // Loading ends the section early. No profile rows and no error row follow.
        if (userProfile == null && errorMessage == null) {
            itemList.add(LoadingItem("My details"))
            return
        }
        if (userProfile != null) {
            val homeAddressItem = ResidentialAddressItem(
                title = "Home address",
                address = userProfile.residentialAddress,
                isLiveChatSupported = isLivechatSupported
            )
            // A missing address counts as editable. For example, flag on and residentialAddress
            // null gives true, while flag on and isCanEdit false gives false.
            homeAddressItem.isEditable = (isEditUserProfileEnabled &&
                    (userProfile.residentialAddress?.isCanEdit ?: true))

            // Any non-blank edit target overrides the line above and locks the row against both
            // clicks and edits. The same override is repeated for every personal row below.
            if (isEditableFacilityOrAccount) {
                homeAddressItem.isClickable = false
                homeAddressItem.isEditable = false
            }
            homeAddressItem.isShowIcon = true
            itemList.add(homeAddressItem)
            itemList.add(
                DividerItem("Home address", DividerDefaults.INSET, DividerDefaults.INSET)
            )

            // Unlike mobile, a missing email still produces a row, with fallback text.
            val emailItem = PrimaryEmailAddressItem(
                title = "Primary email address",
                value = userProfile.email ?: "Not on record"
            )
            emailItem.isEditable = isEditUserProfileEnabled
            emailItem.isShowIcon = true

            if (isEditableFacilityOrAccount) {
                emailItem.isClickable = false
                emailItem.isEditable = false
            }
            itemList.add(emailItem)
            itemList.add(
                DividerItem("Primary email address", DividerDefaults.INSET, DividerDefaults.INSET)
            )

            // The mobile row and its divider are left out entirely when there is no number. Home
            // and work rows always appear, with "Not on record" when empty. This block never sets
            // the mobile row's isEditable.
            val mobile = userProfile.mobilePhone
            if (mobile != null) {
                loginItem = MobilePhoneNumberItem(
                    "Mobile phone number",
                    mobile
                ).apply {
                    isShowIcon = true
                    if (isEditableFacilityOrAccount) {
                        isClickable = false
                        isEditable = false
                    }
                }
                itemList.add(loginItem)
                itemList.add(
                    DividerItem("Mobile phone number", DividerDefaults.INSET, DividerDefaults.INSET)
                )
            }
            loginItem = HomePhoneNumberItem(
                "Home phone number",
                userProfile.homePhone ?: "Not on record"
            )

            loginItem.isShowIcon = true
            loginItem.isEditable = isEditUserProfileEnabled

            if (isEditableFacilityOrAccount) {
                loginItem.isClickable = false
                loginItem.isEditable = false
            }
            itemList.add(loginItem)
            itemList.add(
                DividerItem("Home phone number", DividerDefaults.INSET, DividerDefaults.INSET)
            )
            // Here isShowIcon is set after the lock check; the order does not matter because the
            // lock touches only clickable and editable.
            loginItem = WorkPhoneNumberItem(
                "Work phone number",
                userProfile.workPhone ?: "Not on record"
            )
            loginItem.isEditable = isEditUserProfileEnabled
            if (isEditableFacilityOrAccount) {
                loginItem.isClickable = false
                loginItem.isEditable = false
            }
            loginItem.isShowIcon = true
            itemList.add(loginItem)
            itemList.add(
                DividerItem("Work phone number", DividerDefaults.INSET, DividerDefaults.INSET)
            )
            // The last login value comes from user, not userProfile, so it is shown only if both
            // are present.
            val lastLogin = user?.lastLogon
            if (lastLogin != null) {
                // The input pattern expects an ISO-style timestamp with a zone offset. The
                // formatted output below depends on this parse returning a calendar.
                val calendar = DateUtils.parseCalendar(lastLogin, "yyyy-MM-dd'T'HH:mm:ssZZZZZ")
                // Locale.ENGLISH keeps day and month names in English whatever the device locale.
                // A new formatter is built on each call and never shared.
                val fmtOut: DateFormat = SimpleDateFormat("E, dd MMM yyyy HH:mm", Locale.ENGLISH)
                val formattedDate = fmtOut.format(calendar!!.time)
                itemList.add(
                    ProfileKeyValueItem(
                        mTitle = "Last login",
                        mValue = formattedDate
                    )
                )
                itemList.add(
                    DividerItem("Last login", DividerDefaults.INSET, DividerDefaults.INSET)
                )
            }
        } else if (errorMessage != null) {
            // Reached only when userProfile is null and an error is set.
            itemList.add(
                ErrorFullWidthItem(
                    "My details",
                    "Oops, something went wrong. We are unable to retrieve your details. Tap to try again!"
                )
            )
        }
    }

    /**
     * Emits the section header, then one outcome. The when checks the error before the content, so
     * an error message hides the account rows even when userProfile is present.
     */
    private fun addAccountContactItems(
        itemList: ArrayList<BaseItem<*, *>>,
        userProfile: UserProfile?,
        errorMessage: String?,
        accounts: AccountList?,
        facilities: FacilityList?,
        isEditProfileEnabled: Boolean,
        addressEntities: Iterable<FacilityToAccountList>,
        isLivechatSupported: Boolean,
        liveChatEligibilityHelper: DorveNoHelpChecker
    ) {
        itemList.add(ProfileHeaderItem("My account contact details"))

        // Branch order matters: the else branch runs only with a non-null userProfile and no
        // error, which is what resolveEmail below receives.
        when {
            userProfile == null && errorMessage == null -> {
                itemList.add(LoadingItem("My account contact details"))
            }

            errorMessage != null -> {
                itemList.add(
                    ErrorFullWidthItem(
                        "My account contact details",
                        "Oops, something went wrong. We are unable to retrieve your account mailing addresses. Tap to try again!"
                    )
                )
            }

            else -> {
                // Each entry is either a facility group or a plain account. A divider separates
                // entries but is not added after the last index; with three entries, dividers
                // follow indexes 0 and 1. count() is re-evaluated on every entry.
                addressEntities.forEachIndexed { index, item ->
                    val email =
                        item.resolveEmail(userProfile)
                    // A facility entry with no facility details, or with an empty accountId, adds
                    // no rows and no divider.
                    if (item.isFacility) {
                        item.facility?.let { facilityDetails ->
                            if (facilityDetails.accountId.isNotEmpty()) {
                                val facilityAccountId = facilityDetails.accountId
                                // The Facility model is matched by id against the facility's
                                // accountId. It is null when the list is missing or nothing
                                // matches, and it is still passed on.
                                val facility = facilities
                                    ?.facilityList
                                    ?.find { ff -> ff.id == facilityAccountId }
                                val itemsList = createFacilityItems(
                                    item,
                                    facility,
                                    accounts,
                                    email,
                                    isEditProfileEnabled,
                                    isLivechatSupported,
                                    liveChatEligibilityHelper
                                )
                                // The facility block's rows are appended as one run, keeping the
                                // edit row, account rows and contact row together.
                                itemList.addAll(itemsList)
                                // Only add divider if there is a next item
                                if (index < addressEntities.count() - 1) {
                                    itemList.add(
                                        DividerItem(
                                            "facility-id_$facilityAccountId",
                                            DividerDefaults.INSET,
                                            DividerDefaults.INSET
                                        )
                                    )
                                }
                            }
                        }
                    } else {
                        // A non-facility entry renders only its first account. An entry with no
                        // accounts adds nothing.
                        val accountDetails = item.accounts.firstOrNull()

                        accountDetails?.let { accDetails ->
                            val accountId = accDetails.accountId
                            itemList.add(
                                createAccountEditItem(
                                    accDetails,
                                    accounts,
                                    email,
                                    isEditProfileEnabled,
                                    isLivechatSupported,
                                    liveChatEligibilityHelper
                                )
                            )
                            // Only add divider if there is a next item
                            if (index < addressEntities.count() - 1) {
                                itemList.add(
                                    DividerItem(
                                        "account-id_$accountId",
                                        DividerDefaults.INSET,
                                        DividerDefaults.INSET
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the edit item, the account items and the contact details item of a facility
     */
    private fun createFacilityItems(
        addressEntity: FacilityToAccountList,
        facility: Facility?,
        accounts: AccountList?,
        email: String?,
        canEditAddressesOrEmail: Boolean,
        isLivechatSupported: Boolean,
        livechatEligibilityHelper: DorveNoHelpChecker
    ): Iterable<BaseItem<*, *>> {
        // The result stays empty when the entry has no facility details.
        val itemsList = ArrayList<BaseItem<*, *>>()
        val accountItems: List<AccountDetails> = addressEntity.accounts.toList()
        // With no accounts this is -1, and mapIndexed below produces nothing.
        val accountItemLastIndex = accountItems.count() - 1
        addressEntity.facility?.let { facilityDetails ->
            // Is live chat supported by any account / facility?
            val facilitySupportsChat: Boolean = if (addressEntity.accounts.any()) {
                addressEntity.accounts
                    .any { account -> livechatEligibilityHelper.hasDorveNoHelp(account, accounts) }
            } else {
                livechatEligibilityHelper.hasDorveNoHelp(facilityDetails, accounts)
            }
            // Block order is fixed: the edit row first, then one row per account, then the contact
            // details row.
            itemsList.add(
                createFacilityEditItem(
                    facilityDetails,
                    facility,
                    accounts,
                    canEditAddressesOrEmail,
                    addressEntity,
                    isLivechatSupported = isLivechatSupported && facilitySupportsChat,
                    livechatEligibilityHelper,
                    email
                )
            )
            // Shows all accounts associated with the facility
            val accountItemsItems = accountItems.mapIndexed { index, item ->
                createFacilityAccountItem(
                    item,
                    accounts,
                    index != accountItemLastIndex
                )
            }
            itemsList.addAll(accountItemsItems)
            itemsList.add(
                createFacilityContactItem(
                    facilityDetails,
                    email,
                    canEditAddressesOrEmail
                )
            )
        }
        return itemsList
    }

    /**
     * The row is warned "Pending update" for pending details and carries the single-line address
     * and resolved email. setShowEdit is always true, while setEditable follows the caller's
     * permission.
     */
    private fun createFacilityContactItem(
        accountDetails: AccountDetails,
        email: String?,
        canEditAddresses: Boolean
    ): BaseItem<*, *> {
        val accountId = accountDetails.accountId
        val address = AddressFormatter.formatAddressSingleLine(accountDetails.address)
        val pending = if (accountDetails.isPendingAccount()) "Pending update" else null
        return ProfileFacilityContactDetailsItem(
            accountId,
            pending,
            address,
            email
        ).apply {
            setEditable(canEditAddresses)
            setShowEdit(true)
        }
    }

    private fun createFacilityAccountItem(
        accountDetails: AccountDetails,
        accounts: AccountList?,
        showBottomDivider: Boolean
    ): BaseItem<*, *> {
        val accountId = accountDetails.accountId
        // The lookup by id falls back to a lookup by account number. If both miss, the friendly
        // name is built with null.
        val account = accounts.findById(accountId)
        val accountNumber = account ?: accounts.findByAccountNumber(accountDetails.accountNumber)
        val label = accountDetails.getFriendlyName(accountNumber)
        val accountDesc = accountDetails.buildAccountLabel()
        return ProfileFacilityAccountItem(
            accountId,
            label,
            accountDesc,
            showBottomDivider
        )
    }

    /**
     * Builds the facility's edit row. The facility's own details stand in as the account details,
     * and the linked account is chosen for chat and analytics.
     */
    private fun createFacilityEditItem(
        accountDetails: AccountDetails,
        facility: Facility?,
        accounts: AccountList?,
        canEdit: Boolean,
        addressEntity: FacilityToAccountList,
        isLivechatSupported: Boolean,
        livechatEligibilityHelper: DorveNoHelpChecker,
        email: String?
    ): BaseItem<*, *> {
        val accountId = accountDetails.accountId
        val channelAccountId = accountDetails.channelAccountId

        // The channel account counts only if it also passes hasHelpOption. Otherwise this is null
        // and the fallback below is used.
        val targetAccountFromChannelId = accounts
            ?.accountList
            ?.find { a -> a.id == channelAccountId && livechatEligibilityHelper.hasHelpOption(a) }
        val label = accountDetails.getFriendlyName(account = targetAccountFromChannelId)
        // As a fallback, the first grouped account that passes hasDorveNoHelp is found, and its
        // channelAccountId is looked up. When no account qualifies, findById receives a null id.
        val detailedAccount = targetAccountFromChannelId ?: addressEntity
            .accounts
            .find { acc -> livechatEligibilityHelper.hasDorveNoHelp(acc, accounts) }
            .let { account -> accounts?.findById(account?.channelAccountId) }
        // label2 fills the row's BSB/account-number field, while label above is the friendly name.
        val label2 = accountDetails.buildAccountLabel()
        // Editable when no account is targeted for edit, and either no facility is targeted
        // or the targeted facility matches this one
        val isEditable = this.profileAccountIdToEdit.isNullOrBlank() &&
                (this.profileFacilityIdToEdit?.let { facilityId ->
                    facilityId == accountId && canEdit
                } ?: true)

        // Without a facility target, isEditable ignores canEdit. For example, with both targets
        // null the row is editable even when canEdit is false, while canEditAddresses still
        // carries canEdit. Any account target makes facility rows non-editable. The match is an
        // exact comparison: a target of "F12-x" does not match accountId "F12".
        return ProfileFacilityEditItem(
            mId = accountId,
            mAccountName = label,
            mBsbAccountNumber = label2,
            source = accountDetails.source,
            address = accountDetails.address,
            canEdit = canEdit,
            toBeEdited = isEditable,
            productCode = detailedAccount?.getAnalyticsProductType(),
            isLivechatSupported = isLivechatSupported,
            addressEntity = addressEntity,
            account = detailedAccount,
            facility = facility,
            accountDetails = accountDetails,
            email = email
        )
    }

    /**
     * A blank string counts as no target here. For example, an account target of " " with a null
     * facility target gives false, so the personal rows stay unlocked.
     */
    private val isEditableFacilityOrAccount: Boolean
        get() = (this.profileAccountIdToEdit?.isNotBlank() ?: false)
                || (this.profileFacilityIdToEdit?.isNotBlank() ?: false)

    /**
     * Creates the edit item of a single account
     */
    private fun createAccountEditItem(
        accountDetails: AccountDetails,
        accounts: AccountList?,
        email: String?,
        canEditAccountAddressOrEmail: Boolean,
        isLivechatSupported: Boolean,
        liveChatEligibilityHelper: DorveNoHelpChecker
    ): ProfileAccountEditItem {
        // Builds the edit row for one account.
        val accountId = accountDetails.accountId
        // Lookup falls back from id to account number, the same as for facility account rows.
        val account = accounts.findById(accountId)
        val accountDetailed = account ?: accounts.findByAccountNumber(accountDetails.accountNumber)
        val label = accountDetails.getFriendlyName(account = accountDetailed)
        // Both productComboType and accountType are null when neither lookup finds an account.
        val productComboType = accountDetailed?.toProductComboType()
        val accountDesc = accountDetails.buildAccountLabel()
        val formattedAddress = AddressFormatter.formatAddressSingleLine(accountDetails.address)
        // Pending details get the "Pending update" warning; others get none.
        val pending = if (accountDetails.isPendingAccount()) "Pending update" else null
        // A null account target makes every account row editable unless a facility is targeted.
        // A non-null target, even a blank one, makes a row editable only if the target
        // equals this accountId and editing is allowed.
        val isEditable = (profileAccountIdToEdit?.let { accId ->
            accId == accountId && canEditAccountAddressOrEmail
        } ?: profileFacilityIdToEdit.isNullOrBlank())

        // The channel account is looked up separately from the display account above, and only it
        // decides chat support.
        val targetAccountFromChannelId =
            accounts.findById(accountDetails.channelAccountId)

        // Shadows the parameter: chat is offered only if the build-wide flag is on and the channel
        // account passes hasHelpOption.
        val isLivechatSupported =
            isLivechatSupported && liveChatEligibilityHelper.hasHelpOption(targetAccountFromChannelId)

        // canEdit passes the raw permission through, while toBeEdited applies the targets. For
        // example, account target "A1" with canEdit true marks row "A1" to be edited and row "A2"
        // not, though both rows carry canEdit true.
        return ProfileAccountEditItem(
            id = accountId,
            accountName = label,
            productComboType = productComboType,
            bsbAccountNumber = accountDesc,
            warningMessage = pending,
            fullAddress = formattedAddress,
            source = accountDetails.source,
            address = accountDetails.address,
            email = email,
            accountType = accountDetailed?.accountTypeEnum,
            canEdit = canEditAccountAddressOrEmail,
            toBeEdited = isEditable,
            isLivechatSupported = isLivechatSupported,
            account = accountDetailed,
            accountDetails = accountDetails
        )
    }
}
