/*
 * Builds the options for an account's more-options sheet and turns repository transactions into
 * list row data. Each public function only forwards to a private helper, where the rules live.
 * Closure options depend on feature flags, holder roles are matched against a fixed set of role
 * titles, and card options are rewritten when FenroRia is on. An id list is resolved into
 * transactions sorted by status. No state is kept between calls.
 */
package accountitems

import app.categories.TransactionTextFormatter
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.transactions2.isCredit
import app.util3.CurrencyFormatter
import app.util3.toMutableCopy
import au.com.valrevan.accountv2.model.SheetMoreOption
import au.com.valrevan.accountv2.view.viewholder.TransactionItemData
import au.com.valrevan.repository.accounts.model.AccountRole
import au.com.valrevan.repository.cards.model.FenroRiaConfig
import au.com.valrevan.repository.transaction.model.Transaction
import au.com.valrevan.repository.transaction.model.TransactionIdList
import au.com.valrevan.repository.transaction.model.TransactionList
import header.ReportHeader
import transaction.ordering.TransactionStatusComparator
import tw.s_2

fun accountClosureOption(featureFlagManager: FeatureFlags): SheetMoreOption? {
    return closeAccountOptionFor(featureFlagManager)
}

fun savingsClosureOption(featureFlagManager: FeatureFlags): SheetMoreOption? {
    return savingsClosureOptionFor(featureFlagManager)
}

fun isAccountHolderRole(role: String?): Boolean {
    return hasHolderRole(role)
}

fun filterCardOptions(list: List<SheetMoreOption>, config: FenroRiaConfig?): List<SheetMoreOption> {
    return applyFenroRia(list, config)
}

fun resolveTransactions(transactionIdList: TransactionIdList, transactionList: List<Transaction>): TransactionList {
    return resolveTransactionList(transactionIdList, transactionList)
}

/**
 * Yields CLOSE_ACCOUNT only when the ACCOUNT_CLOSURE flag is on, otherwise null.
 */
private fun closeAccountOptionFor(featureFlagManager: FeatureFlags): SheetMoreOption? {
    return if (featureFlagManager.isFeatureEnabled(FeatureFlag.ACCOUNT_CLOSURE.flagName)) SheetMoreOption.CLOSE_ACCOUNT else null
}

/**
 * Returns the same CLOSE_ACCOUNT option as closeAccountOptionFor, but it depends on the
 * ONECLICK_SAVINGS_ACCOUNT_CLOSURE flag instead.
 */
private fun savingsClosureOptionFor(featureFlagManager: FeatureFlags): SheetMoreOption? {
    return if (featureFlagManager.isFeatureEnabled(FeatureFlag.ONECLICK_SAVINGS_ACCOUNT_CLOSURE.flagName)) SheetMoreOption.CLOSE_ACCOUNT else null
}

/**
 * Foreign-currency text is built only when the switch is on and the transaction has both an
 * original amount and an original currency code; if any of the three is missing the result is
 * null.
 */
private fun formatOriginalAmount(isTransactionForeignCurrencyEnabled: Boolean, transaction: Transaction): String? {
    return if (isTransactionForeignCurrencyEnabled && transaction.originalAmount != null && transaction.originalCurrencyCode != null) {
        CurrencyFormatter.formatForeignCurrency(
                originalAmount = transaction.originalAmount ?: "",
                originalCurrencyCode = transaction.originalCurrencyCode ?: "",
                isCredit = transaction.isCredit,
        )
    } else null
}

/**
 * A null role is always false; otherwise the role is tested with s_2.k0 against each of the seven
 * AccountRole titles in turn, and any match gives true.
 */
private fun hasHolderRole(role: String?): Boolean {
    return role != null && s_2.k0(role, AccountRole.PRIMARY_BORROWER.title, false, 2, null)
            || role != null && s_2.k0(role, AccountRole.CO_BORROWER.title, false, 2, null) ||
            role != null && s_2.k0(role, AccountRole.GUARANTOR.title, false, 2, null) ||
            role != null && s_2.k0(role, AccountRole.TRUSTEE.title, false, 2, null) ||
            role != null && s_2.k0(role, AccountRole.DIRECTOR.title, false, 2, null) ||
            role != null && s_2.k0(role, AccountRole.OWNER.title, false, 2, null) ||
            role != null && s_2.k0(role, AccountRole.JOINT_OWNER.title, false, 2, null)
}

