/*
 * Turns one AccountInformation into the ordered list of view items for an account's details
 * screen. createItems picks a section builder by account type. Card, savings, transaction, car
 * loan, CMA and offset accounts use private functions here. Mortgage and term deposit accounts use
 * two lazily created builders, which receive this factory's limit, address, email and CDR helpers
 * as function references so those rows look the same on every account type. After the type
 * section, statement, card holder and credit limit items are appended for any type. The helpers
 * read only the passed AccountInformation and the constructor values, so the factory keeps no
 * per-call state of its own.
 */
package app.account.detail

import app.account.format.AccountFormatter
import app.resources5.R
import app.accounts.isMailingReadOnly
import app.accounts.isPendingAccount
import accounts2.getTruncatedName
import accounts2.isPartialMatch
import accountutil.AccountLabels
import accountutil.AccountUtils
import accountutil.findAccountByBsbAndNumber
import app.util3.formatBigDecimal
import accountutil.toProductComboType
import app.address2.AddressFormatter
import app.clock.TimeProvider
import app.core.BsbFormatter
import app.core.FeatureFlags
import app.core.toTitleCase
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isShowEmailAddressInAccountDetails
import app.dashboard.feature.isCalroVioBsaIndividual as isTfnUpdateBsaIndividual
import app.livechat.helpoptions.DorveNoHelpChecker
import logging.Logger2
import app.statement.summary.StatementSummary
import app.util3.CurrencyFormatter
import app.util3.DateUtils
import app.util3.percentString
import android.content.res.Resources
import au.com.valrevan.account.model.AccountInformation
import au.com.valrevan.account.model.AvailableCashBalance
import au.com.valrevan.account.model.helper.toPrettyPrintPeriodType
import au.com.valrevan.account.view.item.AdditionalDetailsItem
import au.com.valrevan.account.view.item.BalloonAmountItem
import au.com.valrevan.account.view.item.CreditLimitDecreaseItem
import au.com.valrevan.account.view.item.InterestDetailsItem
import au.com.valrevan.account.view.item.InterestRateTierItem
import au.com.valrevan.account.view.item.RepaymentDetailsItem
import au.com.valrevan.accountv2.view.item.AccountDetailsAccountNameItem
import au.com.valrevan.accountv2.view.item.AccountDetailsEmailAddressItem
import au.com.valrevan.accountv2.view.item.AccountMailingAddressItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.ErrorFullWidthItem
import au.com.valrevan.recyclerview.item.LoadingItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountRole
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.CardHolderList
import au.com.valrevan.repository.accounts.model.Consents
import au.com.valrevan.repository.accounts.model.DirectDebitDetail
import au.com.valrevan.repository.accounts.model.Facility
import au.com.valrevan.repository.statement.model.AccountStatementList
import au.com.valrevan.repository.user.model.AccountDetails
import au.com.valrevan.transaction.view.item.AccNicknameTransactionItem
import au.com.valrevan.transaction.view.item.CdrDisclosureOptionItem
import au.com.valrevan.transaction.view.item.CdrSecondarySharingItem
import au.com.valrevan.transaction.view.item.DoubleColumnTransactionItem
import au.com.valrevan.transaction.view.item.TfnStatusItem
import au.com.valrevan.ui.Accounts.model.transaction.SingleLeftAlignedTextRowItem
import au.com.valrevan.ui.Accounts.model.transaction.SpaceTransactionItem
import au.com.valrevan.ui.Accounts.model.transaction.ToggleTransactionItem
import au.com.valrevan.widget.item.HeaderValueTransactionItem
import com.valrevan.service.api.account.analytics.ProductComboType
import com.valrevan.service.api.account.model.CollateralType
import com.valrevan.service.api.cdr.model.ChangeRequest
import com.valrevan.service.api.cdr.model.Decision
import com.valrevan.service.api.cdr.model.DisclosureOption
import java.math.BigDecimal
import java.util.Locale

/**
 * Factory to generate items for the account details view
 */
