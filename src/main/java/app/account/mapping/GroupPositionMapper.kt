/*
 * Copies the group name, the position in the group and the primary-account flag from a
 * GroupPositionDto into a new GroupPosition.
 */
package app.account.mapping

import au.com.valrevan.repository.accounts.model.GroupPosition
import com.valrevan.service.api.account.model.GroupPositionDto

class GroupPositionMapper {

    fun toGroupPosition(
        dto: GroupPositionDto
    ) = dto.run {
        GroupPosition(
            groupName = groupName,
            positionInGroup = positionInGroup,
            isPrimaryAccount = isPrimaryAccount
        )
    }

}
