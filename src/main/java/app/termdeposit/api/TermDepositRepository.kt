/*
 * Declares the data access contract for term deposits: loading, saving and submitting
 * applications, reading product information and product matrices, listing accounts and eligible
 * accounts, and reading or updating maturity instructions. Every call returns an RxJava Single or
 * Completable, and several reads take a forceRefresh flag chosen by the caller.
 */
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
import io.reactivex.Completable
import io.reactivex.Single

interface TermDepositRepository {
    fun getApplication(
        applicationId: String,
        forceRefresh: Boolean
    ): Single<TDApplication>

    fun getProductInfo(productId: String): Single<TdReinvestmentOptionMatrix>

    fun getAccounts(isJointAccount: Boolean): Single<List<Account>?>

    fun getEligibleAccounts(): Single<List<Account>?>

    fun saveApplication(
        application: TDApplication,
        saveResponse: Boolean
    ): Completable

    fun updateMaturityInstruction(
        input: CashTermDepositMaturityInstructionInput
    ): Single<UpdateCashTermDepositMaturityInstructionOutput>

    fun submitTDApplication(applicationId: String): Single<OpenSubmitTDApplicationResponse>

    fun getMaturityAccount(
        resourceId: String,
        forceRefresh: Boolean
    ): Single<TDMaturityAccountResult>

    /**
     * The defaults declared here apply to every implementation, because Kotlin overrides cannot
     * redeclare them. The default timeout of 7000 is exactly four default poll intervals of 1750,
     * and matching receives a maturity instruction wrapper and returns whether it matches.
     */
    fun pollTDMaturityAccountUntilMatch(
        resourceId: String,
        timeout: Long = 7000L,
        pollInterval: Long = 1750L,
        matching: (CashTermDepositMaturityInstructionWrapperDto) -> Boolean
    ): Single<TDMaturityAccountResult>


    fun getApplicationForProduct(
        id: String,
        productId: String
    ): Single<TDApplication>

    fun getTermDepositProduct(
        productId: String
    ): Single<TermDepositProductResponse>
}
