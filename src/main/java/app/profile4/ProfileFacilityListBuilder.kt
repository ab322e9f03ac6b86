/*
 * Builds the flat list of recycler items for the profile address screen from a user profile, its
 * accounts and its facilities. buildProfileItems is the only public entry point. It emits an
 * update header and groups the profile's account details by facility, then sorts the groups. Each
 * group goes either to buildFacilityItems, which calls the private create helpers, or to an inline
 * account toggle item. Each block lands in one of two buckets chosen by isMailingReadOnly(), and
 * the buckets are emitted afterwards under their own small headers. Edit state comes from the
 * caller's map plus an optional requested id, which forces a switch on and locks it.
 */
package app.profile4

import accounts2.findByAccountNumber
import accounts2.findById
import accountutil.toProductComboType
import app.accounts.buildAccountLabel
import app.accounts.FacilityAccountGrouper.groupAccountsByFacility
import app.accounts.isMailingReadOnly
import app.accounts.isSapAccount
import app.address2.AddressFormatter
import app.address2.formatAddressOrNull
import app.livechat.helpoptions.DorveNoHelpChecker
import app.util3.ResourceProvider
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.DividerItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.accounts.model.getAnalyticsProductType
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.repository.user.model.getFriendlyName
import au.com.valrevan.user.profile.view.item.ProfileAccountAddressToggleItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityAccountItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityContactDetailsItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityEditItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityHeaderToggleItem
import au.com.valrevan.user.profile.view.item.ProfileUpdateEmailHeaderItem
import au.com.valrevan.user.profile.view.item.SmallHeaderItem
import resources.DividerDefaults
import resources.ResourceIds
import sorting.ItemCache

/**
 * Holds no state; each call rebuilds every item from its arguments alone.
 */
object ProfileFacilityListBuilder {

    /**
     * Build list of facility items for the profile screen.
     */
    @Suppress("LongParameterList")
    private fun buildFacilityItems(
        addressEntity: FacilityToAccountList,
        facility: Facility?,
        accounts: AccountList?,
        canEditAddresses: Boolean,
        mapAccountToEditState: Map<String, Boolean>,
        newAddress: Address,
        liveChatEligibilityHelper: DorveNoHelpChecker,
        profileFacilityIdToEdit: String?,
    ): List<BaseItem<*, *>> {
        val items = mutableListOf<BaseItem<*, *>>()
        // Used both to pick the livechat check when the group has no member accounts and to drop
        // the divider after the last account row.
        val accountsSize = addressEntity.accounts.count()
        // Serves as the key into the edit-state map and as the value compared with
        // profileFacilityIdToEdit; when it is null the map lookup falls back to false and the
        // request check is skipped.
        val facilityAccountId = addressEntity.facility?.accountId
        // The pending new address is passed on only when the group itself carries an address, so a
        // group without one gets null in its contact row while editing.
        val currentAddress = if (addressEntity.address != null) {
            newAddress
        } else {
            null
        }
        // Declared var because a matching edit request below forces it to true.
        var isFacilityEditing = mapAccountToEditState[facilityAccountId] ?: false
        // A facility requested for editing is switched on and locked
        val isEditable: Boolean =
            if (!facilityAccountId.isNullOrBlank() && profileFacilityIdToEdit == facilityAccountId) {
                // Example: a request id "F1" and a facility id "F1" give a checked, disabled
                // switch whatever the map says; any other id keeps the map value and leaves the
                // switch enabled.
                isFacilityEditing = true
                false
            } else {
                true
            }

        // A group without facility details adds nothing, so an empty list is returned.
        addressEntity.facility?.let { facilityDetails ->
            if (canEditAddresses) {
                items.add(
                    createFacilityHeaderToggleItem(
                        facilityDetails,
                        accounts,
                        isFacilityEditing,
                        isEditable,
                    ),
                )
            } else {
                // With no member accounts the facility details are checked themselves; otherwise
                // one member passing hasDorveNoHelp is enough, e.g. members [A, B] where only B
                // passes gives true.
                val isFacilityLivechatEligible = if (accountsSize == 0) {
                    liveChatEligibilityHelper.hasDorveNoHelp(facilityDetails, accounts)
                } else {
                    addressEntity.accounts.any { account -> liveChatEligibilityHelper.hasDorveNoHelp(account, accounts) }
                }
                // Livechat is offered only when the whole account list also passes hasAccounts.
                items.add(
                    createEditItem(
                        facilityDetails,
                        facility,
                        accounts,
                        canEditAddresses,
                        addressEntity,
                        liveChatEligibilityHelper,
                        liveChatEligibilityHelper.hasAccounts(accounts?.accountList) && isFacilityLivechatEligible,
                    ),
                )
            }

            // Account list items
            val accountItems = addressEntity.accounts.mapIndexed { index, accountDetails ->
                createAccountItem(
                    accountDetails,
                    accounts,
                    index != accountsSize - 1,
                )
            }
            // Account rows sit between the header or edit row and the contact row; the index test
            // hides the divider on the last one, e.g. three accounts show dividers on indices 0
            // and 1 only.
            items.addAll(accountItems)

            // The contact row is always the last item of a facility block and shows the pending
            // address while the facility is being edited.
            items.add(
                createContactDetailsItem(
                    facilityDetails,
                    currentAddress,
                    isFacilityEditing,
                ),
            )
        }

        return items
    }

