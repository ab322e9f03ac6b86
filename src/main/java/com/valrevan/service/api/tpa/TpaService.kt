/*
 * Declares the TPA read operations, each returning an RxJava Single of a wrapper DTO for one
 * request. The companion holds the request names and the error message that the implementation
 * attaches to each call and to GraphQL failures.
 */
package com.valrevan.service.api.tpa

import com.valrevan.service.api.tpa.model.TpaConnectionStatus
import com.valrevan.service.api.tpa.model.TpaConsentType
import com.valrevan.service.api.tpa.model.TpaIndividualConsentWrapperDto
import com.valrevan.service.api.tpa.model.TpaListWrapperDto
import com.valrevan.service.api.tpa.model.TpaPlatformConsentWrapperDto
import com.valrevan.service.api.tpa.model.TpaResourceWrapperDto
import io.reactivex.Single
interface TpaService {

    fun getTpaResources(): Single<TpaResourceWrapperDto>

    /**
     * The implementation sends status as the connectionStatus GraphQL variable.
     */
    fun getConnectedPeopleAndPlatforms(status: TpaConnectionStatus): Single<TpaListWrapperDto>

    fun getConsentDetailsForIndividual(connectionId: String): Single<TpaIndividualConsentWrapperDto>

    /**
     * Both values are required, and the implementation sends both as GraphQL variables.
     */
    fun getConsentDetailsForPlatform(consentId: String, consentType: TpaConsentType)
        : Single<TpaPlatformConsentWrapperDto>

    /**
     * Request names label each call passed to snitchToAnalytics in TpaServiceImpl. GRAPHQL_ERROR
     * is the message of the throwable raised when a response carries GraphQL errors.
     */
    companion object {
        // Requests
        const val REQUEST_GET_TPA_CONNECTIONS = "getTpaConnections"
        const val REQUEST_GET_INDIVIDUAL_CONSENT_DETAILS = "getIndividualConsentDetails"
        const val REQUEST_GET_PLATFORM_CONSENT_DETAILS = "getPlatformConsentDetails"
        const val REQUEST_GET_TPA_RESOURCES = "getTpaResources"

        // Errors
        const val GRAPHQL_ERROR = "TPA GraphQL API error"
    }
}
