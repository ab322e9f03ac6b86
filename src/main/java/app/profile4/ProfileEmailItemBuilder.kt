/*
 * Builds the flat list of recycler items for the update-email screen from the user profile,
 * accounts and facilities. buildUpdateEmailItems groups the profile's account details by facility
 * and sorts the groups. For each group it decides whether the new email can be applied, and puts
 * the group's items and a divider into either an editable or a read-only bucket. The two buckets
 * are appended after the email header, each under its own small header. Facility groups are
 * expanded by buildFacilityItems into a header or edit item, one item per linked account, and a
 * contact-details item; other groups become a single toggle item.
 */
package app.profile4

import accountutil.AccountUtils
import accountutil.toProductComboType
import accounts2.findById
import accounts2.findByAccountNumber
import app.accounts.FacilityAccountGrouper
import app.accounts.buildAccountLabel
import app.accounts.isSapAccount
import app.accounts.resolveEmail
import app.cache.ItemCache
import app.livechat.helpoptions.DorveNoHelpChecker
import app.profile.presenter.UpdateEmailPresenter
import app.resources.ids.DividerDefaults
import app.resources.ids.ResourceIds
import app.util3.ResourceProvider
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.DividerItem
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.accounts.model.getAnalyticsProductType
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.repository.user.model.UserProfile
import au.com.valrevan.repository.user.model.getFriendlyName
import au.com.valrevan.user.profile.view.item.ProfileAccountEmailToggleItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityAccountItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityContactDetailsItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityEditItem
import au.com.valrevan.user.profile.view.item.ProfileFacilityHeaderToggleItem
import au.com.valrevan.user.profile.view.item.ProfileUpdateEmailHeaderItem
import au.com.valrevan.user.profile.view.item.SmallHeaderItem

/**
 * Stateless, so each call builds a new list from its arguments alone.
 */
