/*
 * Turns an aggregated wealth account model into the flat list of row items that a details screen
 * shows, grouped into sections. buildItemsFrom is the entry point. It picks sections by whether
 * the account is super, pension or both, and calls one *Items method for each section. Most of
 * those methods wrap buildGroup, which turns the section's ModelWrapper into a loading row, an
 * error-with-retry row and/or the data rows made by a companion *Rows function. The other
 * overrides answer per-item questions for the caller by checking an item's runtime type.
 */
package app.wealth.detail

import app.util3.formatBigDecimal
import accountutil.toProductComboType
import accounts.product.isPensionAccount
import accounts.product.isSuperAccount
import accounts.product.isVtProduct
import app.accounts.isMailingReadOnly
import app.accounts.isPendingAccount
import app.address2.AddressFormatter
import app.codes.StringRes
import app.errors2.DefaultErrorHandler
import app.livechat.helpoptions.DorveNoHelpChecker
import app.util3.DateUtils
import app.util3.formatCalendar
import app.wealth.presenter.AggregatedWealthDetailsModel
import au.com.valrevan.account.view.item.ActionItem
import au.com.valrevan.accountv2.view.item.AccountMailingAddressItem
import au.com.valrevan.banking.wealth.view.item.GroupActionItem
import au.com.valrevan.banking.wealth.view.item.NicknameWealthKeyValueItem
import au.com.valrevan.banking.wealth.view.item.WealthGroupKeyValueItem
import au.com.valrevan.banking.wealth.view.item.WealthKeyValueItem
import au.com.valrevan.budget.view.item.GroupTextItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.ErrorTryAgainItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.FacilityToAccountList
import au.com.valrevan.repository.accounts.model.print
import au.com.valrevan.repository.wealth.model.Portfolio
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsBeneficiaryList
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsInsuranceList
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPension
import au.com.valrevan.repository.wealth.model.personal.WealthDetailsPersonal
import au.com.valrevan.repository.wealth.model.superannuation.WealthDetailsSuper
import com.valrevan.service.api.account.analytics.ProductComboType
import com.valrevan.service.api.makeUserFriendly
import java.util.Calendar
import app.core.FeatureFlags
import app.core.ModelWrapper
import app.address2.toTitleCase

/**
 * Holds no mutable state, so each buildItemsFrom call builds a fresh list from its model argument
 * alone. errorHandler turns exceptions into user-facing text in buildGroup.
 * liveChatEligibilityHelper helps decide whether the mailing address row offers live chat.
 */
