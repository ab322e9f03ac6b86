/*
 * Builds an error response whose single error detail is the record's cancel reason upper-cased; a
 * null cancel reason throws when constructed.
 */
package app.ntb

import au.com.valrevan.repository.bos.model.SkycIdDetails
import com.valrevan.service.api.bos.BosErrorResponse
import com.valrevan.service.api.bos.model.BosErrorDto
import com.valrevan.service.api.bos.model.ErrorDetailsDto

class CancelReasonErrorResponse(details: SkycIdDetails) : BosErrorResponse() {
    override val error: BosErrorDto =
        BosErrorDto(errorDetails = listOf(ErrorDetailsDto(details.cancelReason!!.uppercase())))
}