    /**
     * Create an account item for the profile screen.
     */
    private fun createAccountItem(
        accountDetails: AccountDetails,
        accounts: AccountList?,
        isVisibleDivider: Boolean,
    ): BaseItem<*, *> {
        val accountId = accountDetails.accountId
        // The lookup result may be null; it is only used by getFriendlyName to choose the
        // displayed name.
        val account = accounts.findById(accountId)
        return ProfileFacilityAccountItem(
            mId = accountId,
            mAccountName = accountDetails.getFriendlyName(account),
            mBsbAccountNumber = accountDetails.buildAccountLabel(),
            mShowBottomDivider = isVisibleDivider,
        )
    }

    /**
     * Create a contact details item for the profile screen.
     */
    private fun createContactDetailsItem(
        accountDetails: AccountDetails,
        newAddress: Address?,
        isEditing: Boolean,
    ): BaseItem<*, *> {
        val accountId = accountDetails.accountId
        // While editing, the pending address replaces the stored one, even when the pending value
        // is null.
        val address = if (isEditing) newAddress else accountDetails.address
        val isSapAccount = accountDetails.isSapAccount()
        // Only non-SAP accounts in edit mode get the processing-time warning; SAP accounts and
        // rows not being edited get none.
        val editingInfo = if (isEditing && !isSapAccount) "1 business day to update" else null
        val userInfo = AddressFormatter.formatAddressSingleLine(address)

        return ProfileFacilityContactDetailsItem(
            mId = accountId,
            mWarningMessage = editingInfo,
            mFullAddress = userInfo,
        ).apply {
            // Set after construction: the row never shows its own edit control but is still marked
            // editable.
            mShowEdit = false
            mEditable = true
        }
    }

    /**
     * Create an edit item for the profile screen.
     */
    @Suppress("LongParameterList")
    private fun createEditItem(
        accountDetails: AccountDetails,
        facility: Facility?,
        accounts: AccountList?,
        isEditable: Boolean,
        addressEntity: FacilityToAccountList,
        liveChatEligibilityHelper: DorveNoHelpChecker,
        isLivechatEligible: Boolean,
    ): BaseItem<*, *> {
        val accountId = accountDetails.accountId
        // Prefers the account whose id equals this entry's channelAccountId and that has a help
        // option; the same account feeds the displayed name.
        val livechatEligibleAccount = accounts?.accountList
            ?.firstOrNull { account ->
                account.id == accountDetails.channelAccountId && liveChatEligibilityHelper.hasHelpOption(account)
            }
        val friendlyName = accountDetails.getFriendlyName(livechatEligibleAccount)
        // Fall back to the account of the first member that offers pre-chat help
        val livechatElegibleDetails = livechatEligibleAccount ?: addressEntity.accounts
            .firstOrNull { account ->
                liveChatEligibilityHelper.hasDorveNoHelp(account, accounts)
            }
            .let { dorveNoDetails ->
                accounts?.findById(dorveNoDetails?.channelAccountId)
            }
        // productCode and account both come from the chosen account, so both are null when neither
        // lookup finds one; canEdit receives canEditAddresses, which is always false on the only
        // call path.
        return ProfileFacilityEditItem(
            mId = accountId,
            mAccountName = friendlyName,
            mBsbAccountNumber = accountDetails.buildAccountLabel(),
            source = accountDetails.source,
            address = accountDetails.address,
            canEdit = isEditable,
            productCode = livechatElegibleDetails?.run {
                getAnalyticsProductType()
            },
            addressEntity = addressEntity,
            isLivechatSupported = isLivechatEligible,
            account = livechatElegibleDetails,
            facility = facility,
            accountDetails = accountDetails,
        )
    }

