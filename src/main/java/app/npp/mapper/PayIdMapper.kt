/*
 * Validates a PayIdDto and builds the PayId model. It throws MessageException on the first of
 * status, statusDescription, encryptedPayId, id or type that is null or blank, checked in that
 * order.
 */
package app.npp.mapper

import app.errors8.MessageException
import au.com.valrevan.repository.npp.model.PayId
import au.com.valrevan.repository.npp.model.PayIdFlags
import au.com.valrevan.repository.npp.model.PayIdStatus
import com.valrevan.service.api.npp.model.PayIdDto

class PayIdMapper {

    // Blank values are treated the same as missing ones; missing flags default to true.
    @Throws(MessageException::class)
    fun toPayId(dto: PayIdDto): PayId {
        val status = dto.status?.takeUnless { it.isBlank() }
            ?: throw MessageException("payId status can not be null")
        val statusDescription = dto.statusDescription?.takeUnless { it.isBlank() }
            ?: throw MessageException("statusDescription status can not be null")
        // A missing flags object and a null flag inside it both yield true, so flags = null gives
        // PayIdFlags(true, true).
        val canClose = dto.flags?.canClose ?: true
        val canTransfer = dto.flags?.canTransfer ?: true
        val encryptedPayId = dto.encryptedPayId?.takeUnless { it.isBlank() }
            ?: throw MessageException("encrypted payId can not be null")
        val id = dto.id?.takeUnless { it.isBlank() }
            ?: throw MessageException("payId can not be null")
        val type = dto.type?.takeUnless { it.isBlank() }
            ?: throw MessageException("payId type can not be null")
        // payIdName and linkedResourceId are copied as they are and may be null. The status
        // description comes from the DTO, not from a lookup as in the availability mapper.
        return PayId(
            encryptedPayId,
            id,
            type,
            PayIdStatus(status, statusDescription),
            dto.payIdName,
            dto.linkedResourceId,
            PayIdFlags(canClose, canTransfer)
        )
    }
}