object ProfileEmailItemBuilder {
    /**
     * The result always starts with the header item; a null userProfile returns only that header.
     * Otherwise the editable section comes next and the read-only section after it, so a group's
     * position depends on its bucket before the sort order.
     */
    @JvmStatic
    fun buildUpdateEmailItems(userProfile: UserProfile?,
                              accounts: AccountList?,
                              facilityList: FacilityList?,
                              updateEmailData: UpdateEmailPresenter.UpdateEmailData,
                              stringProvider: ResourceProvider,
                              isUpdatingPrimaryEmail: Boolean,
                              liveChatEligibilityHelper: DorveNoHelpChecker): ArrayList<BaseItem<*, *>> {
        val list = arrayListOf<BaseItem<*, *>>()
        // The header shows the email being applied, titled for the primary email or for a plain
        // email.
        val titleResId = if (isUpdatingPrimaryEmail) ResourceIds.PRIMARY_EMAIL_TITLE else ResourceIds.EMAIL_TITLE
        list.add(ProfileUpdateEmailHeaderItem(updateEmailData.email, stringProvider.getResourceString(titleResId)))
        // Separate buckets let the editable items be emitted before the read-only ones, whatever
        // order the groups were sorted into.
        val itemsAdded = arrayListOf<BaseItem<*, *>>()
        val readonlyItemsAdded = arrayListOf<BaseItem<*, *>>()
        userProfile?.run {
            // ItemCache is used as the comparator that orders the grouped facilities and accounts.
            val groupedAccounts = FacilityAccountGrouper.groupAccountsByFacility(accountDetailsList, facilityList)
                    .sortedWith(ItemCache())
            // Worked out once for the whole list; every plain account's help option and every
            // facility edit item depends on it.
            val isSLCSupported = liveChatEligibilityHelper.hasAccounts(accounts?.accountList)
            groupedAccounts.forEach {
                val email = it.resolveEmail(this)
                if (it.isFacility) {
                    val facility = it.facility
                    val accountId = facility?.accountId
                    val isProfileEmail = facility?.isProfileEmail ?: false
                    val profileLabel = if (isProfileEmail) stringProvider.getResourceString(ResourceIds.PROFILE_EMAIL_LABEL) else null

                    // A facility group whose facility has no accountId adds nothing to either
                    // bucket.
                    if (accountId != null) {
                        // When updating the primary email, read-only non-profile emails can't be applied
                        val showFacility = (isUpdatingPrimaryEmail && facility?.isProfileEmail == false && facility?.isEmailReadOnly == true)

                        // When not updating the primary email, read-only and profile emails can't be applied
                        val hideProfileEmail = (!isUpdatingPrimaryEmail && (facility?.isEmailReadOnly == true || facility?.isProfileEmail == true))

                        // Example: when updating the primary email, a read-only facility that is
                        // not the profile email gives showFacility true and canApply false, so it
                        // goes to the read-only section. When not updating it, any read-only or
                        // profile-email facility is read-only.
                        val canApply = !showFacility && !hideProfileEmail
                        // The raw facility is matched by id and is null when facilityList has no
                        // match; it only feeds the edit item.
                        val facilityRaw = facilityList?.facilityList?.firstOrNull { it.id == accountId }
                        // A profile-email facility gets a null email, so it shows no replacement
                        // email. canApply is passed in as buildFacilityItems' showUpdate.
                        val items = buildFacilityItems(it, facilityRaw, accounts, canApply, updateEmailData,
                                if (isProfileEmail) null else email, profileLabel, isProfileEmail, liveChatEligibilityHelper, isSLCSupported)

                        if (canApply) {
                            itemsAdded.addAll(items)
                            // The "Facility" prefix keeps these divider ids apart from plain
                            // account dividers, which use the bare accountId.
                            itemsAdded.add(DividerItem("Facility" + accountId, DividerDefaults.thickness, DividerDefaults.thickness))
                        } else {
                            readonlyItemsAdded.addAll(items)
                            readonlyItemsAdded.add(DividerItem("Facility" + accountId, DividerDefaults.thickness, DividerDefaults.thickness))
                        }
                    }
                } else {
                    // Only the first account of a group without a facility is shown; an empty
                    // group adds nothing.
                    val accountDetails = it.accounts.firstOrNull()

                    accountDetails?.run {
                        // Looks the account up by id first and falls back to the account number;
                        // the result feeds the friendly name, source check and analytics type.
                        var requestBodyDetails = accounts.findById(accountId)

                        if (requestBodyDetails == null) {
                            requestBodyDetails = accounts.findByAccountNumber(accountNumber)
                        }

                        // The product combo type uses only the id lookup, so it is null when just
                        // the account-number fallback matched.
                        val account = accounts.findById(accountId)
                        val productComboType = account?.toProductComboType()
                        val friendlyName = getFriendlyName(requestBodyDetails)
                        val label = accountDetails.buildAccountLabel()
                        val isSapAccount = accountDetails.isSapAccount()

                        val isProfileEmail = accountDetails.isProfileEmail == true
                        val profileLabel = if (isProfileEmail) stringProvider.getResourceString(ResourceIds.PROFILE_EMAIL_LABEL) else null

                        // Same rule as for facilities: read-only non-profile accounts can't take a
                        // new primary email, and read-only or profile accounts can't take a
                        // non-primary one.
                        val showAccount = isUpdatingPrimaryEmail && !isProfileEmail && accountDetails.isEmailReadOnly == true
                        val hideProfileEmail = (!isUpdatingPrimaryEmail && (accountDetails.isEmailReadOnly == true || isProfileEmail))

                        val canApply = !showAccount && !hideProfileEmail

                        // Example: with canApply true and this accountId in
                        // updateEmailData.accountIds, showUpdate is true and a non-SAP account
                        // shows the one-business-day note.
                        val showUpdate = canApply && updateEmailData.accountIds.contains(this.accountId)
                        // The help option needs live-chat support for the whole list and an
                        // eligible channel account.
                        val hasDorveNoItem = isSLCSupported &&
                                liveChatEligibilityHelper.hasHelpOption(accounts.findById(accountDetails.channelAccountId))
                        val isBelldirectAccount = AccountUtils.isBelldirect(requestBodyDetails?.source)

                        // The flag after the source is true when the account is selected for
                        // update or is the profile email; the next is false only for the profile
                        // email. A Belldirect source turns off the help option.
                        val item = ProfileAccountEmailToggleItem(accountId, friendlyName, productComboType, label,
                                if (showUpdate && !isSapAccount) "1 business day to update" else null,
                                if (isProfileEmail) null else email, accountDetails.source, showUpdate || isProfileEmail,
                                !isProfileEmail, canApply, profileLabel,
                                if (requestBodyDetails != null) requestBodyDetails.getAnalyticsProductType() else null,
                                !isBelldirectAccount && hasDorveNoItem, requestBodyDetails)

                        if (canApply) {
                            itemsAdded.add(item)
                            itemsAdded.add(DividerItem(accountId, DividerDefaults.thickness, DividerDefaults.thickness))
                        } else {
                            readonlyItemsAdded.add(item)
                            readonlyItemsAdded.add(DividerItem(accountId, DividerDefaults.thickness, DividerDefaults.thickness))
                        }
                    }
                }
            }

            // A section header is added only when its bucket has items, so an empty bucket leaves
            // no stray header.
            if (itemsAdded.isNotEmpty()) {
                list.add(SmallHeaderItem(stringProvider.getResourceString(ResourceIds.EDITABLE_ACCOUNTS_HEADER)))
                list.addAll(itemsAdded)
            }

            if (readonlyItemsAdded.isNotEmpty()) {
                list.add(SmallHeaderItem(stringProvider.getResourceString(ResourceIds.READ_ONLY_ACCOUNTS_HEADER)))
                list.addAll(readonlyItemsAdded)
            }
        }


        return list
    }

