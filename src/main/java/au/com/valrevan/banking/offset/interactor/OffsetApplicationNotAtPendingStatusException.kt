/*
 * Exception whose message names the application's actual status; a null status prints as the word
 * null.
 */
package au.com.valrevan.banking.offset.interactor

import com.valrevan.service.api.ntb.model.NtbApplicationResponseDto

class OffsetApplicationNotAtPendingStatusException(
        actualStatus: NtbApplicationResponseDto.Status?
) : Exception("Not support to review offset application on $actualStatus")
