/*
 * Fetches a term deposit maturity account by resource id and turns the outcome into an Either: the
 * account goes through b_2.b, and a MaturityAccountError goes through b_2.a. Exceptions from the
 * fetch and from the mapping both become GENERIC, each after D0_2.i runs on the coroutine context.
 */
package app.factory

import app.termdeposit.api.TermDepositRepository
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccount
import au.com.valrevan.repository.termdeposit.model.TDMaturityAccountResult
import Dw.c_2
import w3.b_2
import ww.D0_2
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import arrow.core.Either

class TdMaturityAccountProvider @Inject constructor(
    private val termDepositRepository: TermDepositRepository,
) {
    suspend fun getTdMaturityAccount(
        resourceId: String,
        forceRefresh: Boolean,
    ): Either<MaturityAccountError, TDMaturityAccount> {

        // A failed fetch returns early here, so the mapping below only sees a result that c_2.c
        // produced.
        val result = try {
            c_2.c(
                termDepositRepository.getMaturityAccount(
                    resourceId,
                    forceRefresh)
            )
        } catch (exception: Exception) {
            D0_2.i(coroutineContext)
            return b_2.a(MaturityAccountError.GENERIC)
        }

        return try {
            when (result) {
                is TDMaturityAccountResult.Success -> {
                    val account = result.data
                    // A successful fetch is still reported as an error when the account is pending
                    // closure.
                    if (account.isPendingClosure) {
                        b_2.a(MaturityAccountError.PENDING_ACCOUNT_CLOSURE)
                    } else {
                        b_2.b(account)
                    }
                }
                is TDMaturityAccountResult.Error -> {
                    b_2.a(MaturityAccountError.GENERIC)
                }
            }
        } catch (exception: Exception) {
            D0_2.i(coroutineContext)
            b_2.a(MaturityAccountError.GENERIC)
        }
    }
}
