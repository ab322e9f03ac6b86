package au.com.valrevan.mbo.service.api.payments.model

import java.util.ArrayList

/**
 * Gives a concrete, non-generic list type whose elements are MboApproverNotificationDataDto
 * entries.
 */
class MboApproverNotificationResponseDto : ArrayList<MboApproverNotificationDataDto>()
