/*
 * Contract for looking up the closure instruction for an account, delivered as an RxJava Single.
 */
package app.closure

import au.com.valrevan.repository.accountclosure.model.AccountClosureInstruction
import au.com.valrevan.repository.accounts.model.Account
import io.reactivex.Single
interface AccountClosureInstructionSource {
    fun findInstruction(account: Account): Single<AccountClosureInstruction>
}
