/*
 * Stands in for the channel services API by answering every call with fixture data loaded through
 * MockAssetManager, with no server involved. Each override joins the ChannelApi root to a
 * per-endpoint subfolder constant from the companion object, for example
 * "ChannelApi/getVrrOutcome". It hands that path to loadSingle with the expected DTO class, or to
 * loadCompletable for calls that return no body. The overrides never read their request arguments,
 * so a reply depends only on which method is called. getJwt is the one override that does not load
 * an asset: it builds its response in memory.
 */
package com.valrevan.service.api.mock

import android.content.Context
import app.resources2.MockAssetManager
import au.com.valrevan.mbo.service.api.account.model.PriveTroDetailsListDtoWrapper
import com.valrevan.service.api.ChannelServicesV2API
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.account.model.DirectDebitDeleteDtoV2
import com.valrevan.service.api.account.model.DirectDebitDtoV2
import com.valrevan.service.api.aichat.model.ChatHistory
import com.valrevan.service.api.aichat.model.JwtResponse
import com.valrevan.service.api.aichat.model.SurveyResponse
import com.valrevan.service.api.aichat.model.Token
import com.valrevan.service.api.quabeza.model.FaAccountsEligibilityOutputWrapperDto
import com.valrevan.service.api.quabeza.model.FaDetailByFacilityOutputWrapperDto
import com.valrevan.service.api.quabeza.model.FaOffersByResourceIdOutputWrapperDto
import com.valrevan.service.api.quabeza.model.FaSubmitOfferOutputWrapperDto
import com.valrevan.service.api.homeloan.model.DismissExcessOffsetFundDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto
import com.valrevan.service.api.homeloan.model.LoanExcessOffsetFundFaStatusRepaymentDto
import com.valrevan.service.api.mock.randomise.AutoValueRandomiser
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

