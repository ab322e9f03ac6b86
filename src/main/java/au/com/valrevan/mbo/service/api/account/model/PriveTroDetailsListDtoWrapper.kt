/*
 * Response wrapper whose data payload is an account details list.
 */
package au.com.valrevan.mbo.service.api.account.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

@Suppress("EmptyClassBlock")
class PriveTroDetailsListDtoWrapper : MboResponseWrapperDto<PriveTroDetailsListDto>()
