/*
 * Fixes the generic response wrapper's payload type to MboTaskListDataDto as one concrete class.
 */
package au.com.valrevan.mbo.service.api.payments.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto
import java.io.Serializable

class MboTaskListResponseDto : MboResponseWrapperDto<MboTaskListDataDto>(), Serializable
