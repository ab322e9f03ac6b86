/*
 * Submits feedback through the channel API inherited from BaseChannelService and reports the call
 * to analytics under the submit-feedback request name. It also rebuilds service failures as plain
 * MacServiceThrowable instances.
 */
package com.valrevan.service.api.feedback

import analytics2.Analytics

import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.feedback.model.ZalbetiaFeedbackDto

import io.reactivex.Completable

class FeedbackServiceImpl(
    channelServicesAPI: ChannelServicesAPI,
    analytics: Analytics
) : BaseChannelService(channelServicesAPI, analytics), FeedbackService {
    /**
     * Keeps the old throwable's status code, error type, URL and message, but passes no cause to
     * the new instance.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            httpStatusCode = macServiceThrowableOld.httpStatusCode,
            errorType = macServiceThrowableOld.errorType,
            url = macServiceThrowableOld.url,
            message = macServiceThrowableOld.message
        )
    }

    /**
     * The returned Completable carries no value. It either completes or fails with an error.
     */
    override fun giveFeedback(zalbetiaFeedbackDto: ZalbetiaFeedbackDto): Completable {
        return channelServicesAPI.submitZalbetiaFeedback(zalbetiaFeedbackDto)
            .snitchToAnalytics(FeedbackService.REQUEST_SUBMIT_FEEDBACK)
    }
}
