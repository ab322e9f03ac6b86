/*
 * Pairs an account with a transaction as a Serializable value that is compared by both fields.
 */
package app.transaction3

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.transaction.model.Transaction
import java.io.Serializable

class TransactionsWithAccount(
    val account: Account,
    val transaction: Transaction
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionsWithAccount) return false

        if (account != other.account) return false
        if (transaction != other.transaction) return false

        return true
    }

    /**
     * Combines both hashes as 31 * account + transaction, in line with equals; an account hash of
     * 1 and a transaction hash of 2 give 33.
     */
    override fun hashCode(): Int {
        var result = account.hashCode()
        result = 31 * result + transaction.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransactionsWithAccount(account=$account, transaction=$transaction)"
    }
}