    /**
     * Create a facility header toggle item for editing.
     */
    private fun createFacilityHeaderToggleItem(
        accountDetails: AccountDetails,
        accounts: AccountList?,
        isChecked: Boolean,
        isEnabled: Boolean,
    ): BaseItem<*, *> {
        val accountId = accountDetails.accountId
        val account = accounts.findById(accountId)
        // True exactly when the account list contains an account with this id; that flag is what
        // reaches mIsOnLineAccount.
        val isPendingAccount = account != null
        return ProfileFacilityHeaderToggleItem(
            mId = accountId,
            mAccountName = accountDetails.getFriendlyName(account),
            mBsbAccountNumber = accountDetails.buildAccountLabel(),
            mIsOnLineAccount = isPendingAccount,
            switchChecked = isChecked,
            switchEnabled = isEnabled,
        )
    }

    /**
     * Build the complete profile items list for the profile screen.
     */
    @JvmStatic
    @Suppress("LongParameterList")
    fun buildProfileItems(
        mapAccountToEditState: Map<String, Boolean>,
        userProfile: UserProfile?,
        accounts: AccountList?,
        facilityList: FacilityList?,
        newAddress: Address,
        isUpdatingHomeAddress: Boolean,
        stringProvider: ResourceProvider,
        liveChatEligibilityHelper: DorveNoHelpChecker,
        profileAccountIdToEdit: String?,
        profileFacilityIdToEdit: String?,
    ): ArrayList<BaseItem<*, *>> {
        // Result order: the update header, then the editable bucket under its header, then the
        // read-only bucket under its header; an empty bucket gets no header.
        val items = ArrayList<BaseItem<*, *>>()
        // The hint text is chosen by isUpdatingHomeAddress and then resolved through the resource
        // provider.
        val headerString: String =
            kotlin.run {
                if (isUpdatingHomeAddress) {
                    ResourceIds.homeAddressUpdateInfo
                } else {
                    ResourceIds.addressUpdateInfo
                }
            }.run(stringProvider::getResourceString)

        // Always the first item; a new address that formats to null is shown as an empty string.
        items.add(
            ProfileUpdateEmailHeaderItem(
                newValue = newAddress.formatAddressOrNull().orEmpty(),
                newValueHint = headerString,
            ),
        )

        // Two buckets let blocks be emitted grouped by editability while keeping the sorted order
        // within each bucket.
        val editingFacilityItems = mutableListOf<BaseItem<*, *>>()
        val nonEditingFacilityItems = mutableListOf<BaseItem<*, *>>()

        // With no profile the result holds only the update header.
        userProfile?.let { profile ->
            val addressEntities = groupAccountsByFacility(
                accountDetailsList = profile.accountDetailsList,
                facilityList = facilityList,
            )
                .sortedWith(ItemCache())

            // Computed once for all groups and combined with the per-account help check below.
            val isLivechatAccountListEligible = liveChatEligibilityHelper.hasAccounts(accounts?.accountList)
            addressEntities.forEach { addressEntity ->
                if (addressEntity.isFacility) {
                    val facilityDetails = addressEntity.facility
                    val facilityAccountId: String? = facilityDetails?.accountId
                    // Missing facility details count as not read-only.
                    val isFacilityAddressNotEditable = facilityDetails?.isMailingReadOnly() ?: false
                    // A facility without an accountId is skipped, with no items and no divider.
                    facilityAccountId?.let {
                        // The full Facility object is passed to the edit row; it is null when the
                        // facility list has no entry with this id.
                        val facility = facilityList?.facilityList?.firstOrNull { it.id == facilityAccountId }
                        // A read-only mailing address (true) makes buildFacilityItems emit the
                        // switch header instead of the edit row.
                        val items = buildFacilityItems(
                            addressEntity = addressEntity,
                            facility = facility,
                            accounts = accounts,
                            canEditAddresses = isFacilityAddressNotEditable,
                            mapAccountToEditState = mapAccountToEditState,
                            newAddress = newAddress,
                            liveChatEligibilityHelper = liveChatEligibilityHelper,
                            profileFacilityIdToEdit = profileFacilityIdToEdit,
                        )
                        // Each facility block ends with a divider tagged "Facility" plus its id,
                        // e.g. "FacilityF1"; facilities with a read-only mailing address go to the
                        // editable bucket.
                        if (!isFacilityAddressNotEditable) {
                            nonEditingFacilityItems.addAll(items)
                            nonEditingFacilityItems.add(
                                DividerItem(
                                    tag = "Facility$facilityAccountId",
                                    marginStart = DividerDefaults.dividerValue,
                                    marginEnd = DividerDefaults.dividerValue,
                                ),
                            )
                        } else {
                            editingFacilityItems.addAll(items)
                            editingFacilityItems.add(
                                DividerItem(
                                    tag = "Facility$facilityAccountId",
                                    marginStart = DividerDefaults.dividerValue,
                                    marginEnd = DividerDefaults.dividerValue,
                                ),
                            )
                        }
                    }
                } else {
                    // Only the first account of a non-facility group is shown; a group with no
                    // accounts adds nothing.
                    val accountDetails = addressEntity.accounts.firstOrNull()

                    accountDetails?.let {
                        val isAddressNotEditable = accountDetails.isMailingReadOnly()
                        val accountIdUser = accountDetails.accountId
                        // Looks up by id, then by account number; the result supplies the
                        // displayed name and the item's account.
                        val accountServiceAccounts: Account? = accounts.findById(accountIdUser)
                            ?: accounts.findByAccountNumber(accountDetails.accountNumber)
                        val accountService: Account? = accounts.findById(accountIdUser)
                        // Uses only the id lookup, so the combo type is null when the account was
                        // matched by number alone.
                        val productComboType = accountService?.let { it.toProductComboType() }
                        // An account counts as editing only when its mailing address is read-only
                        // and the map marks it as editing or it is requested for editing.
                        val isAccountRequestedForEditing =
                            profileAccountIdToEdit != null && profileAccountIdToEdit == accountIdUser
                        // Example: read-only true, map false and a requested id equal to
                        // accountIdUser give true; read-only false gives false whatever the map or
                        // the request says.
                        val isAccountDetailsEditing =
                            isAddressNotEditable &&
                                ((mapAccountToEditState[accountIdUser] ?: false) || isAccountRequestedForEditing)

                        val currentAddress = if (isAccountDetailsEditing) newAddress else accountDetails.address
                        val isSapAccount = accountDetails.isSapAccount()
                        val title = if (isAccountDetailsEditing && !isSapAccount) "1 business day to update" else null

                        val userInfo = AddressFormatter.formatAddressSingleLine(currentAddress)
                        // Editing moves the formatted address from the full-address slot to the
                        // pending slot, so exactly one of them is set.
                        val titleButton = if (isAccountDetailsEditing) null else userInfo
                        val subtitleButton = if (isAccountDetailsEditing) userInfo else null

                        // Livechat needs both the list-wide check and a help option on the account
                        // found by channelAccountId.
                        val isAccountLivechatEligible = isLivechatAccountListEligible &&
                            liveChatEligibilityHelper.hasHelpOption(
                                accounts.findById(accountDetails.channelAccountId),
                            )

                        val item =
                            ProfileAccountAddressToggleItem(
                                accountId = accountIdUser,
                                mAccountName = accountDetails.getFriendlyName(accountServiceAccounts),
                                productComboType = productComboType,
                                mBsbAccountNumber = accountDetails.buildAccountLabel(),
                                mWarningMessage = title,
                                mFullAddress = titleButton,
                                mPendingAddress = subtitleButton,
                                source = accountDetails.source,
                                switchChecked = isAccountDetailsEditing,
                                switchEnabled = isAddressNotEditable,
                                isLivechatSupported = isAccountLivechatEligible,
                                account = accountServiceAccounts,
                            )
                        // Accounts whose mailing address is not read-only go to the read-only
                        // bucket, followed by a divider tagged with the account id.
                        if (!isAddressNotEditable) {
                            nonEditingFacilityItems.add(item)
                            nonEditingFacilityItems.add(
                                DividerItem(
                                    tag = accountIdUser,
                                    marginStart = DividerDefaults.dividerValue,
                                    marginEnd = DividerDefaults.dividerValue,
                                ),
                            )
                        } else {
                            // An account requested for editing is switched on and locked
                            if (isAccountRequestedForEditing) {
                                // A requested account in this branch already has switchChecked
                                // true from isAccountDetailsEditing, so the effective change here
                                // is disabling the switch.
                                item.switchChecked = true
                                item.switchEnabled = false
                            }
                            editingFacilityItems.add(item)
                            editingFacilityItems.add(
                                DividerItem(
                                    tag = accountIdUser,
                                    marginStart = DividerDefaults.dividerValue,
                                    marginEnd = DividerDefaults.dividerValue,
                                ),
                            )
                        }
                    }
                }
            }

            // The editable header always precedes the read-only header, whichever bucket was
            // filled first.
            if (editingFacilityItems.isNotEmpty()) {
                items.add(
                    SmallHeaderItem(
                        header = stringProvider.getResourceString(ResourceIds.editableAddressesHeader),
                    ),
                )
                items.addAll(editingFacilityItems)
            }
            if (nonEditingFacilityItems.isNotEmpty()) {
                items.add(
                    SmallHeaderItem(
                        header = stringProvider.getResourceString(ResourceIds.readOnlyAddressesHeader),
                    ),
                )
                items.addAll(nonEditingFacilityItems)
            }
        }
        return items
    }
}
