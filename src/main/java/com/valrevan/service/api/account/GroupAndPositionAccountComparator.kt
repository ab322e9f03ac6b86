/*
 * Orders accounts for display, using groupNameList as the group order. Accounts with equal group
 * names (two nulls count as equal) are ordered by position in the group. Accounts in different
 * groups are ordered by the index of their group name in that list. A group name missing from the
 * list gets index -1, so it sorts before every listed group. The "Accounts" group gets its list
 * index only when isDefaultGroupNameAlreadyCreated is true.
 */
package com.valrevan.service.api.account

import com.valrevan.service.api.account.model.AccountDto
import com.valrevan.service.api.account.model.GroupPositionDto
import java.util.Comparator

/**
 * Compare accounts by [GroupPositionDto.positionInGroup] if accounts have the same [GroupPositionDto.groupName],
 * otherwise compare by [GroupPositionDto.groupName].
 */
internal class GroupAndPositionAccountComparator(
    private val groupNameList: List<String>,
    private val isDefaultGroupNameAlreadyCreated: Boolean
) : Comparator<AccountDto> {

    override fun compare(lhs: AccountDto, rhs: AccountDto): Int {
        val lhsGroupName = lhs.groupPositionDto?.groupName
        val rhsGroupName = rhs.groupPositionDto?.groupName
        return if (lhsGroupName.equals(rhsGroupName)) {
            compareAccountPositionInGroup(lhs, rhs)
        } else {
            compareGroupPosition(lhs, rhs)
        }
    }

    private fun compareAccountPositionInGroup(lhs: AccountDto, rhs: AccountDto): Int {
        // A missing groupPositionDto or position becomes -1, meaning "no position". For example,
        // positions 3 and missing return 1, so the unpositioned account sorts first.
        val lhsPositionInGroup = lhs.groupPositionDto?.positionInGroup ?: -1
        val rhsPositionInGroup = rhs.groupPositionDto?.positionInGroup ?: -1
        return if (lhsPositionInGroup == -1 && rhsPositionInGroup == -1) {
            0
        } else if (lhsPositionInGroup != -1 && rhsPositionInGroup == -1) {
            1
        } else if (lhsPositionInGroup == -1 && rhsPositionInGroup != -1) {
            -1
        } else {
            // Both accounts have positions, so they are compared numerically: 2 versus 5 gives a
            // negative result.
            lhsPositionInGroup.compareTo(rhsPositionInGroup)
        }
    }

    private fun compareGroupPosition(lhs: AccountDto, rhs: AccountDto): Int {
        val lhsGroupName = lhs.groupPositionDto?.groupName
        val rhsGroupName = rhs.groupPositionDto?.groupName

        val lhsIndex: Int
        val rhsIndex: Int

        // When the flag is false, "Accounts" gets -1, the same index as unlisted names. With the
        // list ["Savings", "Accounts"], "Accounts" versus "Savings" compares -1 with 0, so
        // "Accounts" comes first. Against an unlisted group it returns 0 even though the names
        // differ.
        if (lhsGroupName != "Accounts") {
            lhsIndex = groupNameList.indexOf(lhsGroupName)
        } else {
            lhsIndex = when (isDefaultGroupNameAlreadyCreated) {
                true -> groupNameList.indexOf("Accounts")
                else -> -1
            }
        }

        if (rhsGroupName != "Accounts") {
            rhsIndex = groupNameList.indexOf(rhsGroupName)
        } else {
            rhsIndex = when (isDefaultGroupNameAlreadyCreated) {
                true -> groupNameList.indexOf("Accounts")
                else -> -1
            }
        }
        return lhsIndex.compareTo(rhsIndex)
    }
}
