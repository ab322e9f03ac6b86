/*
 * Unwraps the inner response of a VrrSubmitResponseDataDto and passes it to VrrSubmitMapper.
 */
package app.vrr.mapping

import app.errors8.MessageException
import au.com.valrevan.repository.vrr.model.VrrSubmit
import com.valrevan.service.api.vrr.model.VrrSubmitResponseDataDto

class VrrSubmitResponseMapper {

    private val submitMapper = VrrSubmitMapper()

    fun toSubmit(dto: VrrSubmitResponseDataDto): VrrSubmit {
        // A null inner response throws "Missing response" before any mapping runs.
        return submitMapper.toSubmit(dto.response ?: throw MessageException("Missing response"))
    }

}
