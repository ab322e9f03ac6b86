/*
 * Looks up an account's closure instruction from a JSON raw resource: the file is read and
 * deserialized, then the first matching entry is returned. findInstruction chains these steps in a
 * lazy Single on the IO scheduler, so nothing runs until subscription.
 */
package app.closure

import android.content.Context
import au.com.valrevan.repository.accountclosure.model.AccountClosureInstruction
import au.com.valrevan.repository.accountclosure.model.AccountClosureInstructions
import au.com.valrevan.repository.accounts.model.Account
import fu.Scheduler
import app.core.ApiException2 as ApiException
import serialization2.Serializer
import io.reactivex.Single

class RawResourceClosureInstructionSource(
    private val context: Context,
    private val serializer: Serializer,
    private val ioScheduler: io.reactivex.Scheduler,
    private val accountClosureInstructionsJsonRes: Int
) : AccountClosureInstructionSource {

    private fun loadInstructions(): AccountClosureInstructions {
        // The resource is read afresh on each call, and use closes the reader even when readText
        // throws.
        val jsonString = context.resources.openRawResource(accountClosureInstructionsJsonRes).bufferedReader().use { it.readText() }
        return serializer.deserialize(AccountClosureInstructions::class.java, jsonString)
    }

    private fun matchInstruction(account: Account, accountClosureInstructions: AccountClosureInstructions): AccountClosureInstruction {
        // File order decides ties: the first instruction whose isInstructionOf returns true wins.
        return accountClosureInstructions.accountClosureInstructions.firstOrNull { it.isInstructionOf(account) }
            ?: throw ApiException("No account closure instruction found for account:${account.id}")
    }

    override fun findInstruction(account: Account): Single<AccountClosureInstruction> {
        // fromCallable turns read, parse or no-match exceptions into an onError signal rather than
        // a throw to the caller.
        return Single.fromCallable { loadInstructions() }
            .map { instructions -> matchInstruction(account, instructions) }
            .subscribeOn(ioScheduler)
    }

}
