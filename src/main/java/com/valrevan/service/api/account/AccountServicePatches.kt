/*
 * Post-processes account data in place: mortgage balances are flipped to negative, and ungrouped
 * accounts get a default group before being sorted by group and position.
 */
package com.valrevan.service.api.account

import com.valrevan.service.api.account.model.AccountDto
import com.valrevan.service.api.account.model.AccountDtoListWrapper
import com.valrevan.service.api.account.model.GroupPositionDto
import java.math.BigDecimal

fun AccountDtoListWrapper.applyFixMortgageBalances(): AccountDtoListWrapper {
    data?.forEach { account ->
        val balance = account.positionDto?.balance
        // Only accounts typed "mortgage" with a known balance change. A balance of 2500.00 becomes
        // -2500.00, and running this twice changes nothing more.
        if (balance != null && account.accountType == ACCOUNT_TYPE_MORTGAGE) {

            if (balance.compareTo(BigDecimal.ZERO) > 0) { // defensive against already negative balances
                account.positionDto?.balance = balance.negate()
            }
        }
    }
    return this
}

// Gives ungrouped accounts a group name, then sorts them with GroupAndPositionAccountComparator
fun List<AccountDto>.sortUngroupedAccounts(): List<AccountDto> {
    val groupNames: MutableList<String> = mutableListOf()
    var containsDefaultGroupName = false
    forEach { item ->
        if (item.groupPositionDto?.groupName.equals("Accounts")) {
            containsDefaultGroupName = true
        }
        // Items are changed in place, so the original objects keep the filled group.
        if (item.groupPositionDto == null) {
            item.groupPositionDto = GroupPositionDto()
        }
        item.groupPositionDto?.let {
            // Null or blank names get "Accounts" from getGroupName.
            if (it.groupName == null || it.groupName.isNullOrBlank()) {
                it.groupName = item.getGroupName()
            }
        }
        // Keeps distinct names in first-seen order: groups "Savings", blank, "Savings" give
        // ["Savings", "Accounts"] with the flag still false.
        if (!groupNames.contains(item.getGroupName())) {
            groupNames.add(item.getGroupName())
        }
    }

    return sortedWith(GroupAndPositionAccountComparator(groupNames, containsDefaultGroupName))
}

/**
 * Returns "Accounts" for a null or blank name.
 */
private fun AccountDto.getGroupName(): String {
    val groupName = groupPositionDto?.groupName
    return when (groupName?.isNotBlank()) {
        true -> groupPositionDto?.groupName ?: ""
        else -> "Accounts"
    }
}

const val ACCOUNT_TYPE_MORTGAGE = "mortgage"
