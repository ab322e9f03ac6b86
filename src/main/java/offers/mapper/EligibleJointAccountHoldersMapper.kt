/*
 * Converts an eligible joint-holder DTO into its repository model and maps each holder DTO in list
 * order.
 */
package offers.mapper

import au.com.valrevan.repository.offers.model.EligibleJointAccountHoldersModel
import au.com.valrevan.repository.offers.model.JointAccountHolder
import com.valrevan.service.api.offers.model.EligibleJointAccountHoldersDto
import com.valrevan.service.api.offers.model.JointAccountHolderDto
import app.core.orEmpty

class EligibleJointAccountHoldersMapper {

    /**
     * Both names go through orEmpty, while mac, tfnProvided and isDuplicate are passed through
     * unchanged.
     */
    private fun toJointAccountHolder(joinHolderDto: JointAccountHolderDto) = JointAccountHolder(
        mac = joinHolderDto.mac,
        firstName = orEmpty(joinHolderDto.firstName),
        lastName = orEmpty(joinHolderDto.lastName),
        tfnProvided = joinHolderDto.tfnProvided,
        isDuplicate = joinHolderDto.isDuplicate)

    /**
     * A null jointHolders list yields a model with an empty list instead of an error.
     */
    fun toModel(dto: EligibleJointAccountHoldersDto) : EligibleJointAccountHoldersModel =
        EligibleJointAccountHoldersModel(
                (dto.jointHolders ?: listOf()).map { toJointAccountHolder(it) }
        )
}
