/*
 * Sends term deposit maturity-instruction requests as GraphQL queries through ChannelServicesAPI.
 * Each method reads its query text from a raw resource on every call, builds a GraphQLQueryDto
 * with variables and an operation name, and hands the resulting Single to BaseService's
 * snitchToAnalytics with a name. The Context serves only to reach resources.
 */
package com.valrevan.service.api.termdeposit

import analytics2.Analytics
import android.content.Context
import com.valrevan.service.R
import com.valrevan.service.api.BaseService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionInputDto
import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionWrapperDto
import com.valrevan.service.api.termdeposit.model.UpdateCashTermDepositMaturityInstructionOutputWrapperDto
import app.util3.readRawText
import io.reactivex.Single

class TermDepositServiceImpl(private val channelServicesAPI: ChannelServicesAPI, analytics: Analytics, private val applicationContext: Context) : BaseService(analytics), TermDepositService {
    /**
     * Builds a new MacServiceThrowable from the old one's status code, error type, url and
     * message.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode,
                macServiceThrowableOld.errorType, macServiceThrowableOld.url, macServiceThrowableOld.message)
    }

    /**
     * Uses the v1 query with only the resource ids as variables, labelled with the shared
     * operation name.
     */
    override fun getTDMaturityInstructionsV1(resourceIds: List<String?>): Single<CashTermDepositMaturityInstructionWrapperDto?>? {
        return snitchToAnalytics(channelServicesAPI.getTDMaturityInstructions(GraphQLQueryDto(
                applicationContext.resources.readRawText(R.raw.pb_accounts__get_td_maturity_instructions_v1),
                mapOf(RESOURCE_IDS to resourceIds),
                OPERATION_NAME_GET_MATURITY_INSTRUCTIONS))
                ,OPERATION_NAME_GET_MATURITY_INSTRUCTIONS)
    }

    /**
     * Same endpoint and operation name as V1, but a v2 query and an extra nominatedAccountType
     * variable fixed to NOMINATED_DEFAULT_ACCOUNT; the label passed on is the V2 request name.
     */
    override fun getTDMaturityInstructionsV2(resourceIds: List<String?>): Single<CashTermDepositMaturityInstructionWrapperDto?>? {
        return snitchToAnalytics(channelServicesAPI.getTDMaturityInstructions(GraphQLQueryDto(
                applicationContext.resources.readRawText(R.raw.pb_accounts__get_td_maturity_instructions_v2),
                mapOf(RESOURCE_IDS to resourceIds,
                        NOMINATED_ACCOUNT_TYPE to NOMINATED_DEFAULT_ACCOUNT),
                OPERATION_NAME_GET_MATURITY_INSTRUCTIONS))
                ,TermDepositService.REQUEST_GET_TD_MATURITY_INSTRUCTION_V2)
    }

    /**
     * Passes the input DTO as the single variable and the PB channel code as a separate first
     * argument.
     */
    override fun updateCashTermDepositMaturityInstruction(input: CashTermDepositMaturityInstructionInputDto): Single<UpdateCashTermDepositMaturityInstructionOutputWrapperDto?>? {
        return snitchToAnalytics(channelServicesAPI.updateCashTermDepositMaturityInstruction(
                PB_BUSINESS_CHANNEL, GraphQLQueryDto(
                applicationContext.resources.readRawText(R.raw.pb_accounts__td_update_cash_term_deposit_maturity_instruction),
                mapOf(CASH_TERM_DEPOSIT_MATURITY_INSTRUCTION_INPUT to input),
                OPERATION_NAME_UPDATE_MATURITY_INSTRUCTION))
                ,OPERATION_NAME_UPDATE_MATURITY_INSTRUCTION)
    }

    /**
     * Variable keys must match those declared in the raw query files, and operation names must
     * match the operations they define.
     */
    companion object {

        private const val OPERATION_NAME_GET_MATURITY_INSTRUCTIONS = "getTDMaturityInstructions"
        private const val OPERATION_NAME_UPDATE_MATURITY_INSTRUCTION = "updateCashTermDepositMaturityInstruction"
        private const val RESOURCE_IDS = "resourceIds"
        private const val PB_BUSINESS_CHANNEL = "PB"
        private const val CASH_TERM_DEPOSIT_MATURITY_INSTRUCTION_INPUT = "cashTermDepositMaturityInstructionInput"
        private const val NOMINATED_ACCOUNT_TYPE = "nominatedAccountType"
        private const val NOMINATED_DEFAULT_ACCOUNT = "NOMINATED_DEFAULT_ACCOUNT"
    }
}
