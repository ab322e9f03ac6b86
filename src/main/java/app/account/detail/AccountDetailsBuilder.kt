/*
 * Builds the ordered list of display items for an account details screen from an
 * AccountInformation, choosing one of three layouts based on term deposit feature flags.
 * buildItems is the only public entry point; each layout appends rows to a fresh list in screen
 * order, tagging each row with a group name such as "Account summary", "Term details" or
 * "Nominated bank account". The three constructor callbacks supply the address, email and CDR
 * rows, so the caller decides their content while this class decides where they appear. Shared
 * helpers build the account name row, alert cards, grace period links, the term summary and the
 * nominated account rows. The term-specific parts appear only when isTermDetailsVisible or
 * isTermSummaryVisible allow them; both combine feature flags with whether the account is an
 * active term deposit.
 */
package app.account.detail

import accountutil.AccountLabels
import accountutil.findAccountByBsbAndNumber
import app.util3.formatBigDecimal
import accountutil.isActiveTermDeposit
import accounts2.getTruncatedName
import android.content.res.Resources
import app.account.format.AccountFormatter
import app.codes2.StatusCodes
import app.gracePeriod.GracePeriodCalculator
import app.logging.Logger
import app.resources.icons.IconResources
import app.resources5.R
import app.resources5.TypeSevenIds
import app.termdeposit.instruction.TermSummaryBuilder
import termdeposit.TermDepositDateFormatter
import termdeposit.TermDepositFeatureFlags
import app.termdeposit3.TermDepositInstructionManager
import app.ui.link.LinkTarget
import app.util3.DateUtils
import app.util3.digitsOnly
import au.com.valrevan.account.model.AccountInformation
import au.com.valrevan.account.model.TdAccountInfo
import au.com.valrevan.account.model.TdAccountInfoSectionState
import au.com.valrevan.account.view.item.InterestRateItem
import au.com.valrevan.account.view.item.MaturityDateItem
import au.com.valrevan.account.view.item.RolloverInterestPaymentFrequencyItem
import au.com.valrevan.account.view.item.RolloverTermItem
import au.com.valrevan.account.view.item.SimpleInformationItem
import au.com.valrevan.accountv2.view.item.AccountDetailsAccountNameItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.repository.termdeposit.model.TermDepositMaturityInstructionInterestPaymentFrequency
import au.com.valrevan.repository.termdeposit.model.TermDepositTimeUnit
import au.com.valrevan.termdeposit.instruction.model.InterestPaymentMethodUiType
import au.com.valrevan.transaction.view.item.AccNicknameTransactionItem
import au.com.valrevan.transaction.view.item.GroupHeaderValueTransactionItem
import au.com.valrevan.transaction.view.item.InfoNominatedAccountItem
import au.com.valrevan.ui.Accounts.model.transaction.TermSummaryItem
import au.com.valrevan.view.item.MacExternalLinkItem
import au.com.valrevan.view.item.MacMqAlertCardItem
import mqui.unapproved.compose.AlertType
import app.core.BsbFormatter
import app.core.FeatureFlags
import repository.capitalizeFirst
import app.core.nullIfBlank
import app.address2.toTitleCase
import app.clock.TimeProvider

/**
 * Holds no per-account state: every build call reads only its AccountInformation argument, the
 * flags, the time provider and resources, so repeated calls with the same input give the same list
 * shape. The address callback receives the account information, the live chat flag and the group
 * name. onAddCdrItems is an extension lambda that appends its rows directly into the list being
 * built.
 */
