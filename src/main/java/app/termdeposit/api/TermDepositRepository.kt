package app.termdeposit.api

import app.termdeposit4.TdReinvestmentOptionMatrix
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.termdeposit.model.CashTermDepositMaturityInstructionInput
import au.com.valrevan.repository.termdeposit.model.OpenSubmitTDApplicationResponse
import au.com.valrevan.repository.termdeposit.model.TDApplication
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccountResult
import au.com.valrevan.repository.termdeposit.model.TermDepositProductResponse
import au.com.valrevan.repository.termdeposit.model.UpdateCashTermDepositMaturityInstructionOutput
import com.valrevan.service.api.termdeposit.model.CashTermDepositMaturityInstructionWrapperDto
import fu.b_2
import fu.v_2

interface TermDepositRepository {
    fun getApplication(
        applicationId: String,
        forceRefresh: Boolean
    ): v_2<TDApplication>

    fun getProductInfo(productId: String): v_2<TdReinvestmentOptionMatrix>

    /**
     * The list itself is nullable, so callers must handle both a null result and an empty list.
     */
    fun getAccounts(isJointAccount: Boolean): v_2<List<Account>?>

    /**
     * The result may be null as well as empty.
     */
    fun getEligibleAccounts(): v_2<List<Account>?>

    fun saveApplication(
        application: TDApplication,
        saveResponse: Boolean
    ): b_2

    fun updateMaturityInstruction(
        input: CashTermDepositMaturityInstructionInput
    ): v_2<UpdateCashTermDepositMaturityInstructionOutput>

    fun submitTDApplication(applicationId: String): v_2<OpenSubmitTDApplicationResponse>

    fun getMaturityAccount(
        resourceId: String,
        forceRefresh: Boolean
    ): v_2<TDMaturityAccountResult>

    /**
     * matching receives each fetched maturity instruction wrapper. With the default values, the
     * timeout covers four poll intervals (7000 / 1750 = 4).
     */
    fun pollTDMaturityAccountUntilMatch(
        resourceId: String,
        timeout: Long = 7000L,
        pollInterval: Long = 1750L,
        matching: (CashTermDepositMaturityInstructionWrapperDto) -> Boolean
    ): v_2<TDMaturityAccountResult>


    fun getApplicationForProduct(
        id: String,
        productId: String
    ): v_2<TDApplication>

    fun getTermDepositProduct(
        productId: String
    ): v_2<TermDepositProductResponse>
}
