/*
 * Concrete subclass fixing the shared response wrapper's type argument to the add-attachment
 * result.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

class MboAddAttachmentResponseDtoWrapper : MboResponseWrapperDto<MboAddAttachmentResponseDto>()
