/*
 * Turns an account list into summary rows: a padded header whenever the group name changes, one
 * AccountItem per visible account, and a total row after groups of two or more. Two mutable fields
 * control header option buttons and whether totals appear. buildItemsWithOptions sets them before
 * it delegates to buildItems, and they keep those values for later calls on the same instance.
 * toAccounts walks such a row list back into accounts, stamping each with its group name and
 * position.
 */
package app.accounts.summary

import accountutil.AccountUtils
import app.core.FeatureFlags as FeatureFlagManager
import app.core.isUpToDate
import app.dashboard.feature.isQuabeZaEnabled
import app.dashboard.feature.isInAppCredential
import accountutil.formatCurrency
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.GroupPosition
import au.com.valrevan.ui.Accounts.adapter.summary.AccountGroupTotalItem
import au.com.valrevan.ui.Accounts.adapter.summary.AccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItemWithPaddingItem
import java.math.BigDecimal

class AccountSummaryBuilder(private val featureFlagManager: FeatureFlagManager) : AccountItemsBuilder<Account> {

    /**
     * Passed to every group header's setHasOptions; keeps its last value between builds.
     */
    private var showOptions = true

    /**
     * When false, no total rows are added and every account that closes a group is marked last.
     */
    private var includeHeaderGroup = true

    fun buildItemsWithOptions(
        hasOptions: Boolean, includeHeaderGroup: Boolean,
        accountList: AccountList,
        hiddenAccountResourceIds: Set<String> = emptySet(),
        hiddenCardResourceIds: Set<String> = emptySet()
    ): ArrayList<BaseItem<*, *>> {
        showOptions = hasOptions
        this.includeHeaderGroup = includeHeaderGroup
        // Only three arguments are passed, so the excess-offset and in-place sets take their empty
        // defaults and those flags are off for every item.
        return buildItems(accountList, hiddenAccountResourceIds, hiddenCardResourceIds)
    }

    private fun addGroupTotal(items: ArrayList<BaseItem<*, *>>, lastGroupName: String?, group: List<Account>?) {
        // Single-account groups get no total, so their account row itself is marked last.
        if (this.includeHeaderGroup && group != null && group.size > 1) {
            items.add(AccountGroupTotalItem(AccountUtils.sumBalances(group), lastGroupName))
        }
    }

    private fun isLastIndex(index: Int, all: Int) = index == all - 1

    private fun isTransferEligible(account: Account): Boolean {
        // True only for an account whose summary text equals formatted zero and which is neither a
        // credit card nor a mortgage.
        if (
            AccountUtils.getSummaryText(account) == BigDecimal.ZERO.formatCurrency() &&
            !AccountUtils.instance.isCreditCard(account) &&
            !AccountUtils.instance.isMortgage(account)) {
            return true
        }
        return false
    }

    override fun buildItems(
        accountList: AccountList,
        hiddenAccountResourceIds: Set<String>,
        hiddenCardResourceIds: Set<String>,
        excessOffsetFundsHomeLoanResourceIds: Set<String>,
        faInPlaceResourceIds: Set<String>
    ): ArrayList<BaseItem<*, *>> {

        val items = ArrayList<BaseItem<*, *>>()
        var accountsInCurrentGroup = ArrayList<Account>()
        var lastGroupName = ""

        // Hidden accounts are dropped before grouping, so a group whose accounts are all hidden
        // gets no header.
        val accounts = accountList.all.asSequence().filter {
            !hiddenAccountResourceIds.contains(it.resourceId)
        }.toList()

        accounts.forEachIndexed { index, account ->

            val nextAccount = if (index + 1 < accounts.size) accounts[index + 1] else null
            val currentGroupName = account.groupName
            val nextGroupName = nextAccount?.groupName

            // Groups are detected only by a change of name between neighbours, so accounts of one
            // group must be adjacent or the group splits under several headers.
            if (currentGroupName != lastGroupName) {
                items.add(HeaderAccountItemWithPaddingItem(currentGroupName).apply {
                    setHasOptions(this@AccountSummaryBuilder.showOptions)
                })
                lastGroupName = currentGroupName
            }

            val hasNextInGroup = nextGroupName == lastGroupName && !isLastIndex(index, accounts.size)
            val item = AccountItem(
                account,
                hasNextInGroup,
                isDebitCardHidden = hiddenCardResourceIds.contains(account.card?.resourceId),
                isInAppCredentialsEnabled = featureFlagManager.isInAppCredential(),
                excessOffsetFunds = excessOffsetFundsHomeLoanResourceIds.contains(account.resourceId),
                showQuabeZaInPlace = featureFlagManager.isQuabeZaEnabled() && faInPlaceResourceIds.contains(account.resourceId)
            ).apply {
                setGreyOutItem(!account.isUpToDate(600000L))
                isDisplayTransferToButton = isTransferEligible(account)
            }

            items.add(item)

            accountsInCurrentGroup.add(account)

            if (currentGroupName != nextGroupName) {
                // Example with includeHeaderGroup on and groups A, A, B: the second A row is not
                // last and is followed by a total of both A balances, while the lone B row is last
                // and gets no total.
                item.isLastItem = !this@AccountSummaryBuilder.includeHeaderGroup || accountsInCurrentGroup.size == 1
                addGroupTotal(items, lastGroupName, accountsInCurrentGroup)
                accountsInCurrentGroup = ArrayList()
            }
        }

        return items
    }

    /**
     * Rows that are neither headers nor accounts, such as totals, are skipped; each header resets
     * the zero-based position counter.
     */
    fun toAccounts(items: List<BaseItem<*, *>>): ArrayList<Account> {

        val accounts = ArrayList<Account>()
        var groupName: String? = null
        var counter = 0

        for (it in items) {
            when (it) {
                is HeaderAccountItem<*> -> {
                    // Any header is read as the padded header type, whose item is the group name.
                    groupName = (it as HeaderAccountItemWithPaddingItem).item
                    counter = 0
                }
                is AccountItem -> {
                    val account = it.account

                    when (groupName) {
                        null -> account.groupPosition = null
                        else -> {
                            // An existing GroupPosition is updated in place, and the account
                            // object from the row is itself changed and returned.
                            val groupPosition = account.groupPosition ?: GroupPosition()
                            groupPosition.positionInGroup = counter
                            groupPosition.groupName = groupName
                            account.groupPosition = groupPosition
                        }
                    }

                    accounts.add(account)
                    counter++
                }
            }
        }

        return accounts
    }
}
