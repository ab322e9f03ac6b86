/*
 * Implements TpaService by loading a GraphQL query from a raw resource, wrapping it and any
 * variables in a GraphQLQueryDto, and sending it through ChannelServicesAPI. Each of the four
 * calls turns a response with a non-empty errorsList into a MacServiceThrowable error. It then
 * passes the Single to snitchToAnalytics with that call's request name. The query text is read
 * when the method is called, not when the Single is subscribed. Variable names live in the
 * companion and must match the names declared in the raw query files, as GraphQL requires.
 */
package com.valrevan.service.api.tpa

import analytics2.Analytics
import android.content.Context
import com.valrevan.service.R
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.tpa.model.TpaConnectionStatus
import com.valrevan.service.api.tpa.model.TpaConsentType
import com.valrevan.service.api.tpa.model.TpaIndividualConsentWrapperDto
import com.valrevan.service.api.tpa.model.TpaListWrapperDto
import com.valrevan.service.api.tpa.model.TpaPlatformConsentWrapperDto
import com.valrevan.service.api.tpa.model.TpaResourceWrapperDto
import app.util3.readRawText
import io.reactivex.Single

internal class TpaServiceImpl(
    channelServicesAPI: ChannelServicesAPI,
    private val applicationContext: Context,
    analytics: Analytics
) : TpaService, BaseChannelService(channelServicesAPI, analytics) {

    /**
     * Rebuilds the throwable from its status code, error type, url and message. Only these four
     * values are passed to the new instance.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }

    override fun getTpaResources(): Single<TpaResourceWrapperDto> {
        // Read on the calling thread every time the method runs, before any subscription. This
        // query takes no variables.
        val query = applicationContext.resources.readRawText(R.raw.pb_tpa__get_resources)
        val graphQLQueryDto = GraphQLQueryDto(query = query)
        return channelServicesAPI.getTpaResources(graphQLQueryDto).map {
            // A null errorsList counts as success. Any GraphQL error, even one that comes with
            // data, rejects the whole response, and the throw inside map reaches subscribers as
            // onError.
            if (!it.errorsList.isNullOrEmpty()) {
                throw MacServiceThrowable(TpaService.GRAPHQL_ERROR)
            } else {
                it
            }
        }.snitchToAnalytics(
            TpaService.REQUEST_GET_TPA_RESOURCES
        )
    }

    override fun getConnectedPeopleAndPlatforms(status: TpaConnectionStatus): Single<TpaListWrapperDto> {
        val query =
            applicationContext.resources.readRawText(R.raw.pb_tpa__get_connected_party_and_platforms)
        // Sent under the key connectionStatus, which the raw query must declare.
        val graphQLQueryDto =
            GraphQLQueryDto(query = query, variables = mapOf(VAR_STATUS to status))

        return channelServicesAPI.getConnections(graphQLQueryDto).map {
            if (!it.errorsList.isNullOrEmpty()) {
                throw MacServiceThrowable(TpaService.GRAPHQL_ERROR)
            } else {
                it
            }
        }.snitchToAnalytics(
            TpaService.REQUEST_GET_TPA_CONNECTIONS
        )
    }

    override fun getConsentDetailsForIndividual(connectionId: String): Single<TpaIndividualConsentWrapperDto> {
        val query = applicationContext.resources.readRawText(
            R.raw.pb_tpa__get_consent_details_for_individual
        )
        // connectionId is not checked here, so an empty string still goes out as the variable
        // value.
        val graphQLQueryDto =
            GraphQLQueryDto(query = query, variables = mapOf(VAR_CONNECTION_ID to connectionId))
        return channelServicesAPI.getConsentDetailsForIndividual(graphQLQueryDto).map {
            if (!it.errorsList.isNullOrEmpty()) {
                throw MacServiceThrowable(TpaService.GRAPHQL_ERROR)
            } else {
                it
            }
        }.snitchToAnalytics(
            TpaService.REQUEST_GET_INDIVIDUAL_CONSENT_DETAILS
        )
    }

    override fun getConsentDetailsForPlatform(consentId: String, consentType: TpaConsentType): Single<TpaPlatformConsentWrapperDto> {
        val query = applicationContext.resources.readRawText(
            R.raw.pb_tpa__get_consent_details_for_platform
        )
        // Two variables, consentType and consentId. Their order in the map does not matter to
        // GraphQL.
        val graphQLQueryDto =
            GraphQLQueryDto(
                query = query,
                variables = mapOf(
                    VAR_CONSENT_TYPE to consentType,
                    VAR_CONSENT_ID to consentId
                )
            )
        // Same check as the other calls: a non-empty errorsList becomes a MacServiceThrowable with
        // GRAPHQL_ERROR before the analytics step.
        return channelServicesAPI.getConsentDetailsForPlatform(graphQLQueryDto).map {
            if (!it.errorsList.isNullOrEmpty()) {
                throw MacServiceThrowable(TpaService.GRAPHQL_ERROR)
            } else {
                it
            }
        }.snitchToAnalytics(
            TpaService.REQUEST_GET_PLATFORM_CONSENT_DETAILS
        )
    }

    /**
     * Keys of the GraphQL variables map. Each must equal a variable name declared in the matching
     * raw query.
     */
    companion object {
        private const val VAR_STATUS = "connectionStatus"
        private const val VAR_CONNECTION_ID = "connectionId"
        private const val VAR_CONSENT_ID = "consentId"
        private const val VAR_CONSENT_TYPE = "consentType"
    }
}