class AccountDetailsBuilder(
    private val featureFlagManager: FeatureFlags,
    private val kronosRepository: TimeProvider,
    private val resources: Resources,
    private val onCreateAddressItems: (AccountInformation, Boolean, String) -> List<BaseItem<*, *>>,
    private val onCreateEmailItem: (AccountInformation) -> List<BaseItem<*, *>>,
    private val onAddCdrItems: MutableList<BaseItem<*, *>>.(accountInformation: AccountInformation, subSection: String) -> Unit
) {

    /**
     * Resource ids reused as item ids, so the UI can tell these cards and links apart from
     * ordinary rows.
     */
    companion object {
        /**
         * Item id of the card from buildPendingClosureAlert; the same string is also that card's
         * body text.
         */
        val alertId = R.string.new_interest_rate_change_effective_72_2023_returner_alert_note
        val termAlertId = R.string.new_term_summary_alert_note
        /**
         * Item id shared by the link that ends both nominated account sections.
         */
        val nominatedLinkId = R.string.nominated_bank_account_link_text
        val graceLinkId1 = R.string.grace_period_learn_more
        val graceLinkId2 = R.string.grace_period_contact_us
        /**
         * Item id of the pending closure card in buildTermDepositItems; the same resource is also
         * that card's title.
         */
        private val pendingClosureAlertId = R.string.account_pending_closure_card_heading
    }

    /**
     * Every access goes through the lazy holder, so the manager is built once, on the first term
     * alert check.
     */
    private fun getHelper(): TermDepositInstructionManager = helperLazy.value
    /**
     * Builds the manager from this builder's own feature flags and time provider, so both share
     * the same configuration.
     */
    private fun createHelper(builder: AccountDetailsBuilder): TermDepositInstructionManager {
        return TermDepositInstructionManager(builder.featureFlagManager, builder.kronosRepository)
    }
    /**
     * Lazy because the manager is needed only when buildTermAlertCard runs, which happens only in
     * the two term layouts when term details are visible.
     */
    private val helperLazy: Lazy<TermDepositInstructionManager>  = lazy { createHelper(this) }

    /**
     * Picks the layout from flags alone. Orchestrator or grace period on, plus timeline on, gives
     * buildTermDepositItems. Either of the first two on with timeline off gives buildTermItems.
     * Both off gives buildAccountSummaryItems, whatever the timeline flag says.
     */
    fun buildItems(
        accountInformation: AccountInformation,
        isLiveChatSupported: Boolean
    ): Collection<BaseItem<*, *>> {
        return if (TermDepositFeatureFlags.isOrchestratorEnabled(featureFlagManager) ||
            TermDepositFeatureFlags.isGracePeriodEnabled(featureFlagManager)
        ) {
            if (TermDepositFeatureFlags.isTermSummaryTimelineEnabled(featureFlagManager)) {
                buildTermDepositItems(accountInformation, resources, isLiveChatSupported)
            } else {
                buildTermItems(accountInformation, resources, isLiveChatSupported)
            }
        } else {
            buildAccountSummaryItems(accountInformation, resources, isLiveChatSupported)
        }
    }

    /**
     * Layout used when both term deposit flags are off. It reads term and interest data from the
     * generic account model, not from tdAccountInfo, and puts the term rows in "Account summary"
     * and the interest rows in "Interest details".
     */
    private fun buildAccountSummaryItems(
        accountInformation: AccountInformation,
        resources: Resources,
        isLiveChatSupported: Boolean
    ): Collection<BaseItem<*, *>> {
        val account = accountInformation.account
        val term = account.term
        // Rows keep insertion order, so the order of the add calls below is the order on screen.
        return ArrayList<BaseItem<*, *>>().apply {
            add(GroupHeaderValueTransactionItem("product", "Account summary", R.string.account_product, account.product.productName?.toTitleCase()))
            add(AccNicknameTransactionItem(account.nickname, "Account summary"))
            add(buildAccountNameItem(accountInformation))
            // CDR rows go straight after the account name here, while the term layouts append them
            // after the address rows.
            onAddCdrItems(this, accountInformation, "Account summary")
            // Each term field is optional; a missing field drops only its own row, never the whole
            // term block.
            term?.termFormatted?.let {
                add(GroupHeaderValueTransactionItem("termFormatted", "Account summary",
                    R.string.account_term, it))
            }
            term?.maturityDate?.let {
                // Dates arrive as year-month-day and are shown as day, short month name and year
                // in the zone DateUtils converts to.
                add(MaturityDateItem(
                    groupName = "Account summary",
                    header = R.string.account_maturity_date,
                    value = DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "dd MMM yyyy"),
                    tooltip = R.string.account_maturity_date_a11y
                ))
            }
            term?.rollOverTermFormatted?.let {
                add(RolloverTermItem(
                    groupName = "Account summary",
                    header = R.string.account_rollover_term,
                    value = it,
                    tooltip = R.string.rollover_term_a11y
                ))
            }
            account.statusDescription?.let {
                add(GroupHeaderValueTransactionItem("statusDescription", "Account summary",
                    R.string.account_status, it))
            }
            account.openDate?.let {
                add(GroupHeaderValueTransactionItem("openDate", "Account summary",
                    R.string.account_open_date, DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "dd MMM yyyy")))
            }

            term?.startDate?.let {
                add(GroupHeaderValueTransactionItem("startDate", "Account summary",
                    R.string.account_term_start_date, DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "dd MMM yyyy")))
            }
            // The TFN/ABN row is always present and shows one of two fixed strings depending on
            // isTfnAbnProvided.
            add(GroupHeaderValueTransactionItem("exception", "Account summary",
                R.string.account_tfn_abn_tracker,
                if (account.isTfnAbnProvided) resources.getString(R.string.account_tfn_abn_tfn_abn_provided)
                else resources.getString(R.string.account_tfn_abn_tfn_abn_not_provided)))
            addAll(onCreateAddressItems(accountInformation, isLiveChatSupported, "Account summary"))
            addAll(onCreateEmailItem(accountInformation))

            // The block always runs, even when interestEarned is null, so the rate row and the
            // accrued row still appear without interest details.
            accountInformation.interestBalance?.interestEarned.let { interestDetails ->
                accountInformation.interestRates?.tierSets?.firstOrNull()?.tiers?.firstOrNull()?.rate?.let {
                    add(InterestRateItem(
                        groupName = "Interest details",
                        header = R.string.interest_rate,
                        value = "${it.toFloat()}%",
                        tooltip = R.string.interest_rate_a11y
                    ))
                }

                interestDetails?.paymentFrequency?.let {
                    // Matches the API frequency against RepaymentFrequency2 values to get its
                    // title; an unknown value falls back to the raw string, so the row still
                    // appears.
                    RepaymentFrequency2.values().firstOrNull { entry -> entry.value == it }?.title ?: it
                }?.let {
                    add(RolloverInterestPaymentFrequencyItem(
                        groupName = "Interest details",
                        header = R.string.account_interest_payment_frequency,
                        value = it.lowercase().capitalizeFirst(),
                        tooltip = R.string.interest_payment_frequency_a11y
                    ))
                }
                interestDetails?.paymentMethod?.let {
                    add(GroupHeaderValueTransactionItem(
                        tag = "paymentMethod",
                        groupName = "Interest details",
                        header = R.string.account_interest_payment_method,
                        value = it.lowercase().capitalizeFirst()
                    ))
                }

                // Added without any null check, so a missing accrued amount still produces a row,
                // with null passed to formatBigDecimal.
                add(GroupHeaderValueTransactionItem("interestAccrued", "Interest details", R.string.account_interest_accrued, interestDetails?.accrued?.amount.formatBigDecimal("")))
            }


            // An empty or null nominated list skips the mapping, makes the chain null and takes
            // the run branch, which shows the single nominated account message.
            account.nominatedAccounts?.takeIf { nominatedAccounts ->
                nominatedAccounts.isNotEmpty()
            }?.map { nominatedAccount ->
                nominatedAccount.accountNumber?.let { accountNumber ->
                    val account = nominatedAccount.run {
                        // Looks the nominated account up among the customer's own accounts, so a
                        // matching account shows its truncated name in place of the name stored on
                        // the nomination.
                        accountInformation.accountList.findAccountByBsbAndNumber(bsb = mBsb, accountNumber = accountNumber)
                    }
                    val accountName = account?.getTruncatedName() ?: (nominatedAccount.getAccountName() ?: "")
                    // The label is built from digit-only BSB and number; it serves both as the
                    // visible BSB and number text and as the tag suffix, which keeps tags distinct
                    // per nominated account.
                    val accountLabel = AccountLabels.accountLabel(
                        nominatedAccount.mBsb?.digitsOnly(),
                        accountNumber.digitsOnly(),
                        AccountType.TRANSACTION
                    )
                    InfoNominatedAccountItem(
                        tag = "Nominated bank account$accountLabel",
                        groupName = "Nominated bank account",
                        accountName = accountName,
                        bsbAccountNumber = accountLabel
                    )
                }
            }?.filterNotNull()?.let {
                addAll(it)
            } ?: run {
                add(
                    SimpleInformationItem(
                        tag = "Nominated bank account",
                        groupName = "Nominated bank account",
                        text = resources.getString(R.string.single_nominated_bank_account)
                    )
                )
            }
        }
    }

    /**
     * Uses the combined name and number item when AccountFormatter says the account has a number
     * to show; otherwise it falls back to a plain header-value row with the account name alone.
     */
    private fun buildAccountNameItem(accountInformation: AccountInformation): BaseItem<*, *> {
        return with(accountInformation.account) {
            if (AccountFormatter.hasDisplayableNumber(this)) {
                AccountDetailsAccountNameItem(BsbFormatter.capitalizeWords(this.accountName), this.formatBsbAccountNumber())
            } else {
                GroupHeaderValueTransactionItem("account name", "Account summary", R.string.account_name, this.accountName)
            }
        }
    }

    /**
     * Layout used when the timeline flag is on. Term data comes from tdAccountInfo.termDeposit,
     * not from account.term, and the pending closure state decides which term rows follow the
     * summary rows.
     */
    private fun buildTermDepositItems(
        accountInformation: AccountInformation,
        resources: Resources,
        isLiveChatSupported: Boolean
    ): Collection<BaseItem<*, *>> {

        val account = accountInformation.account
        val tdAccountInfo = accountInformation.tdAccountInfo
        val termDeposit = tdAccountInfo?.termDeposit
        return ArrayList<BaseItem<*, *>>().apply {
            // Same three-part check as in buildTermItems; the grace period test runs only when
            // both flags are off.
            if (!TermDepositFeatureFlags.isOrchestratorEnabled(featureFlagManager) &&
                !TermDepositFeatureFlags.isGracePeriodEnabled(featureFlagManager) &&
                GracePeriodCalculator.isAccountInGracePeriod(account)
            ) {
                add(buildPendingClosureAlert())
            }

            add(
                GroupHeaderValueTransactionItem(
                    "product", "Account summary",
                    R.string.account_product, account.product.productName?.toTitleCase()
                )
            )
            add(AccNicknameTransactionItem(account.nickname, "Account summary"))
            add(buildAccountNameItem(accountInformation))

            // Status
            if (termDeposit?.status != null) {
                // Only OPEN and CLOSED map to a label; any other state gives a blank string, and
                // the row is skipped below.
                val accountState = termDeposit.status.toAccountState()
                val status = when (accountState) {
                    PriveTro.AccountState.OPEN -> resources.getString(R.string.account_status_open)
                    PriveTro.AccountState.CLOSED -> resources.getString(R.string.account_status_closed)
                    else -> ""
                }
                if (!status.isBlank()) {
                    add(
                        GroupHeaderValueTransactionItem(
                            "statusDescription", "Account summary", R.string.account_status,
                            status
                        )
                    )
                }
            }

            // Open date

            account.openDate?.let {
                add(
                    GroupHeaderValueTransactionItem(
                        "openDate", "Account summary",
                        R.string.account_open_date, DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "dd MMM yyyy")
                    )
                )
            }

            // TFN/ABN
            add(
                GroupHeaderValueTransactionItem(
                    "exception", "Account summary",
                    R.string.account_tfn_abn_tracker,
                    if (account.isTfnAbnProvided) resources.getString(R.string.account_tfn_abn_tfn_abn_provided)
                    else resources.getString(R.string.account_tfn_abn_tfn_abn_not_provided)
                )
            )

            // Postal address
            addAll(onCreateAddressItems(accountInformation, isLiveChatSupported, "Account summary"))
            // CDR rows go after the address rows here, and this layout adds no email row.
            onAddCdrItems(this, accountInformation, "Account summary")
            // Without a term deposit, the list ends after the summary rows: no term rows and no
            // nominated account section are added.
            if (termDeposit == null) {
                Logger.d("Cannot build TD layout further because TD account is null")
                return@apply
            }

            // Pending closure
            val pendingClosure = termDeposit.isPendingClosure
            // A pending closure shows only this card in place of the term summary, alert, term,
            // interest and grace rows; the nominated account section below is still added.
            if (pendingClosure) {
                val title = resources.getString(R.string.account_pending_closure_card_heading)
                val body = resources.getString(R.string.account_pending_closure_card_body)
                add(
                    MacMqAlertCardItem(pendingClosureAlertId, title, "Term details", body,
                        AlertType.INFO,
                        marginStartRes = TypeSevenIds.typeSevenId7,
                        marginTopRes = TypeSevenIds.typeSevenId7,
                        marginEndRes = TypeSevenIds.typeSevenId7,
                        marginBottomRes = StatusCodes.alertBottomSpacing)
                )

            } else {
                // The summary appears only once its section has finished loading, so a loading or
                // failed state adds nothing here.
                if (accountInformation.tdAccountInfo?.termSummaryState == TdAccountInfoSectionState.LOADED) {
                    addAll(buildTermSummaryItems(accountInformation, "Term summary"))
                }

                // The alert card goes before the term rows, and only when isTermDetailsVisible
                // allows it and the helper agrees that it should show.
                if (tdAccountInfo != null && isTermDetailsVisible(account)) {
                  buildTermAlertCard(tdAccountInfo, "Term details")?.run(::add)
                }

                // Term
                termDeposit.investmentTerm?.let { investmentTerm ->
                    val timeUnit = TermDepositTimeUnit.fromValue(investmentTerm.unit ?: "")
                    // A blank formatted duration, for example from an unknown unit, leaves out the
                    // term row rather than showing an empty value.
                    val duration = TermDepositDateFormatter.formatDuration(investmentTerm.value, timeUnit)
                    if (!duration.isBlank()) {
                        add(GroupHeaderValueTransactionItem("termFormatted", "Term details", R.string.account_term, duration))
                    }
                }

                // Start Date
                termDeposit.startDate
                    .nullIfBlank()
                    ?.let { DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "dd MMM yyyy") }
                    ?.let {
                        add(GroupHeaderValueTransactionItem("startDate", "Term details",
                            R.string.account_term_start_date, it))
                    }

                // Maturity Date
                termDeposit.maturityDate
                    .nullIfBlank()
                    ?.let { DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "dd MMM yyyy") }
                    ?.let { add(MaturityDateItem("Term details", R.string.account_maturity_date, it, 0, null)) }

                // Interest rate
                formatInterestRate(termDeposit)?.let {
                    // The interest rate row is added only when formatInterestRate gets a
                    // percentage.
                    add(InterestRateItem("Term details", R.string.interest_rate, it, 0, null))
                }

                // Interest Accrued
                termDeposit.interest?.getAccruedCreditInterest()?.let {
                    add(GroupHeaderValueTransactionItem("interestAccrued", "Term details", R.string.account_term_interest_accrued, it))
                }

                // Interest payment frequency
                val frequency = termDeposit.interestPaymentInstruction?.interestPaymentFrequency
                    ?.let { TermDepositDateFormatter.parseFrequency(it) }
                // Parsing serves only as a gate; the displayed text is taken again from the raw
                // API value through toInterestPaymentFrequency.
                if (frequency != null) {
                    val apiValue = termDeposit.interestPaymentInstruction?.interestPaymentFrequency
                    val frequencyText = TermDepositDateFormatter.toInterestPaymentFrequency(apiValue)?.strRes?.let { strRes ->
                        resources.getString(strRes)
                    } ?: ""
                    // A frequency with no matching string resource leaves blank text, so no row is
                    // added.
                    if (!frequencyText.isBlank()) {
                        add(
                            RolloverInterestPaymentFrequencyItem(
                                groupName = "Term details",
                                header = R.string.account_term_interest_payment_frequency,
                                value = frequencyText,
                                tooltip = R.string.interest_payment_frequency_a11y)
                        )
                    }
                }
                // Interest Payment Method
                listOf(
                    TermDepositMaturityInstructionInterestPaymentFrequency.AT_MATURITY,
                    TermDepositMaturityInstructionInterestPaymentFrequency.AT_RATE_CHANGE
                ).let { atMaturityAndAtRateChange ->
                    termDeposit.interestPaymentInstruction?.interestPaymentMethod
                        ?.takeIf { frequency !in atMaturityAndAtRateChange }
                        ?.let { interestPaymentMethodApi ->
                            InterestPaymentMethodUiType.fromOmniChannelValue(interestPaymentMethodApi)
                                ?.let { interestPaymentMethodUi ->
                                    resources.getString(interestPaymentMethodUi.strRes)
                                }
                                ?.takeIf { !it.isBlank() }
                                ?.let { interestPaymentMethod ->
                                    add(GroupHeaderValueTransactionItem("paymentMethod", "Term details",
                                        R.string.account_term_interest_payment_method, interestPaymentMethod.lowercase().capitalizeFirst()))
                                }
                        }
                }
                // Grace period links go last in "Term details", after the interest rows, under the
                // same visibility check as the alert card.
                if (tdAccountInfo != null && isTermDetailsVisible(account)) {
                 addAll(buildGracePeriodLinks(tdAccountInfo, "Term details"))
                }
            }
            // termDeposit is non-null here because of the early return above; this section uses
            // the single nominated account on the term deposit.
            addAll(buildNominatedAccountSection(termDeposit.nominatedAccount, "Nominated bank account"))
        }
    }

    /**
     * Layout used when a term deposit flag is on but the timeline flag is off. It reads the
     * generic account.term and interest data like the summary layout, but groups them under "Term
     * details" and adds the alert card, the grace links and the linked nominated section.
     */
    private fun buildTermItems(
        accountInformation: AccountInformation,
        resources: Resources,
        isLiveChatSupported: Boolean
    ): Collection<BaseItem<*, *>> {
        val account = accountInformation.account
        val tdAccountInfo = accountInformation.tdAccountInfo
        val term = account.term
        return ArrayList<BaseItem<*, *>>().apply {
            if (!TermDepositFeatureFlags.isOrchestratorEnabled(featureFlagManager) &&
                !TermDepositFeatureFlags.isGracePeriodEnabled(featureFlagManager) &&
                GracePeriodCalculator.isAccountInGracePeriod(account)) {
                add(buildPendingClosureAlert())
            }
            add(GroupHeaderValueTransactionItem("product", "Account summary", R.string.account_product, account.product.productName?.toTitleCase()))
            add(AccNicknameTransactionItem(account.nickname, "Account summary"))
            add(buildAccountNameItem(accountInformation))
            account.statusDescription?.let {
                add(GroupHeaderValueTransactionItem("statusDescription", "Account summary", R.string.account_status, it))
            }
            account.openDate?.let {
                add(GroupHeaderValueTransactionItem("openDate", "Account summary",
                    R.string.account_open_date, DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "dd MMM yyyy")))
            }
            add(GroupHeaderValueTransactionItem("exception", "Account summary",
                R.string.account_tfn_abn_tracker,
                if (account.isTfnAbnProvided) resources.getString(R.string.account_tfn_abn_tfn_abn_provided)
                else resources.getString(R.string.account_tfn_abn_tfn_abn_not_provided)))
            addAll(onCreateAddressItems(accountInformation, isLiveChatSupported, "Account summary"))
            addAll(onCreateEmailItem(accountInformation))
            onAddCdrItems(this, accountInformation, "Account summary")
            // The alert card sits before the term rows, matching its position in
            // buildTermDepositItems.
            if(tdAccountInfo != null && isTermDetailsVisible(account)){
                buildTermAlertCard(tdAccountInfo, "Term details")?.run(::add)
            }
            term?.termFormatted?.let {
                add(GroupHeaderValueTransactionItem("termFormatted", "Term details", R.string.account_term, it))
            }

            term?.startDate?.let {
                add(GroupHeaderValueTransactionItem("startDate", "Term details",
                    R.string.account_term_start_date, DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "dd MMM yyyy")))
            }

            term?.maturityDate?.let {
                add(MaturityDateItem("Term details", R.string.account_maturity_date,
                    DateUtils.convertDateWithZones(it, "yyyy-MM-dd", "dd MMM yyyy"), 0, null))
            }

            accountInformation.interestRates?.tierSets?.firstOrNull()?.tiers?.firstOrNull()?.rate?.let {
                // The rate is passed as text into a format string resource, so the exact wording
                // comes from resources, not from code.
                add(InterestRateItem("Term details", R.string.interest_rate, resources.getString(R.string.interestRate, it.toFloat().toString()), 0, null))
            }

            // Always runs, so the accrued row appears even with no interest details; here it comes
            // before the frequency and method rows.
            accountInformation.interestBalance?.interestEarned.let { interestDetails ->
                add(GroupHeaderValueTransactionItem("interestAccrued", "Term details",
                    R.string.account_term_interest_accrued, interestDetails?.accrued?.amount.formatBigDecimal("")))


                interestDetails?.paymentFrequency?.let {
                    RepaymentFrequency2.values().firstOrNull { entry -> entry.value == it }?.title ?: it
                }?.let {
                    add(RolloverInterestPaymentFrequencyItem(
                        groupName = "Term details",
                        header = R.string.account_term_interest_payment_frequency,
                        value = it.lowercase().capitalizeFirst(),
                        tooltip = R.string.interest_payment_frequency_a11y
                        ))
                }

                interestDetails?.paymentMethod?.let {
                    add(GroupHeaderValueTransactionItem("paymentMethod", "Term details",
                        R.string.account_term_interest_payment_method, it.lowercase().capitalizeFirst()))

                }
            }
            if(tdAccountInfo != null && isTermDetailsVisible(account)){
                addAll(buildGracePeriodLinks(tdAccountInfo, "Term details"))
            }
            // Lists every nominated account on the generic model, followed by the nominated
            // account link.
            addAll(buildNominatedAccountSectionWithLink(accountInformation, "Nominated bank account"))
        }
    }

    /**
     * Returns both links only while the term deposit reports inGracePeriod, and an empty list
     * otherwise, so the caller can always use addAll. Both links use LinkTarget.Empty and the same
     * icon; only the second passes a fourth margin value.
     */
    private fun buildGracePeriodLinks(tdAccountInfo: TdAccountInfo, subSection: String): List<BaseItem<*, *>> {
        return if (tdAccountInfo.termDeposit.gracePeriod.inGracePeriod) {
            var gracePeriodLink1 = resources.getString(R.string.grace_period_learn_more)
            var gracePeriodLink2 = resources.getString(R.string.grace_period_contact_us)
            listOf<BaseItem<*, *>>(
                MacExternalLinkItem(graceLinkId1, gracePeriodLink1, subSection, LinkTarget.Empty,
                    IconResources.linkIcon, TypeSevenIds.typeSevenId7, TypeSevenIds.typeSevenId7, TypeSevenIds.typeSevenId7,),
                MacExternalLinkItem(graceLinkId2, gracePeriodLink2, subSection, LinkTarget.Empty, IconResources.linkIcon,
                    TypeSevenIds.typeSevenId7, TypeSevenIds.typeSevenId7, TypeSevenIds.typeSevenId7, TypeSevenIds.typeSevenId6)
            )
        } else emptyList()
    }

    /**
     * Alert card for the grace period case in the term layouts; it uses the companion alertId and
     * the same resource for its text.
     */
    private fun buildPendingClosureAlert(): MacMqAlertCardItem {
        return MacMqAlertCardItem(
            alertId,
            text = resources.getString(R.string.new_interest_rate_change_effective_72_2023_returner_alert_note),
            alertType = AlertType.INFO,
            button1Label = resources.getString(R.string.new_interest_rate_change_effective_72_2023_returner_alert_headline),
            marginStartRes = TypeSevenIds.typeSevenId5,
            marginTopRes = TypeSevenIds.typeSevenId7,
            marginEndRes = TypeSevenIds.typeSevenId7,
            marginBottomRes = TypeSevenIds.typeSevenId5
        )
    }
    /**
     * Returns null when the instruction manager says the term alert should not show; callers add
     * the card only when it is non-null.
     */
    private fun buildTermAlertCard(tdAccountInfo: TdAccountInfo, groupName: String): MacMqAlertCardItem? {
        return if (!getHelper().shouldShowTermAlert(tdAccountInfo.termDeposit)) null
        else MacMqAlertCardItem(
            termAlertId, resources.getString(R.string.new_term_summary_alert_note),
            groupName, resources.getString(R.string.our_records_indicate_your_recent_instruction),
            AlertType.INFO, resources.getString(R.string.if_you_want_another_instruction_received),
            marginStartRes = TypeSevenIds.typeSevenId5,
            marginTopRes = TypeSevenIds.typeSevenId7,
            marginEndRes = TypeSevenIds.typeSevenId7,
            marginBottomRes = TypeSevenIds.typeSevenId5
        )
    }

    /**
     * Builds three rows, for BSB, account number and account name, in that fixed order. Each tag
     * is the group name plus the row's value, with the number reduced to digits, so the rows stay
     * apart within one group.
     */
    private fun buildNominatedAccountRows(
        accountNumber: String,
        displayBsb: String,
        displayAccountName: String,
        subSection: String
    ): List<GroupHeaderValueTransactionItem> = buildList {
        add(
            GroupHeaderValueTransactionItem(
                tag = subSection + displayBsb,
                groupName = subSection,
                header = R.string.bsb,
                value = displayBsb
            )
        )
        add(
            GroupHeaderValueTransactionItem(
                tag = subSection + accountNumber.digitsOnly(),
                groupName = subSection,
                header = R.string.account_number,
                value = accountNumber
            )
        )
        add(
            GroupHeaderValueTransactionItem(
                tag = subSection + displayAccountName,
                groupName = subSection,
                header = R.string.account_name,
                value = displayAccountName
            )
        )
    }

    /**
     * Appends " p.a." to the percentage text from the interest data; missing interest or a missing
     * percentage returns null, and the caller then leaves out the rate row.
     */
    private fun formatInterestRate(omniAccount: TDMaturityAccount): String? =
        omniAccount.interest?.getInterestRatePercentage()?.let { "$it p.a." }

    /**
     * Returns at most one TermSummaryItem. The list is empty when the summary is not visible, when
     * tdAccountInfo is null, or when TermSummaryBuilder cannot build a term from the dates, grace
     * period and maturity instruction.
     */
    private fun buildTermSummaryItems(
        accountInformation: AccountInformation,
        subSection: String
    ): List<BaseItem<*, *>> {

        val account = accountInformation.account
        val tdAccountInfo = accountInformation.tdAccountInfo
        if (isTermSummaryVisible(account) && tdAccountInfo != null) {
            // Each setter feeds one part of the term deposit to the builder before build; the
            // result is a nullable term.
            val term = TermSummaryBuilder(kronosRepository = kronosRepository)
                .setStartDate(tdAccountInfo.termDeposit.startDate)
                .setMaturityDate(tdAccountInfo.termDeposit.maturityDate)
                .setGracePeriodDetails(tdAccountInfo.termDeposit.gracePeriod)
                .setMaturityInstructionDetails(tdAccountInfo.termDeposit.maturityInstruction)
                .build()
            return if (term != null) {
                listOf(TermSummaryItem(subSection, term))
            } else emptyList()
        }
        return emptyList()
    }

    /**
     * Shows the single nominated account message when no account is nominated, and otherwise the
     * three detail rows. Either way it ends with the link item, so the section is never empty.
     */
    private fun buildNominatedAccountSection(
        nominatedAccount: PriveTro.NominatedAccount?,
        subSection: String
    ): List<BaseItem<*, *>> {
        return buildList {
            if (nominatedAccount == null) {
                add(
                    element = SimpleInformationItem(
                        tag = subSection,
                        groupName = subSection,
                        text = resources.getString(R.string.single_nominated_bank_account)
                    )
                )
            } else {
                addAll(
                    elements = buildNominatedAccountRows(
                        accountNumber = nominatedAccount.number ?: "",
                        displayBsb = BsbFormatter.formatBsb(nominatedAccount.bsb) ?: "",
                        displayAccountName = nominatedAccount.name ?: "",
                        subSection = subSection
                    )
                )
            }
            add(
                MacExternalLinkItem(
                    id = nominatedLinkId,
                    groupName = subSection,
                    text = resources.getString(R.string.nominated_bank_account_link_text),
                    link = LinkTarget.Url(resources.getString(R.string.nominated_bank_account_link_url)),
                    marginStartRes = TypeSevenIds.typeSevenId7,
                    marginTopRes = TypeSevenIds.typeSevenId7,
                    marginEndRes = TypeSevenIds.typeSevenId7
                )
            )
        }
    }

    /**
     * Adds three rows for each nominated account that has an account number, in list order;
     * accounts without a number add nothing. A null nominated list gives an empty result.
     */
    private fun buildNominatedAccountDetails(
        accountInformation: AccountInformation,
        subSection: String
    ): List<GroupHeaderValueTransactionItem> {
        return ArrayList<GroupHeaderValueTransactionItem>().apply {
            accountInformation.account.nominatedAccounts
                ?.filter { it.accountNumber != null }
                ?.forEach { nominatedAccount ->
                    val accountNumber = nominatedAccount.accountNumber ?: ""
                    val displayBsb = BsbFormatter.formatBsb(nominatedAccount.mBsb) ?: ""
                    val accountName = nominatedAccount.getAccountName() ?: ""
                    val digits = accountNumber.digitsOnly()
                    // The BSB tag uses the raw mBsb, while the displayed value is the formatted
                    // BSB.
                    add(GroupHeaderValueTransactionItem(subSection + nominatedAccount.mBsb, subSection, R.string.bsb, displayBsb))
                    add(GroupHeaderValueTransactionItem(subSection + digits, subSection, R.string.account_number, accountNumber))
                    add(GroupHeaderValueTransactionItem(subSection + accountName, subSection, R.string.account_name, accountName))

                }
        }
    }

    /**
     * Only an empty, non-null list shows the single nominated account message. A null list goes to
     * buildNominatedAccountDetails and adds no rows, leaving just the link.
     */
    private fun buildNominatedAccountSectionWithLink(
        accountInformation: AccountInformation,
        subSection: String
    ): List<BaseItem<*, *>> {
        return buildList {
            if (accountInformation.account.nominatedAccounts?.isEmpty() == true) {
                add(
                    element = SimpleInformationItem(
                        tag = subSection,
                        groupName = subSection,
                        text = resources.getString(R.string.single_nominated_bank_account)
                    )
                )
            } else {
                addAll(
                    elements = buildNominatedAccountDetails(
                        accountInformation = accountInformation,
                        subSection = subSection
                    ))
            }
            add(
                MacExternalLinkItem(
                    id = nominatedLinkId,
                    groupName = subSection,
                    text = resources.getString(R.string.nominated_bank_account_link_text),
                    link = LinkTarget.Url(resources.getString(R.string.nominated_bank_account_link_url)),
                    marginStartRes = TypeSevenIds.typeSevenId7,
                    marginTopRes = TypeSevenIds.typeSevenId7,
                    marginEndRes = TypeSevenIds.typeSevenId7
                )
            )
        }
        }


    /**
     * All three must hold: grace period flag, edit maturity flag, and an active term deposit. This
     * gates both the term alert card and the grace period links.
     */
    private fun isTermDetailsVisible(account: Account): Boolean{
        return TermDepositFeatureFlags.isGracePeriodEnabled(featureFlagManager) &&
                TermDepositFeatureFlags.isAccountInfoEditMaturityEnabled(featureFlagManager) &&
                account.isActiveTermDeposit()
    }

    /**
     * Needs only the timeline flag and an active term deposit; the grace period flag plays no part
     * here.
     */
    private fun isTermSummaryVisible(account: Account): Boolean{
        return TermDepositFeatureFlags.isTermSummaryTimelineEnabled(featureFlagManager) &&
                account.isActiveTermDeposit()
    }
}