internal class WealthDetailsItemMapper(
    private val errorHandler: DefaultErrorHandler,
    private val featureFlagManager: FeatureFlags,
    private val liveChatEligibilityHelper: DorveNoHelpChecker
) : WealthItemMapper {

    /**
     * Gives one section its rows from the state of its wrapper. With neither data nor error it
     * shows a loading row. With an error it shows an error-with-retry row. With data it shows
     * whatever the callback builds. With both error and data, the error row comes first and the
     * data rows follow it.
     */
    private fun buildGroup(
        groupName: String,
        buildItemsCallback: (String) -> ArrayList<BaseItem<*, *>>,
        modelWrapper: ModelWrapper<*>?
    ): ArrayList<BaseItem<*, *>> {
        val aggregatedList = arrayListOf<BaseItem<*, *>>()

        // A null wrapper counts as having neither data nor error, so a section whose model was
        // never supplied shows "Loading..." and not an empty group.
        val hasData = modelWrapper?.data != null
        val hasError = modelWrapper?.exception != null

        // No data AND no error, so must be loading
        if (!hasData && !hasError) {
            aggregatedList.add(GroupTextItem("Loading...", groupName))
        }

        // The exception is converted by makeUserFriendly with the shared errorHandler, and the
        // section name is also passed as the retry item's identifier. This lets the caller tell
        // which section failed.
        modelWrapper?.exception?.let {
            val error = it.makeUserFriendly(errorHandler)
            aggregatedList.add(
                ErrorTryAgainItem(
                    groupName,
                    error,
                    groupName
                )
            )
        }

        // The callback runs only here, once data is known to be non-null. So row builders reached
        // through buildGroup never see a wrapper without data. The section name is handed to them
        // so their rows carry the same group name.
        if (hasData) {
            aggregatedList.addAll(buildItemsCallback.invoke(groupName))
        }

        return aggregatedList
    }

    /**
     * The heading shows the nomination type only when it is non-blank and at least one beneficiary
     * exists. For example, type "Binding" with 2 entries gives "Beneficiaries (Binding)", while
     * the same type with an empty or null list gives plain "Beneficiaries".
     */
    private fun beneficiaryItems(beneficiaryList: ModelWrapper<WealthDetailsBeneficiaryList>?): ArrayList<BaseItem<*, *>> {
        val aggregatedList = arrayListOf<BaseItem<*, *>>()

        val nominationType = beneficiaryList?.data?.nominationType
        val nominationTypeSize = beneficiaryList?.data?.beneficiaryList?.size ?: 0
        val showNominationType =
            nominationType != null && nominationType.isNotBlank() && nominationTypeSize > 0
        val groupItem = "Beneficiaries${if (showNominationType) " ($nominationType)" else ""}"

        // The mapper itself is passed to the companion row builder because beneficiaryRows needs
        // calculateAge, which is an instance method.
        aggregatedList.addAll(
            buildGroup(
                groupItem,
                { beneficiaryRows(it, beneficiaryList, this@WealthDetailsItemMapper) },
                beneficiaryList
            )
        )

        return aggregatedList
    }

    /**
     * Uses the same superAnnuation wrapper as the Superannuation section, so both sections show
     * the same loading or error state.
     */
    private fun superBenefitItems(superBenefit: ModelWrapper<WealthDetailsSuper>?): ArrayList<BaseItem<*, *>> {
        val aggregatedList = arrayListOf<BaseItem<*, *>>()

        aggregatedList.addAll(
            buildGroup(
                groupName = "Super benefits",
                buildItemsCallback = { groupName -> superBenefitRows(groupName, superBenefit) },
                modelWrapper = superBenefit
            )
        )

        return aggregatedList
    }

    /**
     * Returns whole years from the parsed date to the device's current time. It returns null when
     * parsing gives null or when the date is not in the past, so a future date of birth gives no
     * age line. It uses the live clock, not the model's time field that the withdrawal row prints.
     */
    private fun calculateAge(eventualStr: String?): Int? {
        var age: Int? = null
        val eventual = DateUtils.parseDate(eventualStr)

        val now = Calendar.getInstance()
        if (eventual?.before(now) == true) {
            age = now?.let { DateUtils.yearsBetween(eventual, it) }
        }

        return age
    }

    /**
     * Built from the same personal wrapper as the Account details group, so the two sections load
     * and fail together.
     */
    private fun adviserItems(wealthDetailsPersonal: ModelWrapper<WealthDetailsPersonal>?): ArrayList<BaseItem<*, *>> {
        val aggregatedList = arrayListOf<BaseItem<*, *>>()

        aggregatedList.addAll(
            buildGroup(
                groupName = "Adviser",
                buildItemsCallback = { groupName -> adviserRows(groupName, wealthDetailsPersonal) },
                modelWrapper = wealthDetailsPersonal
            )
        )

        return aggregatedList
    }

    /**
     * Only shows if [addressV2] is present.
     */
    private fun mailingAddressItems(
        addressV2: FacilityToAccountList?,
        canEditAddress: Boolean,
        productComboType: ProductComboType?,
        liveChatSupported: Boolean,
        hasMultipleMacs: Boolean = false,
        facilityList: FacilityList? = null
    ): ArrayList<BaseItem<*, *>> {
        // An empty list is returned when addressV2 is null. In that case the caller gets no
        // mailing row at all and no placeholder.
        val aggregatedList = arrayListOf<BaseItem<*, *>>()

        addressV2?.let {
            // Only the first linked account is read. first() throws on an empty list, so any
            // non-null addressV2 reaching here must hold at least one account.
            val accountDetails = addressV2.accounts.first()
            // Requires the edit capability, a changeable address (isMailingReadOnly() is true when the
            // address is not read-only, as for the other address rows) and a single MAC
            val isEditable = canEditAddress && accountDetails.isMailingReadOnly() && !hasMultipleMacs

            val accountId = accountDetails.accountId
            val addressFormatted =
                AddressFormatter.formatAddressSingleLine(accountDetails.address)
            // A pending account gets an extra "Pending update" note. For any other account the
            // note is null.
            val pendingAccountText = if (accountDetails.isPendingAccount()) "Pending update" else null
            val parentAccount = addressV2.facility

            var facility: Facility? = null

            // A Facility is found only when the address belongs to a facility. It is matched by id
            // against the parent account's id, and it stays null when facilityList is null or no
            // id matches.
            if (addressV2.isFacility) {
                facility = facilityList?.all?.firstOrNull { item -> item.id == parentAccount?.accountId }
            }

            val channel = accountDetails.source
            val addressV2Source = accountDetails.address
            val groupName = "Mailing address"
            // "Mailing address" fills a positional slot, while the named groupName is "Contact
            // details", so the row is grouped under Contact details and not under its own heading.
            val mailingItem = AccountMailingAddressItem(
                accountId,
                null,
                productComboType,
                groupName,
                pendingAccountText,
                addressFormatted,
                channel,
                addressV2Source,
                true,
                groupName = "Contact details",
                isLivechatSupported = liveChatSupported,
                facility = facility
            )
            // editable is set after construction and not passed to the constructor. isHidden
            // reports every AccountMailingAddressItem as hidden whatever this flag says.
            mailingItem.editable = isEditable

            aggregatedList.add(mailingItem)
        }

        return aggregatedList
    }

    /**
     * The product and nickname rows are added outside buildGroup, so they appear even while
     * personal details are loading or have failed. Only the Account details rows depend on that
     * wrapper.
     */
    private fun accountItems(
        account: Account,
        personalAccountDetailsModel: ModelWrapper<WealthDetailsPersonal>?,
        portfolio: ModelWrapper<Portfolio>?
    ): ArrayList<BaseItem<*, *>> {
        val aggregatedList = arrayListOf<BaseItem<*, *>>()

        // Product
        aggregatedList.add(WealthKeyValueItem("Product", account.product.print() ?: ""))

        // Account nickname
        val accountNickname = account.nickname?.let {
            // A blank nickname shows "Not set", and the elvis below gives the same text for a null
            // nickname, so users never see an empty value.
            if (it.isNotBlank()) it else "Not set"
        } ?: "Not set"
        // This row type is the only one that isSelectable accepts, which makes the nickname the
        // single selectable row.
        aggregatedList.add(
            NicknameWealthKeyValueItem(
                "Account nickname",
                accountNickname
            )
        )

        val groupName = "Account details"

        aggregatedList.addAll(
            buildGroup(
                groupName,
                buildItemsCallback = { accountRows(it, account, personalAccountDetailsModel, portfolio) },
                modelWrapper = personalAccountDetailsModel
            )
        )

        return aggregatedList
    }

    /**
     * The heading follows the rule in beneficiaryItems: the insurance name is added only when it
     * is non-blank and the cover list is non-empty, for example "Insurance (Name)". Otherwise the
     * heading is plain "Insurance".
     */
    private fun insuranceItems(insuranceList: ModelWrapper<WealthDetailsInsuranceList>?): ArrayList<BaseItem<*, *>> {
        val aggregatedList = arrayListOf<BaseItem<*, *>>()

        val name = insuranceList?.data?.name
        val insuranceListSize = insuranceList?.data?.beneficiaryList?.size ?: 0
        val showType = name != null && name.isNotBlank() && insuranceListSize > 0
        val groupItem = "Insurance${if (showType) " ($name)" else ""}"

        // groupItem is passed both as the section name and as insuranceRows' list group name, so
        // each cover row is tagged with the full heading, including any name suffix.
        aggregatedList.addAll(
            buildGroup(
                groupItem,
                { insuranceRows(it, groupItem, insuranceList) },
                insuranceList
            )
        )

        return aggregatedList
    }

    /**
     * Shares the pension wrapper with pensionItems, so the Pension and Payment details sections
     * always show the same loading or error state.
     */
    private fun pensionPaymentItems(pension: ModelWrapper<WealthDetailsPension>?): ArrayList<BaseItem<*, *>> {
        val aggregatedList = arrayListOf<BaseItem<*, *>>()

        aggregatedList.addAll(
            buildGroup(
                groupName = "Payment details",
                buildItemsCallback = {
                    pensionPaymentRows(
                        it,
                        pension
                    )
                },
                modelWrapper = pension
            )
        )

        return aggregatedList
    }


    /**
     * Gives the summary group for pension accounts. buildItemsFrom adds the payment breakdown
     * later, after the beneficiaries section.
     */
    private fun pensionItems(pension: ModelWrapper<WealthDetailsPension>?): ArrayList<BaseItem<*, *>> {
        val aggregatedList = arrayListOf<BaseItem<*, *>>()

        aggregatedList.addAll(
            buildGroup(
                groupName = "Pension",
                buildItemsCallback = {
                    pensionRows(
                        it,
                        pension
                    )
                },
                modelWrapper = pension
            )
        )

        return aggregatedList
    }


    /**
     * time comes from the model and is only printed as the "as at" date beside the withdrawal
     * value. It plays no part in the amount.
     */
    private fun superannuationItems(
        superAnnuation: ModelWrapper<WealthDetailsSuper>?,
        time: Calendar
    ): ArrayList<BaseItem<*, *>> {
        val aggregatedList = arrayListOf<BaseItem<*, *>>()

        aggregatedList.addAll(
            buildGroup(
                groupName = "Superannuation",
                buildItemsCallback = { withdrawalValueItems(it, time, superAnnuation) },
                modelWrapper = superAnnuation
            )
        )

        return aggregatedList
    }

    /**
     * This is an unchecked cast, so it throws ClassCastException for any other item type. Callers
     * must pass only mailing address rows, which are the items that isHidden reports.
     */
    override fun mailingAddressItemFor(item: BaseItem<*, *>): AccountMailingAddressItem =
        item as AccountMailingAddressItem

    /**
     * Only nickname rows qualify, so product, detail and grouped rows can never be selected.
     */
    override fun isSelectable(baseItem: BaseItem<*, *>) = baseItem is NicknameWealthKeyValueItem

    override fun isExpandable(item: BaseItem<*, *>) = item is ActionItem

    /**
     * Mailing address rows stay in the built list but are flagged hidden. They can still be
     * reached by their position and cast with mailingAddressItemFor.
     */
    override fun isHidden(item: BaseItem<*, *>) = item is AccountMailingAddressItem

    /**
     * Sections are appended in a fixed order. Example for a super-only account with edit
     * permission: product, nickname, Account details, Adviser, mailing address, Superannuation,
     * Beneficiaries, Super benefits, Insurance. A pension-only account gets Pension,
     * Beneficiaries, Payment details after the mailing row. An account with neither flag stops
     * after the mailing row.
     */
    override fun buildItemsFrom(aggregatedWealthDetailsModel: AggregatedWealthDetailsModel): ArrayList<BaseItem<*, *>> {
        val aggregatedItems = arrayListOf<BaseItem<*, *>>()

        val account = aggregatedWealthDetailsModel.account

        // Live chat needs a linked channel account whose id and the account id are prefixes of
        // each other in either direction. For example, account "123" matches channel "123-9", and
        // account "123-9" matches channel "123". No address or no links gives false.
        val accountsAndFacility = aggregatedWealthDetailsModel.address?.linkedAccountsAndFacilities
        val isLivechatSupported =
            accountsAndFacility?.any { it.channelAccountId.startsWith(account.id) || account.id.startsWith(it.channelAccountId) } ?: false

        // The account's help option, the eligibility of the whole account list and the linked-id
        // match must all hold before the mailing row is marked live-chat capable.
        val liveChatSupportedForAccount =
            liveChatEligibilityHelper.hasHelpOption(account) && liveChatEligibilityHelper.hasAccounts(
                aggregatedWealthDetailsModel.accountList
            ) && isLivechatSupported
        aggregatedItems.addAll(
            accountItems(
                account,
                aggregatedWealthDetailsModel.personal,
                aggregatedWealthDetailsModel.portfolio
            )
        )
        aggregatedItems.addAll(adviserItems(aggregatedWealthDetailsModel.personal))

        // Without edit permission the mailing section is skipped entirely. So on this path
        // mailingAddressItems always receives canEditAddress as true, and editability then rests
        // on the account's address flags.
        if (aggregatedWealthDetailsModel.canEditAddress) {
            // hasMultipleMacs is not passed here, so the mailing row's editability uses that
            // parameter's default.
            aggregatedItems.addAll(
                mailingAddressItems(
                    aggregatedWealthDetailsModel.address,
                    aggregatedWealthDetailsModel.canEditAddress,
                    account.toProductComboType(),
                    liveChatSupportedForAccount,
                    facilityList = aggregatedWealthDetailsModel.facilityList
                )
            )
        }

        // Super specific items
        if (account.isSuperAccount) {
            aggregatedItems.addAll(
                superannuationItems(
                    aggregatedWealthDetailsModel.superAnnuation,
                    aggregatedWealthDetailsModel.time
                )
            )
        }

        // Pension specific items
        if (account.isPensionAccount) {
            aggregatedItems.addAll(pensionItems(aggregatedWealthDetailsModel.pension))
        }

        // Runs for super, pension or both. An account that is both still gets one Beneficiaries
        // section, placed after the Superannuation and Pension sections.
        if (account.isSuperAccount || account.isPensionAccount) {
            aggregatedItems.addAll(beneficiaryItems(aggregatedWealthDetailsModel.beneficiaryList))
        }

        // Payment details come after Beneficiaries, so a pension account's two pension groups are
        // separated by the beneficiary section.
        if (account.isPensionAccount) {
            aggregatedItems.addAll(pensionPaymentItems(aggregatedWealthDetailsModel.pension))
        }

        // Super benefits and Insurance close the list for super accounts. Super benefits reads the
        // same superAnnuation wrapper that the Superannuation section already used.
        if (account.isSuperAccount) {
            aggregatedItems.addAll(superBenefitItems(aggregatedWealthDetailsModel.superAnnuation))
        }

        if (account.isSuperAccount) {
            aggregatedItems.addAll(insuranceItems(aggregatedWealthDetailsModel.insuranceList))
        }

        return aggregatedItems
    }

    /**
     * Row builders live in the companion and take everything they need as parameters. Within this
     * file they are called only from buildGroup callbacks, after the section's data has been
     * confirmed non-null.
     */
    companion object {
        /**
         * Adds a single row reading "<formatted balance> as at <dd MMM yyyy date>". When the
         * balance is null, "-" takes its place, so the date is shown in every case.
         */
        private fun withdrawalValueItems(
            groupName: String,
            time: Calendar,
            superAnnuation: ModelWrapper<WealthDetailsSuper>?
        ): ArrayList<BaseItem<*, *>> {
            val aggregatedList = arrayListOf<BaseItem<*, *>>()

            // Formats the model's time and not the current clock, so the printed date matches the
            // moment the model carries.
            val asAtDateStr = time.formatCalendar("dd MMM yyyy")
            val formattedCurrency =
                superAnnuation?.data?.superDetails?.totalWithdrawalBalance?.formatBigDecimal() ?: "-"
            val totalWithdrawalValue = "$formattedCurrency as at $asAtDateStr"
            val totalWithdrawalItem = WealthGroupKeyValueItem(
                groupName,
                "Total withdrawal value",
                totalWithdrawalValue
            )
            aggregatedList.add(totalWithdrawalItem)

            return aggregatedList
        }

        /**
         * Adds one key-value row per beneficiary, or a message row when the list is empty. In
         * every case it then appends a Beneficiaries action row. A null list gives only the action
         * row.
         */
        private fun beneficiaryRows(
            groupName: String,
            beneficiaryList: ModelWrapper<WealthDetailsBeneficiaryList>?,
            mapper: WealthDetailsItemMapper
        ): ArrayList<BaseItem<*, *>> {
            val aggregatedList = arrayListOf<BaseItem<*, *>>()

            // Only null and empty are told apart here. A null list skips every beneficiary row,
            // and an empty one gets the "not nominated" message.
            val requestFailureOrSuccess = beneficiaryList?.data?.beneficiaryList

            requestFailureOrSuccess?.let { list ->
                if (list.isEmpty()) {
                    aggregatedList.add(
                        GroupTextItem(
                            "I have not nominated any beneficiaries.",
                            groupName,
                            3,
                            true
                        )
                    )
                } else {
                    // Each beneficiary becomes one row whose key is its title-cased relationship
                    // and whose value holds up to three lines: name and gender, age with date of
                    // birth, and percentage.
                    list.forEach { beneficiary ->
                        val dobStr = beneficiary.dateOfBirth

                        // Age and date of birth are only shown when the age can be calculated
                        val definiteDobStr =
                            if (dobStr == null || dobStr.isBlank()) "" else {
                                val age = mapper.calculateAge(dobStr)
                                // The yyyy-MM-dd input is reordered into dd/MM/yyyy for display.
                                // This happens only when the string is non-blank, but the result
                                // is shown only if an age was also computed.
                                val formattedDobStr =
                                    DateUtils.convertDateWithZones(
                                        dobStr,
                                        "yyyy-MM-dd",
                                        "dd/MM/yyyy"
                                    )
                                // With an age of 30 this piece reads "30y (<dd/MM/yyyy>)" plus a
                                // newline. The trailing newline keeps the percentage on its own
                                // line, and an empty string keeps the percentage directly under
                                // the name.
                                if (age != null) "${age}y ($formattedDobStr)\n" else ""
                            }

                        // Gender is wrapped in parentheses, or becomes empty when null or blank.
                        val genderStr =
                            beneficiary.gender.let { if (it == null || it.isBlank()) "" else "(${beneficiary.gender})" }

                        // Example: name "Jo", gender "F", no usable birth date and percentage 50
                        // give "Jo (F)\n50% ". Without a gender, the name is followed by a single
                        // trailing space.
                        val definiteDetailsDesc =
                            "${beneficiary.name} $genderStr\n$definiteDobStr${beneficiary.percentage}% "
                        val general = beneficiary.name
                        // The name doubles as the row's extra key, so two beneficiaries with the
                        // same name get the same key.
                        val techKey = general

                        val beneficiaryItem = WealthGroupKeyValueItem(
                                groupName,
                                beneficiary.relationship.toTitleCase().orEmpty(),
                                definiteDetailsDesc,
                                techKey
                            )
                        aggregatedList.add(beneficiaryItem)
                    }
                }
            }

            // The action row is added last in every case, so it always sits at the bottom of the
            // section.
            aggregatedList.add(GroupActionItem(groupName, StringRes.BENEFICIARIES))

            return aggregatedList
        }

        /**
         * Always adds eight rows in a fixed order. Any missing amount is passed to the row as null
         * and not replaced with a placeholder, unlike the "-" used by the pension and withdrawal
         * rows.
         */
        private fun superBenefitRows(
            groupName: String,
            superBenefit: ModelWrapper<WealthDetailsSuper>?
        ): ArrayList<BaseItem<*, *>> {
            val aggregatedList = arrayListOf<BaseItem<*, *>>()

            val taxFree =
                superBenefit?.data?.superDetails?.taxFreeComponent?.formatBigDecimal()
            aggregatedList.add(WealthGroupKeyValueItem(groupName, "Tax free component", taxFree))

            val taxable =
                superBenefit?.data?.superDetails?.taxableComponent?.formatBigDecimal()
            aggregatedList.add(WealthGroupKeyValueItem(groupName, "Taxable component", taxable))

            val accrual =
                superBenefit?.data?.superDetails?.accrualForEarningsTax?.formatBigDecimal()
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    "Accruals for earnings tax",
                    accrual
                )
            )

            val preserved =
                superBenefit?.data?.superDetails?.preserved?.formatBigDecimal()
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    "Preserved amount",
                    preserved
                )
            )

            val restrictedNonPreserved =
                superBenefit?.data?.superDetails?.restrictedNonPreserved?.formatBigDecimal()
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    "Restricted non-preserved",
                    restrictedNonPreserved
                )
            )

            val unrestrictedNonPreserved =
                superBenefit?.data?.superDetails?.unrestrictedNonPreserved?.formatBigDecimal()
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    "Unrestricted non-preserved",
                    unrestrictedNonPreserved
                )
            )

            val deathBenefit =
                superBenefit?.data?.superDetails?.deathBenefit?.formatBigDecimal()
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    "Death benefit",
                    deathBenefit
                )
            )

            val disabilityBenefit =
                superBenefit?.data?.superDetails?.disabilityBenefit?.formatBigDecimal()
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    "Disability benefit",
                    disabilityBenefit
                )
            )

            return aggregatedList
        }

        /**
         * Always adds four rows. A missing name, email, phone or dealer is passed through as null.
         */
        private fun adviserRows(
            groupName: String,
            wealthDetailsPersonal: ModelWrapper<WealthDetailsPersonal>?
        ): ArrayList<BaseItem<*, *>> {
            val aggregatedList = arrayListOf<BaseItem<*, *>>()

            val adviserName =
                wealthDetailsPersonal?.data?.accountDetails?.adviserName
            aggregatedList.add(WealthGroupKeyValueItem(groupName, "Adviser name", adviserName))

            val adviserEmail =
                wealthDetailsPersonal?.data?.accountDetails?.adviserEmail
            aggregatedList.add(WealthGroupKeyValueItem(groupName, "Adviser email", adviserEmail))

            val adviserPhone =
                wealthDetailsPersonal?.data?.accountDetails?.adviserPhone
            aggregatedList.add(WealthGroupKeyValueItem(groupName, "Adviser phone", adviserPhone))

            val dealerName =
                wealthDetailsPersonal?.data?.accountDetails?.dealerName
            aggregatedList.add(WealthGroupKeyValueItem(groupName, "Dealer", dealerName))

            return aggregatedList
        }

        /**
         * The name, number, type and tax rows are always added. The broking number and HIN rows
         * are added only for VT products, and sit between account type and tax details. These rows
         * are WealthKeyValueItem without a group name even though they are built inside the
         * Account details group.
         */
        private fun accountRows(
            groupName: String,
            account: Account,
            personalAccountDetailsModel: ModelWrapper<WealthDetailsPersonal>?,
            portfolio: ModelWrapper<Portfolio>?
        ): ArrayList<BaseItem<*, *>> {
            val aggregatedList = arrayListOf<BaseItem<*, *>>()

            // This uses .let on a nullable value, not ?.let, so the block runs even when data is
            // null and the row is still added with a null value.
            personalAccountDetailsModel?.data.let {
                aggregatedList.add(
                    WealthKeyValueItem(
                        "Account name",
                        it?.accountDetails?.accountName
                    )
                )
            }
            personalAccountDetailsModel?.data.let {
                aggregatedList.add(
                    WealthKeyValueItem(
                        "Account number",
                        it?.accountDetails?.accountNumber
                    )
                )
            }
            personalAccountDetailsModel?.data.let {
                aggregatedList.add(
                    WealthKeyValueItem(
                        "Account type",
                        it?.accountDetails?.accountType
                    )
                )
            }

            // Broking number comes from the portfolio wrapper, which buildGroup does not check. If
            // the portfolio has no data yet, the row shows "-" while the rest of the section has
            // loaded.
            if (account.isVtProduct) {
                aggregatedList.add(
                    WealthKeyValueItem(
                        "Broking number",
                        portfolio?.data?.brokerAccountNumber ?: "-"
                    )
                )
                aggregatedList.add(
                    WealthKeyValueItem(
                        "Holder ID Number (HIN)",
                        personalAccountDetailsModel?.data?.accountDetails?.holderIdNumber ?: "-"
                    )
                )
            }
            personalAccountDetailsModel?.data.let {
                val description = it?.accountDetails?.tfnstatusDescription
                // The match is a case-insensitive prefix check. "supplied by member" gives "Yes",
                // "Not supplied" gives "No", and a null description gives "No".
                val isTaxDetailsProvided = description?.startsWith("Supplied", true) ?: false
                val taxDetails = if (isTaxDetailsProvided) "Yes" else "No"
                aggregatedList.add(WealthKeyValueItem("Tax details provided", taxDetails))
            }

            return aggregatedList
        }

        /**
         * Adds three rows per cover, in list order, all tagged with listGroupName, so groupName
         * itself is not used. The index in each key keeps covers apart: the second cover gives
         * "Cover type 1", "Cover amount 1" and "Annual premium 1". A null or empty list adds
         * nothing, with no message row.
         */
        private fun insuranceRows(groupName: String, listGroupName: String, insuranceList: ModelWrapper<WealthDetailsInsuranceList>?): ArrayList<BaseItem<*, *>> {
            val aggregatedList = arrayListOf<BaseItem<*, *>>()

            val requestFailureOrSuccess = insuranceList?.data?.beneficiaryList

            requestFailureOrSuccess?.let {
                it.forEachIndexed { index, insurance ->
                    val coverTypeItem = WealthGroupKeyValueItem(
                        listGroupName,
                        "Cover type",
                        insurance.coverType,
                        "Cover type $index",
                        false
                    )
                    aggregatedList.add(coverTypeItem)

                    val coverAmountItem = WealthGroupKeyValueItem(
                        listGroupName,
                        "Cover amount",
                        insurance.coverAmount.formatBigDecimal(),
                        "Cover amount $index",
                        false
                    )
                    aggregatedList.add(coverAmountItem)

                    val annualPremiumItem = WealthGroupKeyValueItem(
                        listGroupName,
                        "Annual premium",
                        insurance.annualPremium.formatBigDecimal(),
                        "Annual premium $index"
                    )
                    aggregatedList.add(annualPremiumItem)
                }
            }

            return aggregatedList
        }

        /**
         * Builds twelve rows. Each label comes from the server model and falls back to a fixed
         * English label when null, so server wording wins whenever it is sent. Amounts go through
         * formatBigDecimal with "-" as its argument, while text values fall back to "-" directly.
         */
        private fun pensionPaymentRows(
            groupName: String,
            pension: ModelWrapper<WealthDetailsPension>?
        ): ArrayList<BaseItem<*, *>> {
            val aggregatedList = arrayListOf<BaseItem<*, *>>()

            // A null label, including when pensionDetails itself is null, shows "Gross monthly
            // pension" whatever the period of the value.
            val grossPeriodicPensionLabel = pension?.data?.pensionDetails?.grossPeriodicPensionLabel
                ?: "Gross monthly pension"
            val grossPeriodicPensionValue = pension?.data?.pensionDetails?.grossPeriodicPensionValue
            val formattedGrossPeriodicPensionValue = grossPeriodicPensionValue.formatBigDecimal("-")
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    grossPeriodicPensionLabel,
                    formattedGrossPeriodicPensionValue
                )
            )

            val lessTaxFreeAmountLabel =
                pension?.data?.pensionDetails?.lessTaxFreeAmountLabel ?: "Less tax free amount"
            val lessTaxFreeAmountValue = pension?.data?.pensionDetails?.lessTaxFreeAmountValue
            val formattedLessTaxFreeAmountValue = lessTaxFreeAmountValue.formatBigDecimal("-")
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    lessTaxFreeAmountLabel,
                    formattedLessTaxFreeAmountValue
                )
            )

            val taxablePensionLabel =
                pension?.data?.pensionDetails?.taxablePensionLabel ?: "Taxable pension"
            val taxablePensionValue = pension?.data?.pensionDetails?.taxablePensionValue
            val formattedTaxablePensionValue = taxablePensionValue.formatBigDecimal("-")
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    taxablePensionLabel,
                    formattedTaxablePensionValue
                )
            )

            val taxWithheldLabel = pension?.data?.pensionDetails?.taxWithheldLabel ?: "Tax withheld"
            val taxWithheldValue = pension?.data?.pensionDetails?.taxWithheldValue
            val formattedTaxWithheldValue = taxWithheldValue.formatBigDecimal("-")
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    taxWithheldLabel,
                    formattedTaxWithheldValue
                )
            )

            val lessRebateLabel = pension?.data?.pensionDetails?.lessRebateLabel ?: "Less rebate"
            val lessRebateValue = pension?.data?.pensionDetails?.lessRebateValue
            val formattedLessRebateValue = lessRebateValue.formatBigDecimal("-")
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    lessRebateLabel,
                    formattedLessRebateValue
                )
            )

            val medicareLevyLabel = pension?.data?.pensionDetails?.medicareLevyLabel
                ?: "Plus Medicare levy (if applicable)"
            val medicareLevyValue = pension?.data?.pensionDetails?.medicareLevyValue
            val formattedMedicareLevyValue = medicareLevyValue.formatBigDecimal("-")
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    medicareLevyLabel,
                    formattedMedicareLevyValue
                )
            )

            val netTaxWithheldLabel =
                pension?.data?.pensionDetails?.netTaxWithheldLabel ?: "Net tax withheld"
            val netTaxWithheldValue = pension?.data?.pensionDetails?.netTaxWithheldValue
            val formattedNetTaxWithheldValue = netTaxWithheldValue.formatBigDecimal("-")
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    netTaxWithheldLabel,
                    formattedNetTaxWithheldValue
                )
            )

            val netPensionPayableLabel =
                pension?.data?.pensionDetails?.netPensionPayableLabel ?: "Net pension payable"
            val netPensionPayableValue = pension?.data?.pensionDetails?.netPensionPayableValue
            val formattedNetPensionPayableValue = netPensionPayableValue.formatBigDecimal("-")
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    netPensionPayableLabel,
                    formattedNetPensionPayableValue
                )
            )

            val paymentPeriodLabel =
                pension?.data?.pensionDetails?.paymentPeriodLabel ?: "Payment period"
            // Payment period, next payment date and both bank fields are passed as text without
            // formatting. The elvis supplies "-" when they are missing.
            val paymentPeriodValue = pension?.data?.pensionDetails?.paymentPeriodValue ?: "-"
            aggregatedList.add(WealthGroupKeyValueItem(groupName, paymentPeriodLabel, paymentPeriodValue))

            val nextPaymentDateLabel =
                pension?.data?.pensionDetails?.nextPaymentDateLabel ?: "Next payment date"
            val nextPaymentDateValue =
                pension?.data?.pensionDetails?.nextPaymentDateValue ?: "-"
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    nextPaymentDateLabel,
                    nextPaymentDateValue
                )
            )

            val bankAccountNameLabel =
                pension?.data?.pensionDetails?.bankAccountNameLabel ?: "Bank account name"
            val bankAccountNameValue =
                pension?.data?.pensionDetails?.bankAccountNameValue ?: "-"
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    bankAccountNameLabel,
                    bankAccountNameValue
                )
            )

            val bankAccountNumberLabel =
                pension?.data?.pensionDetails?.bankAccountNumberLabel ?: "Bank account number"
            val bankAccountNumberValue =
                pension?.data?.pensionDetails?.bankAccountNumberValue ?: "-"
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    bankAccountNumberLabel,
                    bankAccountNumberValue
                )
            )

            return aggregatedList
        }

        /**
         * Adds four rows. Pension type and commencement date are text with a "-" fallback. Gross
         * annual payment and minimum annual pension are amounts, formatted as in
         * pensionPaymentRows. Each label takes the server value first and the fixed text when
         * null.
         */
        private fun pensionRows(
            groupName: String,
            pension: ModelWrapper<WealthDetailsPension>?
        ): ArrayList<BaseItem<*, *>> {
            val aggregatedList = arrayListOf<BaseItem<*, *>>()

            val pensionTypeLabel = pension?.data?.pensionDetails?.pensionTypeLabel ?: "Pension type"
            val pensionTypeValue = pension?.data?.pensionDetails?.pensionTypeValue ?: "-"
            aggregatedList.add(WealthGroupKeyValueItem(groupName, pensionTypeLabel, pensionTypeValue))

            val pensionCommencementDateLabel =
                pension?.data?.pensionDetails?.pensionCommencementDateLabel
                    ?: "Pension commencement date"
            val pensionCommencementDateValue =
                pension?.data?.pensionDetails?.pensionCommencementDateValue ?: "-"
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    pensionCommencementDateLabel,
                    pensionCommencementDateValue
                )
            )

            val grossAnnualPaymentLabel =
                pension?.data?.pensionDetails?.grossAnnualPaymentLabel
                    ?: "Gross annual payment"
            val grossAnnualPaymentValue =
                pension?.data?.pensionDetails?.grossAnnualPaymentValue
            // A null amount still produces a row, whose display is decided by formatBigDecimal
            // with "-" as its argument.
            val formattedGrossAnnualPaymentValue = grossAnnualPaymentValue.formatBigDecimal("-")
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    grossAnnualPaymentLabel,
                    formattedGrossAnnualPaymentValue
                )
            )

            val minAnnualPensionLabel =
                pension?.data?.pensionDetails?.minAnnualPensionLabel ?: "Min annual pension"
            val minAnnualPensionValue = pension?.data?.pensionDetails?.minAnnualPensionValue
            val formattedMinAnnualPensionValue = minAnnualPensionValue.formatBigDecimal("-")
            aggregatedList.add(
                WealthGroupKeyValueItem(
                    groupName,
                    minAnnualPensionLabel,
                    formattedMinAnnualPensionValue
                )
            )

            return aggregatedList
        }
    }
}