    /**
     * Returns an empty list when the group has no facility. When showUpdate (the caller's
     * canApply) is true, a header toggle leads; otherwise an edit item does. Account rows and a
     * contact-details item follow in both cases.
     */
    private fun buildFacilityItems(facilityToAccountList: FacilityToAccountList,
                                   facility: Facility?,
                                   accountList: AccountList?,
                                   showUpdate: Boolean,
                                   updateEmailData: UpdateEmailPresenter.UpdateEmailData,
                                   updatedEmail: String?,
                                   emailIconLabel: String?,
                                   isProfileEmail: Boolean,
                                   liveChatEligibilityHelper: DorveNoHelpChecker,
                                   isLivechatSupported: Boolean): Iterable<BaseItem<*, *>> {
        val list = arrayListOf<BaseItem<*, *>>()
        val accountCount = facilityToAccountList.accounts.count()
        val facilityAccountId = facilityToAccountList.facility?.accountId
        // True when the facility's own accountId is among the accounts chosen for the update; it
        // drives the header switch and the contact update text.
        val showHeaderText = updateEmailData.accountIds.contains(facilityAccountId)

        facilityToAccountList.facility?.let {
            if (showUpdate) {
                list.add(createFacilityHeaderItem(it, accountList, showHeaderText, facilityToAccountList.accounts, isProfileEmail))
            } else {
                // A facility with no linked accounts checks itself for pre-chat help; otherwise
                // any one eligible account is enough.
                val hasLivechat = if (accountCount == 0) {
                    liveChatEligibilityHelper.hasDorveNoHelp(it, accountList)
                } else {
                    facilityToAccountList.accounts.any { account ->
                        liveChatEligibilityHelper.hasDorveNoHelp(account, accountList)
                    }
                }
                list.add(createFacilityEditItem(it, facility, accountList, showUpdate,
                        facilityToAccountList, liveChatEligibilityHelper, isLivechatSupported && hasLivechat, updatedEmail))
            }
            // Only the last account row hides its bottom line, e.g. three accounts give true,
            // true, false.
            list.addAll(facilityToAccountList.accounts.mapIndexed { index, accountDetails ->
                createAccountItem(accountDetails, accountList, index != accountCount - 1)
            })
            list.add(createContactDetailsItem(it, showHeaderText, updatedEmail, emailIconLabel))
        }

        return list
    }

    /**
     * Builds one account row, naming it from the matching AccountList entry when one is found.
     */
    private fun createAccountItem(accountDetails: AccountDetails, accountList: AccountList?,
                                  showLineAtBottom: Boolean): BaseItem<*, *> {
        val accountId = accountDetails.accountId
        val accountName = accountDetails.getFriendlyName(accountList.findById(accountId))
        val accountLabel = accountDetails.buildAccountLabel()
        return ProfileFacilityAccountItem(accountId, accountName, accountLabel, showLineAtBottom)
    }

