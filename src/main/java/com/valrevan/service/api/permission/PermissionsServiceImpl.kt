/*
 * Serves payment permission requests by delegating to the ChannelServicesAPI held by
 * BaseChannelService. The returned Single is passed through snitchToAnalytics with the request
 * name from PermissionsService, so each call is reported under that tag. The error hook builds a
 * new MacServiceThrowable from the old one's status code, error type, URL and message.
 */
package com.valrevan.service.api.permission

import com.valrevan.service.api.permission.PermissionsService.Companion.REQUEST_GET_PERMISSIONS
import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.permission.model.PaymentPermissionDtoListWrapper
import io.reactivex.Single

class PermissionsServiceImpl(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics)
    : BaseChannelService(channelServicesAPI, analytics),
      PermissionsService {

    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
                macServiceThrowableOld.httpStatusCode,
                macServiceThrowableOld.errorType,
                macServiceThrowableOld.url,
                macServiceThrowableOld.message
        )
    }

    override fun getPaymentPermissions(): Single<PaymentPermissionDtoListWrapper> =
            channelServicesAPI.getPaymentPermissions().snitchToAnalytics(REQUEST_GET_PERMISSIONS)
}