internal class AccountDetailsItemFactory(
    private val mResources: Resources,
    private val mCanEditAddress: Boolean,
    private val canCloseCreditCardAndDecreaseLimit: Boolean,
    private val isDDSetupEnabled: Boolean,
    private val linxOutgoingBsb: String,
    private val featureFlagManager: FeatureFlags,
    private val kronosRepository: TimeProvider,
    private val liveChatEligibilityHelper: DorveNoHelpChecker
) : AccountItemsSource {

    /**
     * Created on the first mortgage account only. The account-limit, address and email helpers are
     * handed over as references. The lambda is called with the builder's own item list as its
     * receiver, which is what `this` refers to inside it, so CDR rows are appended to that list
     * under the given group name.
     */
    private val homeLoanLayoutBuilder by lazy {
        AccountDetailsItemsBuilder(
            mResources,
            this::createHlAccountLimitItem,
            this::createAddressItems,
            this::createEmailAddressItem,
            { accountInfo, groupName ->
                addCdrItems(this, accountInfo, groupName)
            },
            isDDSetupEnabled,
            linxOutgoingBsb
        )
    }

    /**
     * Built lazily like the mortgage builder, but it gets the feature flags and time provider and
     * no account-limit helper. It uses the same receiver-style lambda to append CDR rows into its
     * own list.
     */
    private val termDepositLayoutBuilder by lazy {
        AccountDetailsBuilder(
            featureFlagManager,
            kronosRepository,
            mResources,
            this::createAddressItems,
            this::createEmailAddressItem,
            { accountInfo, groupName ->
                addCdrItems(this, accountInfo, groupName)
            }
        )
    }

    companion object {}

    /**
     * Each call starts from an empty list and returns a fresh one. The type section comes first,
     * and the statement, card holder and credit limit sections always follow it in that order.
     */
    override fun createItems(accountInformation: AccountInformation): ArrayList<BaseItem<*, *>> {
        val account = accountInformation.account
        // Matching is by substring in either direction. A channel id "AB12" and an account id "12"
        // match, and so would the reverse. When there is no address list or no linked entries, the
        // flag is false.
        val linkedToLivechatFlag =
            accountInformation.addressToAccountList?.linkedAccountsAndFacilities?.any {
                it.channelAccountId.contains(account.id) || account.id.contains(it.channelAccountId)
            } ?: false
        // All three checks must pass. The result only reaches the address items; the email item
        // works out its own flag without the linked-account check.
        val isLivechatSupported = (
                liveChatEligibilityHelper.hasHelpOption(account) &&
                    liveChatEligibilityHelper.hasAccounts(accountInformation.accountList) &&
                    linkedToLivechatFlag
                )
        val dataItems = arrayListOf<BaseItem<*, *>>()
        // An unlisted account type only logs and adds no type section. The sections appended below
        // still run for it.
        when (account.accountTypeEnum) {
            AccountType.CREDIT_CARD -> dataItems.addAll(buildCreditCardItems(accountInformation, mResources, isLivechatSupported))
            AccountType.SAVINGS, AccountType.BOS -> dataItems.addAll(buildSavingsItems(accountInformation, mResources, isLivechatSupported))
            AccountType.TRANSACTION -> dataItems.addAll(buildTransactionItems(accountInformation, mResources, isLivechatSupported))
            AccountType.MORTGAGE -> dataItems.addAll(
                homeLoanLayoutBuilder.buildItems(accountInformation, isLivechatSupported, accountInformation.faStatus)
            )
            AccountType.CAR_LOAN -> dataItems.addAll(buildCarLoanItems(accountInformation, mResources, isLivechatSupported))
            AccountType.CMA -> dataItems.addAll(buildCmaItems(accountInformation, mResources, isLivechatSupported))
            AccountType.OFFSET -> dataItems.addAll(buildOffsetItems(accountInformation, isLivechatSupported))
            AccountType.TERM_DEPOSIT -> dataItems.addAll(termDepositLayoutBuilder.buildItems(accountInformation, isLivechatSupported))
            else -> Logger2.logFormat("Waning, we are not using anything here for %s", account.accountTypeEnum)
        }

        // Statement rows are added whenever a statement list is present, regardless of account
        // type, and they land after the type-specific rows.
        accountInformation.accountStatementList?.let { statementList ->
            dataItems.addAll(buildStatementItems(statementList))
        }
        accountInformation.cardHolderList?.let { cardHolders ->
            dataItems.addAll(buildCardHolderItems(cardHolders))
        }
        // Always called. It returns an empty list unless consents exist or the credit card
        // decrease conditions hold.
        dataItems.addAll(buildCreditLimitItems(accountInformation))

        return dataItems
    }

    private fun buildSavingsItems(
        source: AccountInformation,
        resources: Resources,
        isLivechatSupported: Boolean
    ): List<BaseItem<*, *>> {
        // Row order is product name, nickname, account name, open date, tax status, address,
        // email, CDR, interest earned, then stepped rate tiers.
        val account = source.account
        val dataItems = arrayListOf<BaseItem<*, *>>()

        dataItems.add(
            HeaderValueTransactionItem(
                header = R.string.product_name,
                value = BsbFormatter.capitalizeWords(account.product.productName)
            )
        )
        dataItems.add(AccNicknameTransactionItem(account.nickname))

        addAccountNameItem(account, dataItems)
        // The open date is parsed as yyyy-MM-dd and shown with a single-digit day, so "2021-03-05"
        // becomes "5 Mar 2021". An account without an open date gets no row.
        account.openDate?.let {
            val dateValue = DateUtils.convertDateWithZones(
                oldDate = it,
                inputFormat = "yyyy-MM-dd",
                outputFormat = "d MMM yyyy"
            )
            dataItems.add(
                HeaderValueTransactionItem(
                    header = R.string.open_date,
                    value = dateValue
                )
            )
        }
        // There are two tax paths. With the tax-details flag on, the tax details UI state drives
        // the row. Otherwise the older TFN status row appears only when the TFN flag is on, the
        // product type is exactly "savings", and the role equals the owner or joint-owner title.
        if (featureFlagManager.isTfnUpdateBsaIndividual()) {
            dataItems.addAll(buildTaxDetailsItems(source))
        } else {
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.TFN_UPDATE.flagName) &&
                account.product.productType == "savings"
            ) {
                if (account.role == AccountRole.OWNER.title ||
                    account.role == AccountRole.JOINT_OWNER.title
                ) {
                    dataItems.addAll(buildTfnStatusItems(source))
                }
            }
        }
        dataItems.addAll(createAddressItems(source, isLivechatSupported))
        dataItems.addAll(createEmailAddressItem(source))

        addCdrItems(dataItems, source)

        dataItems.addAll(buildInterestEarnedItems(source))
        // Only a "CREDIT" tier set whose calculation method is STEPPED yields rows here. Any other
        // set adds nothing.
        dataItems.addAll(buildInterestRateTierItems(source, resources, "CREDIT"))

        return dataItems
    }

    private fun buildTransactionItems(
        source: AccountInformation,
        resources: Resources,
        isLivechatSupported: Boolean
    ): List<BaseItem<*, *>> {
        // Same layout as savings. The only difference is that the older TFN gate checks
        // isNonOffsetTransactionAccount() instead of the product type string.
        val account = source.account
        val dataItems = arrayListOf<BaseItem<*, *>>()

        dataItems.add(
            HeaderValueTransactionItem(
                header = R.string.product_name,
                value = BsbFormatter.capitalizeWords(account.product.productName)
            )
        )
        dataItems.add(AccNicknameTransactionItem(account.nickname))

        addAccountNameItem(account, dataItems)
        account.openDate?.let {
            val dateAccountOpen = DateUtils.convertDateWithZones(
                oldDate = it,
                inputFormat = "yyyy-MM-dd",
                outputFormat = "d MMM yyyy"
            )
            dataItems.add(
                HeaderValueTransactionItem(
                    header = R.string.open_date,
                    value = dateAccountOpen
                )
            )
        }
        if (featureFlagManager.isTfnUpdateBsaIndividual()) {
            dataItems.addAll(buildTaxDetailsItems(source))
        } else {
            // The role comparison uses the enum titles, so a role string with any other spelling
            // or case gets no TFN row.
            if (featureFlagManager.isFeatureEnabled(FeatureFlag.TFN_UPDATE.flagName) &&
                account.isNonOffsetTransactionAccount()
            ) {
                if (account.role == AccountRole.OWNER.title ||
                    account.role == AccountRole.JOINT_OWNER.title
                ) {
                    dataItems.addAll(buildTfnStatusItems(source))
                }
            }
        }

        dataItems.addAll(createAddressItems(source, isLivechatSupported))
        dataItems.addAll(createEmailAddressItem(source))

        addCdrItems(dataItems, source)

        dataItems.addAll(buildInterestEarnedItems(source))
        dataItems.addAll(buildInterestRateTierItems(source, resources, "CREDIT"))

        return dataItems
    }

    /**
     * Appends exactly one row. An account with a displayable number gets a combined name and
     * BSB/number item. Otherwise it gets a plain account-name header row with no number.
     */
    private fun addAccountNameItem(account: Account, accountDetailsItems: MutableList<BaseItem<*, *>>) {
        if (AccountFormatter.hasDisplayableNumber(account)) {
            accountDetailsItems.add(
                AccountDetailsAccountNameItem(
                    accountName = BsbFormatter.capitalizeWords(account.accountName),
                    accountDetails = account.formatBsbAccountNumber()
                )
            )
        } else {
            accountDetailsItems.add(
                HeaderValueTransactionItem(
                    header = R.string.account_name,
                    value = BsbFormatter.capitalizeWords(account.accountName)
                )
            )
        }
    }

    private fun buildCmaItems(source: AccountInformation, resources: Resources, isLiveChatSupported: Boolean): List<BaseItem<*, *>> {
        // CMA accounts repeat the common header rows and then add interest earned, accrued
        // interest and either a flat rate or rate tiers.
        val account = source.account
        val dataItems = arrayListOf<BaseItem<*, *>>()

        dataItems.add(
            HeaderValueTransactionItem(
                header = R.string.product_name,
                value = BsbFormatter.capitalizeWords(account.product.productName)
            )
        )
        dataItems.add(AccNicknameTransactionItem(account.nickname))
        addAccountNameItem(account, dataItems)

        account.openDate?.let {
            val dateAccountOpen = DateUtils.convertDateWithZones(
                oldDate = it,
                inputFormat = "yyyy-MM-dd",
                outputFormat = "d MMM yyyy"
            )
            dataItems.add(
                HeaderValueTransactionItem(
                    header = R.string.open_date,
                    value = dateAccountOpen
                )
            )
        }
        dataItems.addAll(createAddressItems(source, isLiveChatSupported))
        dataItems.addAll(createEmailAddressItem(source))
        addCdrItems(dataItems, source)

        dataItems.addAll(buildInterestEarnedItems(source))
        // The accrued amount is formatted with formatBigDecimal. The row is skipped when any link
        // in the chain is null.
        val amount = source.interestBalance?.interestEarned?.accrued?.amount?.formatBigDecimal()

        if (amount != null) {
            dataItems.add(
                InterestDetailsItem(
                    header = mResources.getString(R.string.interest_earned_accrued),
                    value = amount
                )
            )
        }

        // The calculation method comes from the first tier set, whatever its category. The row
        // builders below then search for the set whose category is "CREDIT".
        val interestRateSet = source.interestRates?.tierSets?.firstOrNull()

        interestRateSet?.let {
            // "WHOLE" gives a single interest-rate row and "STEPPED" gives one row per tier plus a
            // note. Any other method, or no tier set at all, adds nothing.
            when (it.calculationMethod) {
                "WHOLE" -> dataItems.addAll(buildInterestRateItems(source, "CREDIT"))
                "STEPPED" -> dataItems.addAll(
                    buildInterestRateTierItems(
                        source,
                        resources,
                        "CREDIT"
                    )
                )
                else -> {}
            }
        }
        return dataItems
    }

    /**
     * Builder for `Offset` accounts
     */
    private fun buildOffsetItems(source: AccountInformation, isLivechatSupported: Boolean): List<BaseItem<*, *>> {
        // Offset accounts put the account limit right after the name and the open date last. The
        // date uses a two-digit day, so "2021-03-05" becomes "05 Mar 2021".
        val account = source.account
        val dataItems = arrayListOf<BaseItem<*, *>>()

        dataItems.add(
            HeaderValueTransactionItem(
                header = R.string.product_name,
                value = BsbFormatter.capitalizeWords(account.product.productName)
            )
        )
        dataItems.add(AccNicknameTransactionItem(account.nickname))

        addAccountNameItem(account, dataItems)

        // Shared with the mortgage builder through a function reference, so both show the limit
        // row the same way.
        dataItems.addAll(createHlAccountLimitItem(source))
        dataItems.addAll(createAddressItems(source, isLivechatSupported))
        dataItems.addAll(createEmailAddressItem(source))

        addCdrItems(dataItems, source)

        account.openDate?.let {
            val dateAccountOpen = DateUtils.convertDateWithZones(
                oldDate = it,
                inputFormat = "yyyy-MM-dd",
                outputFormat = "dd MMM yyyy"
            )
            dataItems.add(
                HeaderValueTransactionItem(
                    header = R.string.open_date,
                    value = dateAccountOpen
                )
            )
        }

        return dataItems
    }

    private fun createHlAccountLimitItem(source: AccountInformation): ArrayList<BaseItem<*, *>> {
        // Returns zero or one row. The limit is formatted with a "$" symbol, and nothing is added
        // when accountLimit is null.
        val dataItems = arrayListOf<BaseItem<*, *>>()
        source.accountLimit?.let {
            dataItems.add(
                HeaderValueTransactionItem(
                    header = R.string.account_limit,
                    value = CurrencyFormatter.formatAmount(it, true, false, true, "$")
                )
            )
        }
        return dataItems
    }

    /**
     * Builds up the credit card account items, mostly a column of key-value pairs.
     */
    private fun buildCreditCardItems(
        source: AccountInformation,
        resources: Resources,
        isLivechatSupported: Boolean
    ): List<BaseItem<*, *>> {
        // Rows start with rewards and credit limit, then product, nickname, name, available cash,
        // address, email, CDR and the rewards program name.
        val account = source.account

        // The name is lowercased with Locale.ENGLISH so the comparison does not depend on the
        // device locale. Any other name, or none, uses the generic reward points label.
        val rewardString = account.rewardsName?.lowercase(Locale.ENGLISH)

        val rewardsNameLabel = if (rewardString == "jetstar dollars") {
            R.string.partner_points_dollars
        } else {
            R.string.reward_points
        }

        val dataItems = arrayListOf<BaseItem<*, *>>()

        // When both a reward balance and a credit limit exist, they share one two-column row.
        // Otherwise at most one of them gets its own row below.
        if (account.rewardBalance != null && account.position?.creditLimit != null) {
            val dates = DateUtils.formatRewards(account.rewardBalance)
            val creditLimit = DateUtils.formatBalanceWith(account.position!!.creditLimit!!, false)
            dataItems.add(
                DoubleColumnTransactionItem(
                    tag = "account_details_double_column_tag",
                    header1 = resources.getString(rewardsNameLabel),
                    value1 = dates,
                    header2 = resources.getString(R.string.credit_limit),
                    value2 = creditLimit
                )
            )
        } else {
            // Reward balance alone gives a rewards row. Credit limit alone gives a limit row.
            // Neither gives no row.
            if (account.rewardBalance != null) {
                val rewardsText = DateUtils.formatRewards(account.rewardBalance)
                dataItems.add(
                    HeaderValueTransactionItem(
                        header = rewardsNameLabel,
                        value = rewardsText
                    )
                )
            } else if (account.position != null &&
                account.position?.creditLimit != null
            ) {
                dataItems.add(
                    HeaderValueTransactionItem(
                        header = R.string.credit_limit,
                        value = DateUtils.formatBalance(account.position!!.creditLimit!!)
                    )
                )
            }
        }

        dataItems.add(
            HeaderValueTransactionItem(
                header = R.string.product_name,
                value = BsbFormatter.capitalizeWords(account.product.productName)
            )
        )
        dataItems.add(AccNicknameTransactionItem(account.nickname))

        addAccountNameItem(account, dataItems)

        val availableCashBalance = source.availableCashBalance
        // There are three outcomes. A Result with a balance shows the amount, a Loading state
        // shows nothing, and any other state, including a Result with a null balance, shows an
        // empty value with an info icon.
        if (availableCashBalance is AvailableCashBalance.Result && availableCashBalance.balance != null) {
            dataItems.add(
                HeaderValueTransactionItem(
                    header = R.string.available_cash,
                    value = DateUtils.formatBalanceWith(availableCashBalance.balance!!, true)
                )
            )
        } else if (availableCashBalance !is AvailableCashBalance.Loading) {
            dataItems.add(
                HeaderValueTransactionItem(
                    header = R.string.available_cash,
                    value = null,
                    tooltipIcon = R.drawable.ic_info
                )
            )
        }

        dataItems.addAll(createAddressItems(source, isLivechatSupported))
        dataItems.addAll(createEmailAddressItem(source))

        addCdrItems(dataItems, source)

        // The program name is shown as stored, without the capitalisation applied to other names.
        if (account.rewardsName != null) {
            dataItems.add(
                HeaderValueTransactionItem(
                    header = R.string.rewards_program,
                    value = account.rewardsName
                )
            )
        }

        return dataItems
    }

    /**
     * Builds the overlimit consent and credit limit decrease items
     */
    private fun buildCreditLimitItems(source: AccountInformation): List<BaseItem<*, *>> {
        // Overlimit consent rows come first, then the limit decrease entry.
        val account = source.account
        val items = arrayListOf<BaseItem<*, *>>()

        if (source.consents != null) {
            items.addAll(
                buildOverlimitConsentItems(
                    account = account,
                    consents = source.consents,
                    resources = mResources
                )
            )
        }

        // The decrease entry needs all three: a credit card, a primary account holder, and the
        // constructor permission to close cards and decrease limits.
        if (AccountType.CREDIT_CARD == account.accountTypeEnum && account.isPrimaryAccountHolder &&
            canCloseCreditCardAndDecreaseLimit
        ) {
            items.add(CreditLimitDecreaseItem())
        }

        if (items.size == 1 && items[0] is SpaceTransactionItem) {
            items.clear()
        }
        return items
    }

    private fun buildOverlimitConsentItems(
        account: Account,
        consents: Consents?,
        resources: Resources
    ): Collection<BaseItem<*, *>> {
        // Nothing is added unless consent for overlimit has been given.
        val items = arrayListOf<BaseItem<*, *>>()
        if (consents != null && consents.isConsentProvidedForOverlimit()) {
            // The primary holder gets a toggle built in the on state. Any other holder sees a
            // read-only header row with the enabled text instead.
            if (account.isPrimaryAccountHolder) {
                items.add(ToggleTransactionItem(resources.getString(R.string.overlimit_consent), true, true))
            } else {
                items.add(
                    HeaderValueTransactionItem(
                        header = R.string.overlimit_consent,
                        value = resources.getString(R.string.overlimit_consent_enabled)
                    )
                )
            }
        }
        return items
    }

    private fun buildCarLoanItems(
        source: AccountInformation,
        resources: Resources,
        isLivechatSupported: Boolean
    ): List<BaseItem<*, *>> {
        // Car loans add account holders, loan dates, uncleared funds, repayment details, direct
        // debit accounts, interest and vehicle collateral after the common header rows.
        val account = source.account
        val dataItems = arrayListOf<BaseItem<*, *>>()

        dataItems.add(
            HeaderValueTransactionItem(
                header = R.string.product_name,
                value = BsbFormatter.capitalizeWords(account.product.productName)
            )
        )

        dataItems.add(AccNicknameTransactionItem(account.nickname))
        addAccountNameItem(account, dataItems)

        dataItems.addAll(createAddressItems(source, isLivechatSupported))
        dataItems.addAll(createEmailAddressItem(source))

        addCdrItems(dataItems, source)

        // Holder names come from the account summary response and are joined into one value by
        // AccountUtils.joinAccountHolders.
        source.accountSummaries?.let { accountSummaryResponse ->
            accountSummaryResponse.data?.accountSummary?.accountHolders?.let {
                dataItems.add(
                    HeaderValueTransactionItem(
                        header = R.string.account_holders,
                        value = AccountUtils.joinAccountHolders(it)
                    )
                )
            }
        }
        account.loanDetails?.purpose?.let {
            dataItems.add(
                HeaderValueTransactionItem(
                    header = R.string.loan_purpose,
                    value = it
                )
            )
        }

        // The settlement date comes from the account's own loan details, while the maturity date
        // below comes from the account summary response. Both are parsed as yyyy-MM-dd.
        account.loanDetails?.settlementDate?.let { date ->
            dataItems.add(
                HeaderValueTransactionItem(
                    header = R.string.settlement_date,
                    value = DateUtils.convertDateWithZones(
                        oldDate = date,
                        inputFormat = "yyyy-MM-dd",
                        outputFormat = "dd MMM yyyy"
                    )
                )
            )
        }

        source.accountSummaries?.data?.accountSummary?.loanDetails?.maturityDate?.let {
            dataItems.add(
                HeaderValueTransactionItem(
                    header = R.string.maturity_date,
                    value = DateUtils.convertDateWithZones(
                        oldDate = it,
                        inputFormat = "yyyy-MM-dd",
                        outputFormat = "dd MMM yyyy"
                    )
                )
            )
        }

        // Added only when the position reports uncleared funds.
        account.position?.unclearedFunds?.let {
            dataItems.add(
                HeaderValueTransactionItem(
                    header = R.string.uncleared_funds,
                    value = DateUtils.formatBalance(it)
                )
            )
        }
        val repayment = source.repayment
        val directDebitDetails = repayment?.directDebitDetails

        // The flag is set on the RepaymentDetailsItem class rather than on one item, so it is
        // shared by every RepaymentDetailsItem, including those made elsewhere.
        RepaymentDetailsItem.showJustPandIMessage = true

        // Only the exact value "principal_and_interest" produces a repayment type row. Other
        // repayment types show none.
        if (repayment?.repaymentType == "principal_and_interest") {
            dataItems.add(
                RepaymentDetailsItem(
                    header = resources.getString(R.string.repayment_type),
                    value = resources.getString(R.string.principal_and_interest)
                )
            )
        }

        repayment?.repaymentAmount?.amount?.let {
            dataItems.add(
                RepaymentDetailsItem(
                    header = resources.getString(R.string.repayment_amount),
                    value = DateUtils.formatBalance(it)
                )
            )
        }

        // Whenever repayment data exists, a fee row is added from the first fee detail's amount.
        // With no fee details, BigDecimal.ZERO is used, so the fee row shows a zero amount instead
        // of being left out.
        repayment?.let { payment ->
            (payment.repaymentFeeDetails?.firstOrNull()?.feeAmount?.amount ?: BigDecimal.ZERO).let {
                dataItems.add(
                    RepaymentDetailsItem(
                        header = resources.getString(R.string.repayment_fee),
                        value = DateUtils.formatBalance(it)
                    )
                )
            }
        }

        repayment?.repaymentDueDate?.let {
            dataItems.add(
                RepaymentDetailsItem(
                    header = resources.getString(R.string.repayment_due_date),
                    value = DateUtils.convertDateWithZones(
                        oldDate = it,
                        inputFormat = "yyyy-MM-dd",
                        outputFormat = "dd MMM yyyy"
                    )
                )
            )
        }

        // Each direct debit adds an optional name line and then a number line. The number line is
        // the formatted BSB and number, or empty, followed by a line separator.
        repayment?.let { repaymentDetails ->
            repaymentDetails.directDebitDetails?.let { directDebits ->
                val debtDirectDebitValue = StringBuilder()
                // Because every entry appends at least one line separator, any non-empty list
                // makes the buffer non-empty and so produces both rows below. An empty or null
                // list produces neither.
                if (directDebits.isNotEmpty()) {
                    for (payment in directDebits) {
                        val accountNumber = payment.accountNumber?.let {
                            AccountUtils.formatAccount(
                                payment.accountBsb,
                                it,
                                AccountType.TRANSACTION
                            )
                        }.orEmpty() + System.lineSeparator()

                        debtDirectDebitValue.append(
                            payment.accountName?.let { it + System.lineSeparator() }.orEmpty() +
                                accountNumber
                        )
                    }
                }

                val urlText = resources.getString(R.string.direct_debit_setup_link)

                // Trimming removes the trailing separators, so two debits "A" and "B" read as "A",
                // a new line, A's number, a new line, "B", a new line, B's number. Linked-account
                // rows with the same repayment account header may still follow from the block
                // further down.
                if (debtDirectDebitValue.isNotEmpty()) {
                    dataItems.add(
                        RepaymentDetailsItem(
                            header = resources.getString(R.string.direct_debit_setup),
                            value = urlText
                        )
                    )
                    dataItems.add(
                        RepaymentDetailsItem(
                            header = resources.getString(R.string.repayment_account),
                            value = debtDirectDebitValue.trim() as String
                        )
                    )
                }
            }
        }

        // The total repayment and balloon amount rows each appear only when their amount is
        // present. The balloon row carries an info string resource and an empty tag.
        repayment?.carLoanTotalRepayment?.amount?.let {
            dataItems.add(
                RepaymentDetailsItem(
                    header = resources.getString(R.string.total_repayment),
                    value = DateUtils.formatBalance(it)
                )
            )
        }

        repayment?.carLoanBalloonAmount?.amount?.let {
            dataItems.add(
                BalloonAmountItem(
                    "",
                    R.string.balloon_amount,
                    DateUtils.formatBalance(it),
                    R.string.balloon_amount_info
                )
            )
        }

        // Shown only for loans that report an interest-only end date, which is parsed as
        // yyyy-MM-dd.
        account.loanDetails?.interestOnlyRepaymentEndDate?.let {
            dataItems.add(
                RepaymentDetailsItem(
                    header = resources.getString(R.string.interest_only_end_date),
                    value = DateUtils.convertDateWithZones(
                        oldDate = it,
                        inputFormat = "yyyy-MM-dd",
                        outputFormat = "dd MMM yyyy"
                    )
                )
            )
        }

        // The first debit of type "repayment" and the first of type "fee" are each looked up in
        // the account list by BSB and number. A type with no matching debit is looked up with
        // empty strings.
        directDebitDetails?.let {
            val repayDirectDebitDetails =
                it.find { directDebit -> directDebit.directDebitType == "repayment" }
            val debtDirectDebitDetails = it.find { debt -> debt.directDebitType == "fee" }
            val linkedDirectDebitAccount = findDirectDebitAccount(source, debtDirectDebitDetails)

            val linkedRepaymentAccount = findDirectDebitAccount(source, repayDirectDebitDetails)

            val linkedAccountItems = buildRepaymentDetailItems(
                debtAccount = linkedDirectDebitAccount,
                repaymentAccount = linkedRepaymentAccount,
                debtDirectDebit = debtDirectDebitDetails,
                repaymentDirectDebit = repayDirectDebitDetails
            )

            if (linkedAccountItems.isNotEmpty()) {
                dataItems.addAll(linkedAccountItems)
            }
        }

        // The accrued charge row comes before the previous and current period rows from
        // buildInterestChargedItems.
        source.interestBalance?.interestCharged?.accrued?.amount?.let {
            dataItems.add(
                InterestDetailsItem(
                    header = resources.getString(R.string.interest_charged_accrued),
                    value = DateUtils.formatBalance(it)
                )
            )
        }

        dataItems.addAll(buildInterestChargedItems(source))

        // Only the "DEBIT" rate set counts here, and only its first tier is read.
        val interestRateSet = source.interestRates?.tierSets?.find { rateSet ->
            rateSet.rateCategory == "DEBIT"
        }

        val interestTier = interestRateSet?.tiers?.firstOrNull()

        // Variable-rate sets also show the reference rate and the margin. The margin is shown as
        // an absolute value, so a markdown of -0.5 reads "0.5%".
        if (interestRateSet?.isVariableRate() == true) {
            interestTier?.referenceRate?.let {
                dataItems.add(
                    InterestDetailsItem(
                        header = mResources.getString(R.string.reference_rate),
                        value = "${it.toFloat()}%"
                    )
                )
            }
            interestTier?.markupMarkdown?.let {
                dataItems.add(
                    InterestDetailsItem(
                        header = mResources.getString(R.string.rate_margin),
                        value = "${kotlin.math.abs(it.toFloat())}%"
                    )
                )
            }
        }

        // A rate type with a rate gives the typed label. With no rate type, a rate still gives the
        // plain label. With no rate, both paths give null, so the rate row depends only on the
        // first tier having a rate, and the `!!` below only runs when it does.
        val label = interestRateSet?.rateType?.let { rateType ->
            if (interestTier?.rate != null) {
                mResources.getString(R.string.interest_rate_with_type, rateType.toTitleCase())
            } else {
                null
            }
        } ?: run {
            if (interestTier?.rate != null) {
                mResources.getString(R.string.interest_rate)
            } else {
                null
            }
        }

        label?.let {
            dataItems.add(
                InterestDetailsItem(
                    header = it,
                    value = "${interestTier!!.rate}%"
                )
            )
        }

        // Only vehicle collateral is listed, with its description and VIN or chassis number shown
        // when present. Other collateral types add nothing.
        source.accountCollateral?.collateralAssetList?.forEach { asset ->
            if (asset.type == CollateralType.VEHICLE) {
                asset.asset_description?.let {
                    dataItems.add(
                        AdditionalDetailsItem(
                            header = mResources.getString(R.string.asset_description),
                            value = it
                        )
                    )
                }

                asset.vinChasisNum?.let {
                    dataItems.add(
                        AdditionalDetailsItem(
                            header = mResources.getString(R.string.vin_chassis_number),
                            value = it
                        )
                    )
                }
            }
        }
        return dataItems
    }

    /**
     * A missing direct debit, or a missing BSB or number, is passed to the lookup as an empty
     * string.
     */
    private fun findDirectDebitAccount(
        source: AccountInformation,
        debtDirectDebitDetails: DirectDebitDetail?
    ) = source.accountList.findAccountByBsbAndNumber(
        debtDirectDebitDetails?.accountBsb.orEmpty(),
        debtDirectDebitDetails?.accountNumber.orEmpty()
    )

    /**
     * Disclosure rows always come before the secondary sharing row. groupName defaults to null for
     * the flat layouts, and the builders pass their section name through the lambda.
     */
    private fun addCdrItems(
        items: MutableList<BaseItem<*, *>>,
        source: AccountInformation,
        groupName: String? = null
    ) {
        addCdrDisclosureOptionItems(items, source, groupName)
        addCdrSecondarySharingItem(items, source, groupName)
    }

    private fun addCdrDisclosureOptionItems(
        items: MutableList<BaseItem<*, *>>,
        source: AccountInformation,
        groupName: String?
    ) {
        // No disclosure data means no CDR disclosure row.
        val cdrDisclosureData = source.accountCdrDisclosureData ?: return
        val validOptions = listOf(
            DisclosureOption.NON_DISCLOSURE,
            DisclosureOption.PRE_APPROVAL
        )
        // Only NON_DISCLOSURE and PRE_APPROVAL produce a row. Every other option returns without
        // adding one.
        if (!validOptions.contains(cdrDisclosureData.disclosureOption)) return

        val isNonDisclosure = cdrDisclosureData.disclosureOption == DisclosureOption.NON_DISCLOSURE
        // Edit mode is on for PRE_APPROVAL. It is also on for NON_DISCLOSURE when the change
        // request is COMPLETED or CANCELLED, or when it is PENDING and this user's own decision is
        // still PENDING. In every other case it is off.
        val isShowEditMode = when {
            cdrDisclosureData.disclosureOption == DisclosureOption.PRE_APPROVAL -> true
            isNonDisclosure &&
                listOf(ChangeRequest.Status.COMPLETED, ChangeRequest.Status.CANCELLED).contains(
                    cdrDisclosureData.changeRequest?.status
                ) -> true
            isNonDisclosure && cdrDisclosureData.changeRequest?.status == ChangeRequest.Status.PENDING -> {
                // The user's decision is found by matching createdBy to macId. If this user has no
                // decision, the status is null and the comparison gives false.
                val filteredDecision = cdrDisclosureData.changeRequest?.decisions?.find {
                    it.createdBy == source.macId
                }?.approvalStatus
                Logger2.log("addCdrDisclosureOptionItem() macId = ${source.macId}, approvalStatus = $filteredDecision")
                filteredDecision == Decision.ApprovalStatus.PENDING
            }
            else -> false
        }
        Logger2.log("addCdrDisclosureOptionItem() isNonDisclosure = $isNonDisclosure, isShowEditMode = $isShowEditMode")
        items.add(
            CdrDisclosureOptionItem(isNonDisclosure, isShowEditMode, groupName)
        )
    }

    private fun addCdrSecondarySharingItem(
        items: MutableList<BaseItem<*, *>>,
        source: AccountInformation,
        groupName: String?
    ) {
        // The sharing row depends only on the secondary user status flag, not on the disclosure
        // option.
        if (source.accountCdrSecondaryUserStatus) {
            items.add(
                CdrSecondarySharingItem(groupName)
            )
        }
    }

    private fun buildRepaymentDetailItems(
        debtAccount: Account?,
        repaymentAccount: Account?,
        debtDirectDebit: DirectDebitDetail?,
        repaymentDirectDebit: DirectDebitDetail?
    ): List<RepaymentDetailsItem> {
        // Repayment account rows come before fee account rows, and each is added only when it has
        // text.
        val items = arrayListOf<RepaymentDetailsItem>()

        // A matched account supplies its truncated name and formatted number. Without a match, the
        // direct debit's own name and a MORTGAGE-style formatted BSB/number are used, or empty
        // strings when the debit is also missing.
        val repaymentAccountName = repaymentAccount?.getTruncatedName() ?: repaymentDirectDebit?.accountName.orEmpty()
        val debtAccountName = debtAccount?.getTruncatedName() ?: debtDirectDebit?.accountName.orEmpty()
        val repaymentAccountBsbNumber = repaymentAccount?.formatBsbAccountNumber()
            ?: repaymentDirectDebit?.let { formatBsbAccount(it) }.orEmpty()
        val debtAccountBsbNumber =
            debtAccount?.formatBsbAccountNumber() ?: debtDirectDebit?.let { formatBsbAccount(it) }.orEmpty()

        // When both the name and number are empty, the joined text is empty and the row is
        // skipped.
        val repaymentAccountDetail = joinAccountNameAndBsb(repaymentAccountName, repaymentAccountBsbNumber)
        if (repaymentAccountDetail.isNotEmpty()) {
            items.add(
                RepaymentDetailsItem(
                    header = mResources.getString(R.string.repayment_account),
                    value = repaymentAccountDetail
                )
            )
        }
        val debtAccountDetail = joinAccountNameAndBsb(debtAccountName, debtAccountBsbNumber)
        if (debtAccountDetail.isNotEmpty()) {
            items.add(
                RepaymentDetailsItem(
                    header = mResources.getString(R.string.fees_account),
                    value = debtAccountDetail
                )
            )
        }

        return items.toList()
    }

    /**
     * Missing BSB or number fields are passed as empty strings and formatted as a MORTGAGE
     * account.
     */
    private fun formatBsbAccount(debtDirectDebit: DirectDebitDetail) =
        AccountUtils.formatAccount(
            debtDirectDebit.accountBsb.orEmpty(),
            debtDirectDebit.accountNumber.orEmpty(),
            AccountType.MORTGAGE
        )

    /**
     * Joins the name and number with a newline. Name "N" and number "X" give "N\nX", a lone number
     * gives "X", and a number equal to "  |  " is treated as absent.
     */
    private fun joinAccountNameAndBsb(accountName: String, bsbAccountNo: String): String {
        val detail = StringBuilder()
        if (accountName.isNotEmpty()) {
            detail.append(accountName)
        }
        if (bsbAccountNo.isNotEmpty() && bsbAccountNo != "  |  ") {
            if (detail.isNotEmpty()) {
                detail.append('\n')
            }
            detail.append(bsbAccountNo)
        }
        return detail.toString()
    }

    /**
     * Reads the first tier of the set matching the category and shows its rate followed by " pa".
     * No matching set, no tiers or a null rate gives an empty list.
     */
    private fun buildInterestRateItems(source: AccountInformation, category: String): Collection<BaseItem<*, *>> {
        val dataItems = arrayListOf<BaseItem<*, *>>()

        val interestTier = source.interestRates?.tierSets?.find { rateSet ->
            rateSet.rateCategory == category
        }?.tiers?.firstOrNull()

        interestTier?.let {
            interestTier.rate?.let { rate ->
                dataItems.add(
                    InterestDetailsItem(
                        header = mResources.getString(R.string.interest_rate),
                        value = rate.toFloat().percentString() + " pa"
                    )
                )
            }
        }
        return dataItems
    }

    /**
     * The live chat flag here skips the linked-account check used in createItems, so it can be
     * true where the address item's flag is false.
     */
    private fun createEmailAddressItem(accountInformation: AccountInformation): ArrayList<BaseItem<*, *>> {
        val isLivechatSupported = liveChatEligibilityHelper.hasHelpOption(accountInformation.account) &&
            liveChatEligibilityHelper.hasAccounts(accountInformation.accountList)
        val items = arrayListOf<BaseItem<*, *>>()
        // The email row needs both a display email and the show-email feature flag. Otherwise the
        // list stays empty.
        accountInformation.displayEmail?.let {
            if (featureFlagManager.isShowEmailAddressInAccountDetails()) {
                items.add(
                    AccountDetailsEmailAddressItem(
                        displayEmail = it,
                        isLiveChatSupported = isLivechatSupported
                    )
                )
            }
        }
        return items
    }

    /**
     * Builds the mailing address section, or its loading or error item
     */
    private fun createAddressItems(
        accountInformation: AccountInformation,
        isLivechatSupported: Boolean,
        groupName: String? = null
    ): ArrayList<BaseItem<*, *>> {
        val items = arrayListOf<BaseItem<*, *>>()
        // When address data exists, its accounts list must be non-empty, because first() throws on
        // an empty list. Only the first entry is shown.
        accountInformation.addressToAccountList?.let { addresses ->
            val address = addresses.accounts.first()
            val facility = addresses.facility
            // A collateral facility is looked up only for facility addresses with a non-empty
            // facility list. It matches by id against the address's facility accountId and is null
            // otherwise.
            val collateralFacility =
                if (addresses.isFacility && !accountInformation.facilityList?.all.isNullOrEmpty()) {
                    accountInformation.facilityList?.all?.firstOrNull { it.id == facility?.accountId }
                } else {
                    null
                }

            // The account list entry is matched with isPartialMatch against the address account
            // id. With no match, the product combo type is null.
            val savingsAccount =
                accountInformation.accountList.firstOrNull { it.id.isPartialMatch(address.accountId) }
            val productComboSavings = savingsAccount?.toProductComboType()
            // The item is editable only when the constructor allows address edits and
            // isMailingReadOnly() is true for this address.
            items.add(
                createMailingAddressItem(
                    addressAccount = address,
                    productComboSavings = productComboSavings,
                    canEditAddress = mCanEditAddress && address.isMailingReadOnly(),
                    groupName = groupName,
                    isLivechatSupported = isLivechatSupported,
                    collateralFacility = collateralFacility
                )
            )
        } ?: run {
            // Without address data, a loading item wins. Otherwise a non-blank error message adds
            // a tap-to-retry error item, which shows fixed text rather than that message.
            // Otherwise nothing is added.
            if (accountInformation.loadingAddress) {
                items.add(
                    LoadingItem(
                        tag = "account_mailing_address",
                        groupName = groupName
                    )
                )
            } else if (!accountInformation.addressErrorMessage.isNullOrBlank()) {
                items.add(
                    ErrorFullWidthItem(
                        tag = "account_mailing_address",
                        message = "Oops, something went wrong. We are unable to retrieve your account mailing " +
                            "addresses. Tap to try again!",
                        groupName = groupName
                    )
                )
            }
        }

        return items
    }

    private fun createMailingAddressItem(
        addressAccount: AccountDetails,
        productComboSavings: ProductComboType?,
        canEditAddress: Boolean,
        groupName: String?,
        isLivechatSupported: Boolean,
        collateralFacility: Facility?
    ): AccountMailingAddressItem {

        // Builds the single mailing address row for one address record.
        val accountId = addressAccount.accountId
        // The fixed "Mailing address" label goes into the item's BSB/account number slot, and
        // accountName stays null.
        val mailingLabel = "Mailing address"
        val addressText = AddressFormatter.formatAddressSingleLine(addressAccount.address)

        val pendingUpdate = addressAccount.isPendingAccount()
        // A pending address shows "Pending update" as its warning line. Otherwise there is no
        // warning.
        val subtitle = if (pendingUpdate) "Pending update" else null
        return AccountMailingAddressItem(
            id = accountId,
            accountName = null,
            productComboType = productComboSavings,
            bsbAccountNumber = mailingLabel,
            warningMessage = subtitle,
            fullAddress = addressText,
            source = addressAccount.source,
            address = addressAccount.address,
            editable = true,
            groupName = groupName,
            isLivechatSupported = isLivechatSupported,
            facility = collateralFacility
        ).also {
            // Setting editable after construction replaces the true passed to the constructor, so
            // the final value is canEditAddress.
            it.editable = canEditAddress
        }
    }

    /**
     * Builds the grouping of tfn Status and account holders
     */
    private fun buildTfnStatusItems(
        source: AccountInformation,
        groupName: String? = null
    ): ArrayList<BaseItem<*, *>> {
        val items = arrayListOf<BaseItem<*, *>>()
        // Finds the holder whose mac equals macId. The result is true when that holder's tax
        // status is "TFN provided" or "Exemption", ignoring case, and false for any other or null
        // status. It is null when there is no summary or no matching holder.
        val isTfnProvided: Boolean? = source.accountSummaries?.data?.accountSummary?.accountHolders?.find {
            it.mac == source.macId
        }?.let {
            val isNotNull =
                it.taxStatus?.equals("TFN provided", ignoreCase = true) == true ||
                    it.taxStatus?.equals("Exemption", ignoreCase = true) == true
            isNotNull
        }

        when {
            // A known status takes precedence over an error, and an error over loading. When none
            // apply, nothing is added.
            isTfnProvided != null -> {
                items.add(
                    TfnStatusItem(
                        data = TfnStatusItem.TfnStatusData(
                            id = source.account.id,
                            isTfnProvided = isTfnProvided
                        )
                    )
                )
            }

            // The error form of the status item is built with only the account id and no provided
            // value.
            source.getTfnStatusError -> {
                items.add(
                    TfnStatusItem(
                        data = TfnStatusItem.TfnStatusData(
                            id = source.account.id
                        )
                    )
                )
            }

            source.loadingTfnStatus -> {
                items.add(
                    LoadingItem(
                        tag = "tfn_status",
                        groupName = groupName
                    )
                )
            }
        }
        return items
    }

    /**
     * Builds the grouping of tfn status and account holders for tax detail call
     */
    private fun buildTaxDetailsItems(
        source: AccountInformation,
        groupName: String? = null
    ): ArrayList<BaseItem<*, *>> {
        val items = arrayListOf<BaseItem<*, *>>()

        // A null UI state adds nothing. Loading adds a loading item, a loaded state adds a status
        // item carrying that state, and an error state adds nothing.
        source.taxDetailsUiState?.let { uiState ->
            if (uiState.isLoading) {
                items.add(
                    LoadingItem(
                        tag = "tfn_status",
                        groupName = groupName
                    )
                )
            } else if (!uiState.isError) {
                items.add(
                    TfnStatusItem(
                        data = TfnStatusItem.TfnStatusData(
                            id = source.account.id,
                            isTfnProvided = null,
                            taxDetailsUiState = source.taxDetailsUiState
                        )
                    )
                )
            }
        }
        return items
    }

    /**
     * Builds up the statement information; nothing is shown for loading or error states.
     */
    private fun buildStatementItems(accountStatementList: AccountStatementList): Collection<BaseItem<*, *>> {
        // All three rows are added whenever a statement list exists, each with values taken from a
        // StatementSummary over it.
        val dataItems = arrayListOf<BaseItem<*, *>>()

        val statementSummary = StatementSummary(accountStatementList)

        dataItems.add(
            HeaderValueTransactionItem(
                header = R.string.minimum_repayment,
                value = CurrencyFormatter.formatAmount(statementSummary.minimumPayment, true, false, true, "$")
            )
        )

        // A missing due date is passed to the converter as an empty string instead of skipping the
        // row.
        dataItems.add(
            HeaderValueTransactionItem(
                header = R.string.payment_due_date,
                value = DateUtils.convertDateWithZones(
                    oldDate = statementSummary.paymentDueDate2.orEmpty(),
                    inputFormat = "yyyy-MM-dd",
                    outputFormat = "dd MMM yyyy"
                )
            )
        )
        dataItems.add(
            HeaderValueTransactionItem(
                header = R.string.closing_balance,
                value = CurrencyFormatter.formatAmount(statementSummary.currentBalance, true, false, true, "$")
            )
        )
        return dataItems
    }

    private fun buildCardHolderItems(cardHolders: CardHolderList): Collection<BaseItem<*, *>> {
        val items = arrayListOf<BaseItem<*, *>>()
        // Each holder gets a spacer, then name, masked card number and status rows.
        if (cardHolders.size() > 0) {
            for (cardHolder in cardHolders.getAll()) {
                // The spacer tag includes the holder's account number, so each holder's spacer has
                // its own tag.
                items.add(SpaceTransactionItem(tag = "additional_holder_space_tag${cardHolder.accountNumber}"))

                items.add(
                    HeaderValueTransactionItem(
                        header = R.string.card_holder_name,
                        value = BsbFormatter.capitalizeWords(cardHolder.accountName)
                    )
                )
                // index is the row's position within this list at the moment it is built. For the
                // first holder the number and status rows get 2 and 3, and for the second they get
                // 6 and 7. These are not positions in the list createItems returns.
                items.add(
                    HeaderValueTransactionItem(
                        header = R.string.card_number,
                        value = AccountLabels.maskedAccountNumber(
                            cardHolder.accountNumber.orEmpty(),
                            AccountType.CREDIT_CARD
                        ),
                        index = items.size
                    )
                )
                items.add(
                    HeaderValueTransactionItem(
                        header = R.string.card_status,
                        value = cardHolder.statusDescription,
                        index = items.size
                    )
                )
            }
        }
        return items
    }

    private fun buildInterestChargedItems(source: AccountInformation): List<BaseItem<*, *>> {
        val dataItems = arrayListOf<BaseItem<*, *>>()
        // Nothing is added without interest charged data. Otherwise previous and current period
        // rows are each shown when their amount exists, with the period type filled into their
        // labels.
        val interestCharged = source.interestBalance?.interestCharged
        if (interestCharged != null) {
            val interestPreviousCharged = interestCharged.previousPeriod?.amount
            val interestCurrentCharged = interestCharged.currentPeriod?.amount
            val type = interestCharged.toPrettyPrintPeriodType()
            interestPreviousCharged?.let { interestPreviousCharged ->
                val interestPreviousLabel = mResources.getString(R.string.interest_charged_previous, type)
                dataItems.add(
                    InterestDetailsItem(
                        header = interestPreviousLabel,
                        value = DateUtils.formatBalance(interestPreviousCharged)
                    )
                )
            }
            interestCurrentCharged?.let { interestCurrentCharged ->
                val interestCurrentLabel = mResources.getString(R.string.interest_charged_current, type)
                dataItems.add(
                    InterestDetailsItem(
                        header = interestCurrentLabel,
                        value = DateUtils.formatBalance(interestCurrentCharged)
                    )
                )
            }
        }
        return dataItems
    }

    private fun buildInterestEarnedItems(source: AccountInformation): List<BaseItem<*, *>> {
        val dataItems = arrayListOf<BaseItem<*, *>>()
        // Mirrors the interest charged rows, using the earned amounts and the earned labels.
        val interestEarned = source.interestBalance?.interestEarned
        if (interestEarned != null) {
            val interestPreviousEarned = interestEarned.previousPeriod?.amount
            val interestCurrentEarned = interestEarned.currentPeriod?.amount
            val type = interestEarned.toPrettyPrintPeriodType()
            interestPreviousEarned?.let {
                val interestPreviousLabel = mResources.getString(R.string.interest_earned_previous, type)
                dataItems.add(
                    InterestDetailsItem(
                        header = interestPreviousLabel,
                        value = DateUtils.formatBalance(it)
                    )
                )
            }
            interestCurrentEarned?.let {
                val interestCurrentLabel = mResources.getString(R.string.interest_earned_current, type)
                dataItems.add(
                    InterestDetailsItem(
                        header = interestCurrentLabel,
                        value = DateUtils.formatBalance(it)
                    )
                )
            }
        }
        return dataItems
    }

    private fun buildInterestRateTierItems(
        source: AccountInformation,
        resources: Resources,
        category: String
    ): Collection<BaseItem<*, *>> {
        val dataItems = arrayListOf<BaseItem<*, *>>()

        val interestRateSet = source.interestRates?.tierSets?.find { rateSet ->
            rateSet.rateCategory == category
        }

        // Rows appear only for a STEPPED set in the given category that has at least one tier.
        val tiers = interestRateSet?.tiers
        if (!tiers.isNullOrEmpty() && interestRateSet?.calculationMethod == "STEPPED") {
            for ((index, interestTier) in tiers.withIndex()) {
                val label: String
                // The first tier reads "up to" its maximum, the last reads "over" its minimum, and
                // the middle ones read "between" both. With three tiers that gives up to, between,
                // over. A single tier takes the first branch and reads "up to".
                if (index == 0) { //  first tier
                    label = resources.getString(
                        R.string.tier_up_to,
                        interestTier.tierValueMaximum?.amount.formatBigDecimal("")
                    )
                } else if (index == tiers.size - 1) { //  last tier
                    label = resources.getString(
                        R.string.tier_over,
                        interestTier.tierValueMinimum?.amount.formatBigDecimal("")
                    )
                } else {
                    label = resources.getString(
                        R.string.tier_between,
                        interestTier.tierValueMinimum?.amount.formatBigDecimal(""),
                        interestTier.tierValueMaximum?.amount.formatBigDecimal("")
                    )
                }
                // The tier rate goes through percentString. A null rate passes null into the
                // format argument.
                val value = resources.getString(
                    R.string.tier_rate,
                    interestTier.rate?.toFloat()?.percentString()
                )
                dataItems.add(
                    InterestRateTierItem(
                        header = label,
                        value = value
                    )
                )
            }
            // One note row follows the tiers, added once per stepped set.
            dataItems.add(
                SingleLeftAlignedTextRowItem(
                    data = resources.getString(R.string.tier_rate_note)
                )
            )
        }
        return dataItems
    }
}
