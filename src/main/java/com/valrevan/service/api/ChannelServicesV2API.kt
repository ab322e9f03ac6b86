/*
 * Retrofit interface for account, home-loan offset, VRR, live-chat, direct-debit and PayTo mandate
 * calls. Many account queries share one GraphQL endpoint and differ only in the DTO their response
 * is parsed into, so the query body must select the fields that DTO expects. Calls returning
 * Single emit one parsed body, and the nullable Completable ones report only success or failure.
 */
package com.valrevan.service.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

import au.com.valrevan.mbo.service.api.account.model.PriveTroDetailsListDtoWrapper

import com.valrevan.service.api.account.model.DirectDebitDeleteDtoV2
import com.valrevan.service.api.account.model.DirectDebitDtoV2
import com.valrevan.service.api.aichat.model.ChatHistory
import com.valrevan.service.api.aichat.model.JwtResponse
import com.valrevan.service.api.aichat.model.SurveyResponse
import com.valrevan.service.api.quabeza.model.FaAccountsEligibilityOutputWrapperDto
import com.valrevan.service.api.quabeza.model.FaDetailByFacilityOutputWrapperDto
import com.valrevan.service.api.quabeza.model.FaOffersByResourceIdOutputWrapperDto
import com.valrevan.service.api.quabeza.model.FaSubmitOfferOutputWrapperDto
import com.valrevan.service.api.homeloan.model.DismissExcessOffsetFundDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto
import com.valrevan.service.api.homeloan.model.LoanExcessOffsetFundFaStatusRepaymentDto
import com.valrevan.service.api.payto.model.PayToAmendAccountRequestDto
import com.valrevan.service.api.payto.model.PayToAmendPayIdRequestDto
import com.valrevan.service.api.payto.model.PayToChangeMfaRequiredRequestDto
import com.valrevan.service.api.payto.model.PayToChangeRequestDto
import com.valrevan.service.api.payto.model.PayToChangeResponseDtoWrapper
import com.valrevan.service.api.payto.model.PaymentMandateDtoWrapper
import com.valrevan.service.api.payto.model.PaymentMandatesDtoWrapper
import com.valrevan.service.api.vrr.model.VrrEligibilityResponseDtoWrapper
import com.valrevan.service.api.vrr.model.VrrOutcomeResponseDtoWrapper
import com.valrevan.service.api.vrr.model.VrrSubmitRequestDto
import com.valrevan.service.api.vrr.model.VrrSubmitResponseDtoWrapper

import io.reactivex.Completable
import io.reactivex.Single

interface ChannelServicesV2API {
	/**
	 * Sends the dismissal as a partial update to user-profile preferences, and no response body is
	 * read.
	 */
	@PATCH("/api/user-profile/v1/preferences")
	fun dismissExcessOffsetFund(@Body requestDto: DismissExcessOffsetFundDto): Completable?

	@POST("/api/omni/account/graphql")
	fun getHomeLoanExcessOffsetAccounts(@Body query: GraphQLQueryDto): Single<HomeLoanExcessOffsetFundsDto>

	/**
	 * Same endpoint and response type as getLoanExcessOffsetAndFaStatusAndRepayment, so only the
	 * query passed in makes them differ.
	 */
	@POST("/api/omni/account/graphql")
	fun getOmniRepayments(@Body query: GraphQLQueryDto): Single<LoanExcessOffsetFundFaStatusRepaymentDto>

	/**
	 * Gson fills only the fields present in the reply, so fields the query leaves out stay null or
	 * default in the DTO.
	 */
	@POST("/api/omni/account/graphql")
	fun getLoanExcessOffsetAndFaStatusAndRepayment(@Body query: GraphQLQueryDto): Single<LoanExcessOffsetFundFaStatusRepaymentDto>

	/**
	 * Parses into PriveTroDetailsListDtoWrapper, the same type getFADetailsByAccountIds uses.
	 */
	@POST("/api/omni/account/graphql")
	fun getFAStatusByAccountResourceIds(@Body query: GraphQLQueryDto): Single<PriveTroDetailsListDtoWrapper>

	/**
	 * Facility-keyed lookups parse into FaDetailByFacilityOutputWrapperDto, which
	 * getFADetailsByFacilityIds shares.
	 */
	@POST("/api/omni/account/graphql")
	fun getFAStatusByFacilityResourceIds(@Body query: GraphQLQueryDto): Single<FaDetailByFacilityOutputWrapperDto>

	@POST("/api/omni/account/graphql")
	fun getFAAccountsEligibility(@Body query: GraphQLQueryDto?): Single<FaAccountsEligibilityOutputWrapperDto>

	@POST("/api/omni/account/graphql")
	fun submitQuabeZaApplication(@Body query: GraphQLQueryDto): Single<FaSubmitOfferOutputWrapperDto>

	@POST("/api/omni/account/graphql")
	fun getFADetailsByAccountIds(@Body query: GraphQLQueryDto?): Single<PriveTroDetailsListDtoWrapper>

	@POST("/api/omni/account/graphql")
	fun getFADetailsByFacilityIds(@Body query: GraphQLQueryDto?): Single<FaDetailByFacilityOutputWrapperDto>

	@POST("/api/omni/account/graphql")
	fun getFAOffersByResourceId(@Body query: GraphQLQueryDto?): Single<FaOffersByResourceIdOutputWrapperDto>

	/**
	 * Unlike the GraphQL calls, VRR submission posts to an intent endpoint and requires a non-null
	 * device-info header.
	 */
	@POST("/api/intent/v2/type/vrr-submit")
	fun submitVrr(@Header("ch-device-info") rsaToken: String,
												  @Body requestDto: VrrSubmitRequestDto): Single<VrrSubmitResponseDtoWrapper>

