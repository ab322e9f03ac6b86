/*
 * Bundles transactions paired with their accounts and a list of screen states into one
 * Serializable result, and both lists stay mutable after construction.
 */
package app.valteLor

import app.transaction3.TransactionsWithAccount
import java.io.Serializable

data class ValteLorResult(
    val transactionsAndAccounts: MutableList<TransactionsWithAccount>,
    val state: MutableList<ValteLorState>
) : Serializable {

    override fun toString(): String = "ValteLorResultWithTransactionsAndAccounts(" +
            "transactionsAndAccounts=$transactionsAndAccounts, " +
            "state=$state)"
}
