/*
 * Fetches FA eligibility, details, status and offers, and submits an FA offer, over GraphQL. Each
 * method reads its query text from a raw resource and builds a GraphQLQueryDto with variables and
 * an operation name. It sends the request through ChannelServicesV2API and pulls the payload out
 * of the response with unwrapData or mapData. The resulting Single is then tagged through
 * snitchToAnalytics under a per-call name. No mutable state is shared, so the methods can be
 * called in any order.
 */
package com.valrevan.service.api.quabeza

import analytics2.Analytics
import android.content.Context
import app.mbo.service.mapData
import app.mbo.service.unwrapData
import app.util3.readRawText
import au.com.valrevan.mbo.service.api.account.model.PriveTroDetailsListDto
import au.com.valrevan.mbo.service.api.account.model.PriveTroDetailsListDtoWrapper
import com.valrevan.service.R
import com.valrevan.service.api.BaseService
import com.valrevan.service.api.ChannelServicesV2API
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.quabeza.model.FaAccountsEligibilityDto
import com.valrevan.service.api.quabeza.model.FaDetailByFacilityOutputWrapperDto
import com.valrevan.service.api.quabeza.model.FaOfferDto
import com.valrevan.service.api.quabeza.model.FaOffersByResourceIdOutputWrapperDto
import com.valrevan.service.api.quabeza.model.FaSubmitOfferOutputWrapperDto
import com.valrevan.service.api.omnichannel.account.PriveTroDto
import io.reactivex.Single
/**
 * The context is used only to reach resources for the raw query texts, and analytics is handed
 * straight to BaseService.
 */