	/**
	 * The resource id is URL-encoded into the path segment.
	 */
	@GET("/api/account-management/vrr/v1/eligibility/{resource_id}")
	fun getVrrEligibility(@Path("resource_id") resourceId: String): Single<VrrEligibilityResponseDtoWrapper>

	/**
	 * The outcome is looked up by reprice id rather than by resource id.
	 */
	@GET("/api/account-management/vrr/v1/reprice/{reprice_id}")
	fun getVrrOutcome(@Path("reprice_id") repriceId: String): Single<VrrOutcomeResponseDtoWrapper>

	/**
	 * Fetches a token for live chat, and the reply is parsed into JwtResponse.
	 */
	@GET("/api/v1/live-chat/miaw/jwt")
	fun getJwt(): Single<JwtResponse>

	/**
	 * With no leading slash, this path and the two below resolve against the base URL's path
	 * instead of the host root.
	 */
	@GET("api/salesforce/v1/chat/history")
	fun fetchChatHistory(): Single<ChatHistory>
	/**
	 * Same history path with an offset query parameter added, while the first overload sends none.
	 */
	@GET("api/salesforce/v1/chat/history")
	fun fetchChatHistory(@Query("offset") offset: String): Single<ChatHistory>
	/**
	 * The conversation id is sent under the query name UUID.
	 */
	@GET("api/v1/live-chat/miaw/survey")
	fun getSurveyInfo(@Query("UUID") conversationId: String): Single<SurveyResponse>

	/**
	 * Create, update and delete each send an mgl-idempotency-key header alongside the resource id
	 * path segment, and none of them reads a response body.
	 */
	@POST("/api/account-management/v2/accounts/{resourceId}/direct-debits")
	fun createDirectDebitsV2(@Header("mgl-idempotency-key") idempotencyKey: String,
							 @Path("resourceId") resourceId: String,
							 @Body directDebitDto: DirectDebitDtoV2): Completable?

	@PUT("/api/account-management/v2/accounts/{resourceId}/direct-debits")
	fun updateDirectDebitsV2(@Header("mgl-idempotency-key") idempotencyKey: String,
							 @Path("resourceId") resourceId: String,
							 @Body directDebitDto: DirectDebitDtoV2): Completable?

	@POST("/api/account-management/v2/accounts/{resourceId}/direct-debits/delete")
	fun deleteDirectDebitsV2(@Header("mgl-idempotency-key") idempotencyKey: String,
							 @Path("resourceId") resourceId: String,
							 @Body directDebitDeleteDto: DirectDebitDeleteDtoV2): Completable?

	@GET("/api/channel/micro/npp/v1/payment-mandates")
	fun getPaymentMandates(): Single<PaymentMandatesDtoWrapper>

	/**
	 * Retrofit omits the status query parameter when status is null.
	 */
	@GET("/api/channel/micro/npp/v1/payment-mandates/{account_id}")
	fun getPaymentMandates(@Path("account_id") accountId: String,
						   @Query("status") status: String?): Single<PaymentMandatesDtoWrapper>

	/**
	 * Fetches one mandate by id into PaymentMandateDtoWrapper, unlike the list wrapper above.
	 */
	@GET("/api/channel/micro/npp/v1/payment-mandate/{mandate_id}")
	fun getPaymentMandate(@Path("mandate_id") mandateId: String): Single<PaymentMandateDtoWrapper>

	/**
	 * Authorise is the only mandate action that sends device info and a session id header, and
	 * Retrofit leaves out the session header when it is null.
	 */
	@POST("/api/intent/v1/type/payto-authorise")
	fun authorisePaymentMandate(@Header("ch-device-info") rsaToken: String,
								@Header("mgl-mbcs-id") bcSessionId: String?,
								@Body requestDto: PayToChangeMfaRequiredRequestDto): Single<PayToChangeResponseDtoWrapper>

	/**
	 * Decline shares the authorise request type but sends no headers.
	 */
	@POST("/api/intent/v1/type/payto-decline")
	fun declinePaymentMandate(@Body requestDto: PayToChangeMfaRequiredRequestDto): Single<PayToChangeResponseDtoWrapper>

	/**
	 * Cancel, suspend and resume share PayToChangeRequestDto and the response wrapper, differing
	 * only in the intent path.
	 */
	@POST("/api/intent/v1/type/payto-cancel")
	fun cancelPaymentMandate(@Body requestDto: PayToChangeRequestDto): Single<PayToChangeResponseDtoWrapper>

	@POST("/api/intent/v1/type/payto-suspend")
	fun suspendPaymentMandate(@Body requestDto: PayToChangeRequestDto): Single<PayToChangeResponseDtoWrapper>

	@POST("/api/intent/v1/type/payto-resume")
	fun resumePaymentMandate(@Body requestDto: PayToChangeRequestDto): Single<PayToChangeResponseDtoWrapper>

	/**
	 * Both amend variants post to the same intent path, and the body type, PayID or account,
	 * decides which amendment is sent.
	 */
	@POST("/api/intent/v1/type/payto-amend")
	fun amendPayIdPaymentMandate(@Body requestDto: PayToAmendPayIdRequestDto): Single<PayToChangeResponseDtoWrapper>

	@POST("/api/intent/v1/type/payto-amend")
	fun amendAccountPaymentMandate(@Body requestDto: PayToAmendAccountRequestDto): Single<PayToChangeResponseDtoWrapper>
}
