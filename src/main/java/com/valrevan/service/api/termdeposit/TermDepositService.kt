/*
 * Declares the term deposit calls: two ways to fetch maturity instructions for a list of resource
 * ids and one to update a cash term deposit's instruction, each returning a nullable RxJava
 * Single.
 */
package com.valrevan.service.api.termdeposit

import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionInputDto
import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionWrapperDto
import com.valrevan.service.api.termdeposit.model.UpdateCashTermDepositMaturityInstructionOutputWrapperDto
import io.reactivex.Single

interface TermDepositService {
    /**
     * Request names for these calls; the implementation uses only the V2 one, as the label given
     * to snitchToAnalytics, while the other two equal its private operation names.
     */
    companion object {

        const val REQUEST_UPDATE_CASH_TERM_DEPOSIT_MATURITY_INSTRUCTION = "updateCashTermDepositMaturityInstruction"
        const val REQUEST_GET_TD_MATURITY_INSTRUCTION_V1 = "getTDMaturityInstructions"
        const val REQUEST_GET_TD_MATURITY_INSTRUCTION_V2 = "getTDMaturityInstructionsV2"
    }

    fun getTDMaturityInstructionsV1(resourceIds: List<String?>): Single<CashTermDepositMaturityInstructionWrapperDto?>?
    fun getTDMaturityInstructionsV2(resourceIds: List<String?>): Single<CashTermDepositMaturityInstructionWrapperDto?>?
    fun updateCashTermDepositMaturityInstruction(input: CashTermDepositMaturityInstructionInputDto): Single<UpdateCashTermDepositMaturityInstructionOutputWrapperDto?>?
}