private fun applyFenroRia(
        list: List<SheetMoreOption>,
        fenroRiaConfig: FenroRiaConfig?
): List<SheetMoreOption> {
    // Only a fenroRia value of exactly true triggers the rewrite; a null config, or a null or
    // false value, returns the list untouched.
    if (fenroRiaConfig?.fenroRia == true) {
        // Update the options when card replacement is turned on
        val options = list.filter {
            it != SheetMoreOption.ACTIVATE_CARD
                    && it != SheetMoreOption.ADD_TO_GOOGLE_PAY
                    && it != SheetMoreOption.TEMPORARILY_LOCK_CARD
                    && it != SheetMoreOption.UNLOCK_CARD
                    && it != SheetMoreOption.UPDATE_MY_PIN
        }.toMutableCopy()

        // MANAGE_CARD is inserted only if something was removed. Example: [ACTIVATE_CARD,
        // OPEN_SAVINGS_ACCOUNT, CLOSE_ACCOUNT] filters to two items, so MANAGE_CARD goes in at
        // index 0, giving [MANAGE_CARD, OPEN_SAVINGS_ACCOUNT, CLOSE_ACCOUNT].
        if (options.size != list.size) {
            // Branches are tried in order, so when both anchors exist MANAGE_CARD is inserted
            // once, ahead of OPEN_SAVINGS_ACCOUNT.
            when {
                options.contains(SheetMoreOption.OPEN_SAVINGS_ACCOUNT) -> {
                    // If the options list contains "Open Saving options" then add "Manage card"
                    // before "Open Saving options"
                    options.add(
                            options.indexOf(SheetMoreOption.OPEN_SAVINGS_ACCOUNT),
                            SheetMoreOption.MANAGE_CARD
                    )
                }

                options.contains(SheetMoreOption.CLOSE_ACCOUNT) -> {
                    // If the options list contains "Close Account" then add "Manage card"
                    // before "Close Account"
                    options.add(
                            options.indexOf(SheetMoreOption.CLOSE_ACCOUNT),
                            SheetMoreOption.MANAGE_CARD
                    )
                }

                else -> {
                    // Do nothing
                }
            }

            // If options were removed but neither anchor is present, the filtered list comes back
            // without MANAGE_CARD.
            return options
        }
    }
    // Reached when FenroRia is off or the filter removed nothing.
    return list
}

/**
 * Maps one transaction to row data; tags become null when tagging is off, and the group flags and
 * list style pass through unchanged.
 */
fun Transaction.toTransactionItem(
        isTopGroup: Boolean,
        isBottomGroup: Boolean,
        showRollingBalance: Boolean,
        isTaggingEnabled: Boolean,
        isTransactionForeignCurrencyEnabled: Boolean,
        friendlyNameWithNickname: String,
        transactionListStyle: ReportHeader,
): TransactionItemData {
    return TransactionItemData(
            isTopGroup = isTopGroup,
            isBottomGroup = isBottomGroup,
            description = TransactionTextFormatter.htmlTitle(transaction = this, friendlyNameWithNickname),
            hasMoreDetails = TransactionTextFormatter.isFromSds(this),
            formattedAmount = CurrencyFormatter.formatAmount(
                    amount = amount,
                    isForcedPositive = isCredit,
                    false,
                    true,
                    "$",
            ),
            formattedForeignCurrency = formatOriginalAmount(
                isTransactionForeignCurrencyEnabled,
                this,
            ),
            formattedRunningBalance = if (showRollingBalance) balance?.let {
                // The running balance is null when rolling balance is off or the balance is null;
                // it passes null where the amount passes isCredit as the forced-positive argument.
                CurrencyFormatter.formatAmount(it, null, false, true, "$")
            } else null,
            categories = categories,
            notes = notes,
            tags = if (isTaggingEnabled) tags else null,
            attachmentList = attachmentList,
            accountId = accountId,
            effectiveDate = effectiveDateForTransaction,
            transactionListStyle = transactionListStyle,
           )
}

/**
 * Ids with no matching transaction are dropped, and a repeated id yields its transaction more than
 * once. The result is sorted with TransactionStatusComparator; Kotlin's sort is stable, so items
 * the comparator treats as equal keep id-list order. limit, nextToken and throwable are copied
 * across unchanged.
 */
private fun resolveTransactionList(
        transactionIdList: TransactionIdList,
        transactionList: List<Transaction>
): TransactionList {
    val limit = transactionIdList.limit
    val request = transactionIdList.throwable
    val nextToken = transactionIdList.nextToken
    val transactions = transactionIdList.transactionIdList
            .asSequence()
            .mapNotNull { findTransaction(transactionList, it) }
            .sortedWith(TransactionStatusComparator())
            .toList()

    return TransactionList(limit, nextToken, transactions, request)
}

/**
 * Linear scan where the first match wins, so resolving n ids over m transactions costs about n
 * times m comparisons.
 */
private fun findTransaction(
        list: List<Transaction>,
        id: String
): Transaction? = list.firstOrNull { item -> item.id == id }
