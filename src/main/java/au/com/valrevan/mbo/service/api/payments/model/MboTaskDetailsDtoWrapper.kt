/*
 * Fixes the generic response wrapper's payload type to a list of task details.
 */
package au.com.valrevan.mbo.service.api.payments.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

class MboTaskDetailsDtoWrapper : MboResponseWrapperDto<List<MboTaskDetailsDto>>()
