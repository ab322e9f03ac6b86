/*
 * Tests two helpers on account lists. The mortgage-balance step on AccountDtoListWrapper changes
 * balances in place and returns the same wrapper: a positive mortgage balance is negated, a
 * negative one is kept, and other account types are left alone. sortUngroupedAccounts gives each
 * account without a group the group "Accounts" and orders accounts within a group by position.
 * Groups keep their first-seen order, except that the default group goes first when the input has
 * no "Accounts" group.
 */
package com.valrevan.service.api.account

import com.valrevan.service.api.account.model.AccountDto
import com.valrevan.service.api.account.model.AccountDtoListWrapper
import com.valrevan.service.api.account.model.GroupPositionDto
import com.valrevan.service.api.account.model.PositionDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import java.math.BigDecimal

class AccountServicePatchesTest {

    /**
     * A position of -1 means no position; with no group and -1, groupPositionDto stays null, and a
     * given balance is wrapped in a new PositionDto.
     */
    private fun account(id: String, type: String? = null, balance: BigDecimal? = null, group: String? = null, position: Int = -1) =
        AccountDto().apply {
            this.id = id
            accountType = type
            positionDto = balance?.let { PositionDto().apply { this.balance = it } }
            groupPositionDto = if (group != null || position != -1) GroupPositionDto(group, position) else null
        }

    @Test
    fun mortgageBalancesAreNegatedOthersKept() {
        val wrapper = AccountDtoListWrapper().apply {
            data = listOf(
                account("m1", ACCOUNT_TYPE_MORTGAGE, BigDecimal("1500")),
                account("m2", ACCOUNT_TYPE_MORTGAGE, BigDecimal("-20")),
                account("s1", "savings", BigDecimal("300"))
            )
        }

        val result = wrapper.applyFixMortgageBalances()

        // assertSame shows that the wrapper is changed in place rather than copied.
        assertSame(wrapper, result)
        assertEquals(BigDecimal("-1500"), result.data!![0].positionDto.balance)
        // A mortgage balance that is already below zero keeps its value, so the result is never
        // positive.
        assertEquals(BigDecimal("-20"), result.data!![1].positionDto.balance)
        assertEquals(BigDecimal("300"), result.data!![2].positionDto.balance)
    }

    @Test
    fun ungroupedAccountsGetDefaultGroupAndSortFirst() {
        val sorted = listOf(
            account("h2", group = "Home", position = 2),
            account("u1"),
            account("h1", group = "Home", position = 1)
        ).sortUngroupedAccounts()

        // Home comes before the ungrouped account in the input, yet the default group is placed
        // first; within Home, position 1 sorts before position 2.
        assertEquals(listOf("u1", "h1", "h2"), sorted.map { it.id })
        // The ungrouped account received the default group name.
        assertEquals("Accounts", sorted[0].groupPositionDto.groupName)
    }

    @Test
    fun groupsFollowFirstSeenOrderOnceDefaultGroupExists() {
        val sorted = listOf(
            account("w1", group = "Work", position = 0),
            account("a1", group = "Accounts", position = 0),
            account("h1", group = "Home", position = 0)
        ).sortUngroupedAccounts()

        // Here the input already holds an "Accounts" group, so groups keep their input order:
        // Work, then Accounts, then Home.
        assertEquals(listOf("w1", "a1", "h1"), sorted.map { it.id })
    }

    @Test
    fun accountsWithoutPositionKeepTheirOrder() {
        val sorted = listOf(account("u1"), account("u2"), account("u3")).sortUngroupedAccounts()

        // When no account has a group or a position, the sort keeps the input order.
        assertEquals(listOf("u1", "u2", "u3"), sorted.map { it.id })
    }
}