class QuabeZaServiceImpl(
    private val applicationContext: Context,
    private val channelServicesV2API: ChannelServicesV2API,
    analytics: Analytics
) :
    BaseService(analytics), QuabeZaService {

    override fun getAccountsEligibility(): Single<List<FaAccountsEligibilityDto>> {
        val queries = applicationContext.resources.readRawText(R.raw.pb_accounts__get_fa_eligibilities)
        val request = GraphQLQueryDto(
            query = queries,
            operationName = "faEligibility_android"
        )
        // A missing faEligibility or a missing eligibilities list both collapse to an empty list
        // here, so callers receive an empty result rather than a null.
        return channelServicesV2API.getFAAccountsEligibility(query = request).unwrapData().map {
            it.faEligibility?.eligibilities ?: emptyList()
        }.snitchToAnalytics("faEligibility")
    }

    override fun getDetailsByAccountResourceIds(resourceIds: List<String>): Single<List<PriveTroDto>> {
        val queries = applicationContext.resources.readRawText(R.raw.pb_accounts__get_fa_details_by_account_id)
        // The faCaseFilter narrows the server result to cases whose status is FILTER_IN_PLACE, and
        // the same filter is sent by all four detail and status queries.
        val request = GraphQLQueryDto(
            query = queries,
            variables = mapOf(
                "resourceIds" to resourceIds,
                "faCaseFilter" to mapOf("faStatuses" to listOf(FILTER_IN_PLACE))
            ),
            operationName = "faDetails_android"
        )

        // second lambda tells whether the mapped result counts as empty
        return channelServicesV2API.getFADetailsByAccountIds(query = request)
            .mapData({ dto: PriveTroDetailsListDto, _: PriveTroDetailsListDtoWrapper ->
                dto.accountDetailsList
            }) { list -> list.isEmpty() }
            .snitchToAnalytics("faDetailByAccountIds")
    }

    /**
     * This mirrors the account-based lookup but returns the facility items from facilitiesByIds,
     * and it sends the same operation name, faDetails_android.
     */
    override fun getDetailsByFacilityResourceIds(resourceIds: List<String>): Single<List<PriveTroDto.MboFacilityDto>> {
        val queries = applicationContext.resources.readRawText(R.raw.pb_accounts__get_fa_details_by_facility_id)
        val request = GraphQLQueryDto(
            query = queries,
            variables = mapOf(
                "resourceIds" to resourceIds,
                "faCaseFilter" to mapOf("faStatuses" to listOf(FILTER_IN_PLACE))
            ),
            operationName = "faDetails_android"
        )

        return channelServicesV2API.getFADetailsByFacilityIds(query = request)
            .mapData({ dto: FaDetailByFacilityOutputWrapperDto.DataDto, _: FaDetailByFacilityOutputWrapperDto ->
                dto.facilitiesByIds
            }) { list -> list.isEmpty() }
            .snitchToAnalytics("faDetailByFacilityIds")
    }

    override fun getFAStatusByAccountResourceIds(accountResourceIds: List<String>): Single<List<PriveTroDto>> {
        val queries = applicationContext.resources.readRawText(R.raw.pb_accounts__get_fa_status_by_account_ids)
        val request = GraphQLQueryDto(
            query = queries,
            variables = mapOf(
                "resourceIds" to accountResourceIds,
                "faCaseFilter" to mapOf("faStatuses" to listOf(FILTER_IN_PLACE))
            ),
            operationName = "faStatus_android"
        )
        // Unlike the details lookup, a null accountDetailsList is replaced with an empty list
        // before the emptiness check runs, so a missing list and an empty list are judged the same
        // way.
        return channelServicesV2API.getFAStatusByAccountResourceIds(query = request)
            .mapData({ dto: PriveTroDetailsListDto, _: PriveTroDetailsListDtoWrapper ->
                dto.accountDetailsList ?: emptyList()
            }) { list -> list.isEmpty() }
            .snitchToAnalytics("faStatusDetailByAccountIds")
    }

    /**
     * The facility ids go under the same resourceIds variable as the account version. A null
     * facilitiesByIds becomes an empty list before the emptiness check.
     */
    override fun getFAStatusByFacilityResourceIds(facilityResourceIds: List<String>): Single<List<PriveTroDto.MboFacilityDto>> {
        val queries = applicationContext.resources.readRawText(R.raw.pb_accounts__get_fa_status_by_facility_ids)
        val request = GraphQLQueryDto(
            query = queries,
            variables = mapOf(
                "resourceIds" to facilityResourceIds,
                "faCaseFilter" to mapOf("faStatuses" to listOf(FILTER_IN_PLACE))
            ),
            operationName = "faDetails_android"
        )
        return channelServicesV2API.getFAStatusByFacilityResourceIds(query = request)
            .mapData({ dto: FaDetailByFacilityOutputWrapperDto.DataDto, _: FaDetailByFacilityOutputWrapperDto ->
                dto.facilitiesByIds ?: emptyList()
            }) { list -> list.isEmpty() }
            .snitchToAnalytics("faStatusDetailByFacilityIds")
    }

    /**
     * Builds a new MacServiceThrowable from only the old one's status code, error type, url and
     * message. Any other state on the old instance is not passed to the constructor.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode,
            macServiceThrowableOld.errorType,
            macServiceThrowableOld.url,
            macServiceThrowableOld.message
        )
    }

    /**
     * The hardship reason code is nested inside faOfferCriteria rather than sent at the top level
     * of the variables.
     */
    override fun getOffersByResourceId(resourceId: String, hardshipReasonCode: String): Single<List<FaOfferDto>> {
        val queries = applicationContext.resources.readRawText(R.raw.pb_accounts__get_fa_offers_by_resource_id)
        val request = GraphQLQueryDto(
            query = queries,
            variables = mapOf(
                "resourceId" to resourceId,
                "faOfferCriteria" to mapOf("hardshipReasonCode" to hardshipReasonCode)
            ),
            operationName = "faOffers_android"
        )

        // There is no empty-list fallback here, so a missing faOffersByResourceId or offers value
        // reaches mapData as null.
        return channelServicesV2API.getFAOffersByResourceId(query = request)
            .mapData({ dto: FaOffersByResourceIdOutputWrapperDto.DataDto, _: FaOffersByResourceIdOutputWrapperDto ->
                dto.faOffersByResourceId?.offers
            }) { list -> list.isEmpty() }
            .snitchToAnalytics("faOffersByResourceId")
    }

    override fun submitQuabeZaApplication(offerId: String, resourceId: String): Single<FaSubmitStatus> {
        val queries = applicationContext.resources.readRawText(R.raw.pb_accounts__submit_fa_offer)
        val request = GraphQLQueryDto(
            query = queries,
            variables = mapOf(
                "offerInput" to mapOf("offerId" to offerId, "resourceId" to resourceId)
            ),
            operationName = "faSubmitOffer_android"
        )
        // A missing submitFaOffer or status is passed to fromValue as an empty string. The
        // resulting status counts as empty only when it equals FaSubmitStatus.UNKNOWN.
        return channelServicesV2API.submitQuabeZaApplication(query = request)
            .mapData({ dto: FaSubmitOfferOutputWrapperDto.DataDto, _: FaSubmitOfferOutputWrapperDto ->
                FaSubmitStatus.fromValue(dto.submitFaOffer?.status ?: "")
            }) { status -> status == FaSubmitStatus.UNKNOWN }
            .snitchToAnalytics("faSubmitOffer")
    }

    companion object {
        /**
         * The status value that the case filter sends in faStatuses.
         */
        const val FILTER_IN_PLACE = "IN_PLACE"
    }
}