class MockChannelV2Api @JvmOverloads constructor(
    private val mockAssetManager: MockAssetManager,
    private val autoValueRandomiser: AutoValueRandomiser = AutoValueRandomiser(),
    private val context: Context? = null
) : ChannelServicesV2API {

    /**
     * Holds the path segments that every override builds on. Each path is FOLDER_NAME_CHANNEL_API,
     * a slash, and one of these subfolder values, so changing a value changes the path the asset
     * manager is asked for.
     */
    companion object {
        /**
         * Root segment put in front of every subfolder, both by the overrides and by the
         * mockChannelApi helper at the end of the class.
         */
        const val FOLDER_NAME_CHANNEL_API = "ChannelApi"

        /**
         * The direct debit folders carry their own "directDebitV2/" prefix, so their full paths
         * have three segments, for example "ChannelApi/directDebitV2/updateDirectDebit". Only the
         * three Completable direct debit methods use them.
         */
        private const val ASSET_FOLDER_UPDATE_DIRECT_DEBIT_V2 = "directDebitV2/updateDirectDebit"
        private const val ASSET_FOLDER_DELETE_DIRECT_DEBIT_V2 = "directDebitV2/deleteDirectDebit"
        private const val ASSET_FOLDER_CREATE_DIRECT_DEBIT_V2 = "directDebitV2/createDirectDebit"
        const val ASSET_FOLDER_GET_PAYMENT_MANDATES_FOR_ACCOUNT = "getPaymentMandatesForAccount"
        const val ASSET_FOLDER_GET_PAYMENT_MANDATES = "getPaymentMandates"
        const val ASSET_FOLDER_GET_PAYMENT_MANDATE = "getPaymentMandate"
        /**
         * Both amendAccountPaymentMandate and amendPayIdPaymentMandate use this folder, so an
         * account amendment and a PayID amendment get the same fixture reply.
         */
        private const val ASSET_FOLDER_AMEND_PAYMENT_MANDATE = "amendPaymentMandate"
        private const val ASSET_FOLDER_CANCEL_PAYMENT_MANDATE = "cancelPaymentMandate"
        private const val ASSET_FOLDER_SUSPEND_PAYMENT_MANDATE = "suspendPaymentMandate"
        const val ASSET_FOLDER_RESUME_PAYMENT_MANDATE = "resumePaymentMandate"
        const val ASSET_FOLDER_AUTHORISE_PAYMENT_MANDATE = "authorisePaymentMandate"
        private const val ASSET_FOLDER_DECLINE_PAYMENT_MANDATE = "declinePaymentMandate"
        const val ASSET_FOLDER_GET_HOME_LOAN_EXCESS_OFFSET_ACCOUNTS = "getHomeLoanExcessOffsetAccounts"
        const val ASSET_FOLDER_DISMISS_EXCESS_OFFSET_FUND = "dismissExcessOffsetFund"
        const val ASSET_FOLDER_GET_LOAN_EXCESS_OFFSET_AND_FA_STATUS_AND_REPAYMENT =
            "getLoanExcessOffsetAndFaStatusAndRepayment"

        const val ASSET_FOLDER_GET_FA_DETAILS_BY_ACCOUNT_IDS = "getFADetailsByAccountIds"
        const val ASSET_FOLDER_GET_FA_DETAILS_BY_FACILITY_IDS = "getFADetailsByFacilityIds"
        /**
         * The path is decided by the value, getFAOffersByResourceId, whatever the constant's name
         * says.
         */
        const val ASSET_FOLDER_GET_FA_OFFERS_BY_REFERENCE_ID = "getFAOffersByResourceId"
        const val ASSET_FOLDER_GET_FA_ELIGIBILITIES = "getFAEligibilities"
        const val ASSET_FOLDER_SUBMIT_FA_OFFER = "submitFA"
        const val ASSET_FOLDER_GET_FA_STATUS_BY_ACCOUNT_RESOURCE_ID =
            "getFAStatusByAccountResourceIds"
        const val ASSET_FOLDER_GET_FA_STATUS_BY_FACILITY_RESOURCE_ID =
            "getFAStatusByFacilityResourceIds"
        const val ASSET_FOLDER_GET_OMNI_REPAYMENTS = "getOmniRepayment"

        //VRR
        const val ASSET_FOLDER_GET_VRR_ELIGIBILITY = "getVrrEligibility"
        const val ASSET_FOLDER_GET_VRR_OUTCOME = "getVrrOutcome"
        const val ASSET_FOLDER_SUBMIT_VRR = "submitVrr"


        //MIAW
        const val ASSET_FOLDER_MIAW_CHAT_HISTORY = "miawChatHistory"
        const val ASSET_FOLDER_Q_SEND_MESSAGE = "qSendMessage"
        const val ASSET_FOLDER_Q_SEND_FUNCTION_CALL = "qSendFunctionCall"
        const val ASSET_FOLDER_MIAW_GET_SURVEY_INFO = "miawGetSurveyInfo"
    }

    /**
     * Reads the same miawChatHistory folder as the offset overload further down, so the
     * no-argument call and the paged call return the same history.
     */
    override fun fetchChatHistory(): Single<ChatHistory> {
       return mockAssetManager.loadSingle(
           ChatHistory::class.java,
           "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_MIAW_CHAT_HISTORY",
           null,
           null
       )
    }

    /**
     * The unfiltered call reads the getPaymentMandates folder, while the account overload below
     * reads getPaymentMandatesForAccount, so the two overloads can be given different fixtures.
     */
    override fun getPaymentMandates(): Single<PaymentMandatesDtoWrapper> {
        return mockAssetManager.loadSingle(
            PaymentMandatesDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_PAYMENT_MANDATES",
            null,
            null
        )
    }

    /**
     * accountId and status are ignored: any account and any status filter, null included, yield
     * the same account fixture.
     */
    override fun getPaymentMandates(
        accountId: String,
        status: String?
    ): Single<PaymentMandatesDtoWrapper> {
        return mockAssetManager.loadSingle(
            PaymentMandatesDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_PAYMENT_MANDATES_FOR_ACCOUNT",
            null,
            null
        )
    }

    /**
     * mandateId is ignored, so every id resolves to the one getPaymentMandate fixture.
     */
    override fun getPaymentMandate(mandateId: String): Single<PaymentMandateDtoWrapper> {
        return mockAssetManager.loadSingle(
            PaymentMandateDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_PAYMENT_MANDATE",
            null,
            null
        )
    }

    /**
     * The request DTO is not read. The reply comes from the shared amendPaymentMandate folder.
     */
    override fun amendAccountPaymentMandate(requestDto: PayToAmendAccountRequestDto): Single<PayToChangeResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            PayToChangeResponseDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_AMEND_PAYMENT_MANDATE",
            null,
            null
        )
    }

    /**
     * Same folder and reply type as the account amendment above, so a PayID amendment cannot be
     * told apart from it by its response.
     */
    override fun amendPayIdPaymentMandate(requestDto: PayToAmendPayIdRequestDto): Single<PayToChangeResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            PayToChangeResponseDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_AMEND_PAYMENT_MANDATE",
            null,
            null
        )
    }

    /**
     * Cancel, suspend and resume each read their own folder but all deserialize into
     * PayToChangeResponseDtoWrapper, and none of them reads its request.
     */
    override fun cancelPaymentMandate(requestDto: PayToChangeRequestDto): Single<PayToChangeResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            PayToChangeResponseDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_CANCEL_PAYMENT_MANDATE",
            null,
            null
        )
    }

    override fun suspendPaymentMandate(requestDto: PayToChangeRequestDto): Single<PayToChangeResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            PayToChangeResponseDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_SUSPEND_PAYMENT_MANDATE",
            null,
            null
        )
    }

    override fun resumePaymentMandate(requestDto: PayToChangeRequestDto): Single<PayToChangeResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            PayToChangeResponseDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_RESUME_PAYMENT_MANDATE",
            null,
            null
        )
    }

    /**
     * rsaToken and bcSessionId are not checked, and no MFA step happens here. The reply is
     * whatever the authorisePaymentMandate fixture holds, whatever token is passed.
     */
    override fun authorisePaymentMandate(
        rsaToken: String,
        bcSessionId: String?,
        requestDto: PayToChangeMfaRequiredRequestDto
    ): Single<PayToChangeResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            PayToChangeResponseDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_AUTHORISE_PAYMENT_MANDATE",
            null,
            null
        )
    }

    /**
     * Takes the same MFA request type as authorise but no token or session arguments, and reads
     * its own declinePaymentMandate folder.
     */
    override fun declinePaymentMandate(requestDto: PayToChangeMfaRequiredRequestDto): Single<PayToChangeResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            PayToChangeResponseDtoWrapper:: class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_DECLINE_PAYMENT_MANDATE",
            null,
            null
        )
    }

    /**
     * resourceId is ignored, so every resource gets the same eligibility fixture.
     */
    override fun getVrrEligibility(resourceId: String): Single<VrrEligibilityResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            VrrEligibilityResponseDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_VRR_ELIGIBILITY",
            null,
            null
        )
    }

    /**
     * repriceId is ignored, so every reprice gets the same outcome fixture.
     */
    override fun getVrrOutcome(repriceId: String): Single<VrrOutcomeResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            VrrOutcomeResponseDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_VRR_OUTCOME",
            null,
            null
        )
    }

    /**
     * rsaToken and the request DTO are not read. The submit reply comes only from the submitVrr
     * folder.
     */
    override fun submitVrr(
        rsaToken: String,
        requestDto: VrrSubmitRequestDto
    ): Single<VrrSubmitResponseDtoWrapper> {
        return mockAssetManager.loadSingle(
            VrrSubmitResponseDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_SUBMIT_VRR",
            null,
            null
        )
    }


    /**
     * loadCompletable receives only the path and no target class, because this call expects
     * completion rather than a parsed body. The idempotencyKey, resourceId and DTO are not used,
     * and the key is not tracked here.
     */
    override fun deleteDirectDebitsV2(idempotencyKey: String, resourceId: String, directDebitDeleteDto: DirectDebitDeleteDtoV2): Completable {
        return mockAssetManager.loadCompletable("$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_DELETE_DIRECT_DEBIT_V2")
    }

    override fun updateDirectDebitsV2(
        idempotencyKey: String,
        resourceId: String,
        directDebitDto: DirectDebitDtoV2
    ): Completable {
        // Same pattern as delete: the arguments are unused and completion depends only on the
        // updateDirectDebit path.
        return mockAssetManager.loadCompletable("$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_UPDATE_DIRECT_DEBIT_V2")
    }

    override fun createDirectDebitsV2(
        idempotencyKey: String,
        resourceId: String,
        directDebitDto: DirectDebitDtoV2
    ): Completable {
        // Same pattern again, with the createDirectDebit folder.
        return mockAssetManager.loadCompletable("$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_CREATE_DIRECT_DEBIT_V2")
    }

    /**
     * The GraphQL query is not inspected, so any field selection gets the same
     * getHomeLoanExcessOffsetAccounts fixture.
     */
    override fun getHomeLoanExcessOffsetAccounts(query: GraphQLQueryDto): Single<HomeLoanExcessOffsetFundsDto> {
        return mockAssetManager.loadSingle(
            HomeLoanExcessOffsetFundsDto::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_HOME_LOAN_EXCESS_OFFSET_ACCOUNTS",
            null,
            null
        )
    }

    /**
     * Completable like the direct debit calls. The dismiss request is not read.
     */
    override fun dismissExcessOffsetFund(requestDto: DismissExcessOffsetFundDto): Completable {
        return mockAssetManager.loadCompletable("$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_DISMISS_EXCESS_OFFSET_FUND")
    }

    /**
     * Deserializes into the same DTO type as getOmniRepayments, but reads its own folder, so the
     * two calls can return different content.
     */
    override fun getLoanExcessOffsetAndFaStatusAndRepayment(query: GraphQLQueryDto): Single<LoanExcessOffsetFundFaStatusRepaymentDto> {
        return mockAssetManager.loadSingle(
            LoanExcessOffsetFundFaStatusRepaymentDto::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_LOAN_EXCESS_OFFSET_AND_FA_STATUS_AND_REPAYMENT",
            null,
            null
        )
    }

    /**
     * The nullable query is accepted and ignored. The result type is shared with
     * getFAStatusByAccountResourceIds, which reads a separate folder.
     */
    override fun getFADetailsByAccountIds(query: GraphQLQueryDto?): Single<PriveTroDetailsListDtoWrapper> {
        return mockAssetManager.loadSingle(
            PriveTroDetailsListDtoWrapper::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_FA_DETAILS_BY_ACCOUNT_IDS",
            null,
            null
        )
    }

    /**
     * The result type is shared with getFAStatusByFacilityResourceIds, which reads a separate
     * folder. The query, null or not, is ignored.
     */
    override fun getFADetailsByFacilityIds(query: GraphQLQueryDto?): Single<FaDetailByFacilityOutputWrapperDto> {
        return mockAssetManager.loadSingle(
            FaDetailByFacilityOutputWrapperDto::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_FA_DETAILS_BY_FACILITY_IDS",
            null,
            null
        )
    }

    /**
     * Reads the getFAOffersByResourceId folder whatever resource the query names.
     */
    override fun getFAOffersByResourceId(query: GraphQLQueryDto?): Single<FaOffersByResourceIdOutputWrapperDto> {
        return mockAssetManager.loadSingle(
            FaOffersByResourceIdOutputWrapperDto::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_FA_OFFERS_BY_REFERENCE_ID",
            null,
            null
        )
    }

    /**
     * The method is named for account eligibility, but its asset lives under the
     * getFAEligibilities folder.
     */
    override fun getFAAccountsEligibility(query: GraphQLQueryDto?): Single<FaAccountsEligibilityOutputWrapperDto> {
        return mockAssetManager.loadSingle(
            FaAccountsEligibilityOutputWrapperDto::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_FA_ELIGIBILITIES",
            null,
            null
        )
    }

    /**
     * The application submission is answered from the submitFA folder. The query carrying the
     * application is not read.
     */
    override fun submitQuabeZaApplication(query: GraphQLQueryDto): Single<FaSubmitOfferOutputWrapperDto> {
        return mockAssetManager.loadSingle(
            FaSubmitOfferOutputWrapperDto::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_SUBMIT_FA_OFFER",
            null,
            null
        )
    }

    /**
     * Status lookup by account resource id. It reads the same DTO type as
     * getFADetailsByAccountIds, but from its own folder.
     */
    override fun getFAStatusByAccountResourceIds(query: GraphQLQueryDto): Single<PriveTroDetailsListDtoWrapper> {
        return  mockAssetManager.loadSingle(
            PriveTroDetailsListDtoWrapper:: class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_FA_STATUS_BY_ACCOUNT_RESOURCE_ID",
            null,
            null
        )
    }

    /**
     * Status lookup by facility resource id, the facility counterpart of the method above.
     */
    override fun getFAStatusByFacilityResourceIds(query: GraphQLQueryDto): Single<FaDetailByFacilityOutputWrapperDto> {
        return  mockAssetManager.loadSingle(
            FaDetailByFacilityOutputWrapperDto:: class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_FA_STATUS_BY_FACILITY_RESOURCE_ID",
            null,
            null
        )
    }

    /**
     * Reads getOmniRepayment, singular, into the same DTO type that
     * getLoanExcessOffsetAndFaStatusAndRepayment uses.
     */
    override fun getOmniRepayments(query: GraphQLQueryDto): Single<LoanExcessOffsetFundFaStatusRepaymentDto> {
        return  mockAssetManager.loadSingle(
            LoanExcessOffsetFundFaStatusRepaymentDto:: class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_GET_OMNI_REPAYMENTS",
            null,
            null
        )
    }

    /**
     * Builds the reply in memory with Single.just instead of loading an asset. It emits at once
     * when subscribed and needs no getJwt fixture folder.
     */
    override fun getJwt(): Single<JwtResponse> {
        return Single.just(JwtResponse(Token("")))
    }

    /**
     * offset is ignored, so paging through history by any offset yields the same content as the
     * no-argument call.
     */
    override fun fetchChatHistory(offset: String): Single<ChatHistory> {
        return mockAssetManager.loadSingle(
            ChatHistory::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_MIAW_CHAT_HISTORY",
            null,
            null
        )
    }

    /**
     * conversationId is ignored, so every conversation gets the same survey fixture.
     */
    override fun getSurveyInfo(conversationId: String): Single<SurveyResponse> {
        return mockAssetManager.loadSingle(
            SurveyResponse::class.java,
            "$FOLDER_NAME_CHANNEL_API/$ASSET_FOLDER_MIAW_GET_SURVEY_INFO",
            null,
            null
        )
    }

    //region mock channel API helpers
    private fun <T : Any> MockAssetManager.mockChannelApi(`object`: Class<T>, channelApiSubFolder: String, fileNameWithoutExtension: String?): Single<T> {
        // Builds the same ChannelApi-prefixed path as the overrides. Unlike them, it forwards a
        // file name as the fourth argument, where the overrides pass null, and it converts the
        // loaded stream with toSingle. The parameter is written in backticks because object is a
        // Kotlin keyword.
        return loadObservable<T>(`object`,
            "$FOLDER_NAME_CHANNEL_API/$channelApiSubFolder",
            null,
            fileNameWithoutExtension).toSingle()
    }
    //endregion
}