    /**
     * showUpdate here receives showHeaderText. The switch is on when the facility is selected for
     * update or holds the profile email, and disabled for the profile email. The account counts as
     * online only when accountList contains the facility id.
     */
    private fun createFacilityHeaderItem(facilityAccountDetails: AccountDetails, accountList: AccountList?,
                                         showUpdate: Boolean, accountDetailsList: Iterable<AccountDetails>,
                                         isProfileEmail: Boolean): BaseItem<*, *> {
        val facilityAccountId = facilityAccountDetails.accountId
        val matchingAccount = accountList.findById(facilityAccountId)
        val matchingAccountExists = matchingAccount != null

        val facilityName = facilityAccountDetails.getFriendlyName(matchingAccount)
        val label = facilityAccountDetails.buildAccountLabel()
        // Collects the ids of every account in the group, in group order.
        val accountIds = accountDetailsList.mapTo(arrayListOf()) { it.accountId }
        val showSmallText = showUpdate || isProfileEmail

        return ProfileFacilityHeaderToggleItem(
                mId = facilityAccountId,
                mAccountName = facilityName,
                mBsbAccountNumber = label,
                mIsOnLineAccount = matchingAccountExists,
                associatedFacilityAccounts = accountIds,
                switchChecked = showSmallText,
                switchEnabled = !isProfileEmail)
    }

    /**
     * Builds the non-editable facility row. It first resolves the account used for its help
     * option, analytics product type and Belldirect check.
     */
    private fun createFacilityEditItem(facilityAccountDetails: AccountDetails, facilityRequestBody: Facility?, accountList: AccountList?,
                                       showUpdate: Boolean, facilityToAccountList: FacilityToAccountList,
                                       liveChatEligibilityHelper: DorveNoHelpChecker, isLivechatSupported: Boolean,
                                       updatedEmail: String?): BaseItem<*, *> {
        val facilityAccountId = facilityAccountDetails.accountId
        // First choice is the facility's channel account, but only if it is eligible for a help
        // option.
        var account = accountList?.accountList?.firstOrNull {
            it.id == facilityAccountDetails.channelAccountId && liveChatEligibilityHelper.hasHelpOption(it)
        }

        // The name is taken before the fallback below, so a fallback account never changes the
        // name shown.
        val accountName = facilityAccountDetails.getFriendlyName(account)
        if (account == null) {
            // Fall back to the first facility account eligible for pre-chat help
            val eligibleAccountDetails = facilityToAccountList.accounts.firstOrNull {
                liveChatEligibilityHelper.hasDorveNoHelp(it, accountList)
            }
            // Stays null when no linked account is eligible or the eligible one's channel account
            // is not in accountList.
            account = accountList?.findById(eligibleAccountDetails?.channelAccountId)
        }

        val label = facilityAccountDetails.buildAccountLabel()
        // Live chat is offered only when the caller allows it and the resolved account's source is
        // not Belldirect.
        val facilityHasLivechat = isLivechatSupported &&
                !AccountUtils.isBelldirect(account?.source)
        return ProfileFacilityEditItem(
                mId = facilityAccountId,
                mAccountName = accountName,
                mBsbAccountNumber = label,
                source = facilityAccountDetails.source,
                address = facilityAccountDetails.address,
                canEdit = showUpdate,
                productCode = account?.getAnalyticsProductType(),
                addressEntity = facilityToAccountList,
                isLivechatSupported = facilityHasLivechat,
                account = account,
                facility = facilityRequestBody,
                accountDetails = facilityAccountDetails,
                email = updatedEmail)
    }

    /**
     * Builds the contact row beneath a facility's accounts; the update note appears only when the
     * facility is selected for update and is not a SAP account.
     */
    private fun createContactDetailsItem(facilityAccountDetails: AccountDetails, showUpdate: Boolean,
                                         updatedEmail: String?, emailIconLabel: String?): BaseItem<*, *> {
        val facilityAccountId = facilityAccountDetails.accountId
        val isSap = facilityAccountDetails.isSapAccount()
        val updateText = if (showUpdate && !isSap) "1 business day to update" else null
        val item = ProfileFacilityContactDetailsItem(facilityAccountId, updateText, null, updatedEmail, emailIconLabel)
        // These flags are set after construction, so every contact row is editable but shows no
        // edit control.
        item.mShowEdit = false
        item.mEditable = true
        return item
    }
}
