/*
 * Converts an NppAccountDto into an NppAccount, throwing MessageException instead of building an
 * account when resourceId or accountName is null.
 */
package app.npp.mapper

import app.errors8.MessageException
import au.com.valrevan.repository.npp.model.NppAccount
import com.valrevan.service.api.npp.model.NppAccountDto

class NppAccountMapper {

    @Throws(MessageException::class)
    fun toNppAccount(dto: NppAccountDto): NppAccount {
        // Checks run in field order, so a DTO missing both fields reports only resourceId.
        val resourceId = dto.resourceId ?: throw MessageException("resourceId can not be null")
        val accountName = dto.accountName ?: throw MessageException("accountName can not be null")
        return NppAccount(resourceId, accountName)
    }
}
