/*
 * Builds an Android Pay token activation request, sends it through the channel API and passes the
 * resulting Completable to snitchToAnalytics with a request name. It also overrides
 * getValrevanThrowable to rebuild a MacServiceThrowable field by field.
 */
package com.valrevan.service.api.androidpay

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.androidpay.model.AndroidPayTokenDto
import com.valrevan.service.api.exception.MacServiceThrowable
import io.reactivex.Completable

/**
 * Implementation of the Android Pay Service
 */
class AndroidPayServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics):
        BaseChannelService(channelServicesAPI, analytics), AndroidPayService {

    /**
     * The caller's data string is stored as the DTO's intent, and the scheme and card type are
     * copied without checks, so empty strings are sent as they are.
     */
    override fun activateAndroidPayToken(schemeType: String, cardType: String, data: String): Completable {
        val tokenData = AndroidPayTokenDto()
        tokenData.scheme = schemeType
        tokenData.cardType = cardType
        tokenData.intent = data
        return channelServicesAPI.activateAndroidPayTokens(tokenData).snitchToAnalytics("activateAndroidPayToken")
    }


    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
                macServiceThrowableOld.httpStatusCode,
                macServiceThrowableOld.errorType,
                macServiceThrowableOld.url,
                macServiceThrowableOld.message
        )
    }
}
