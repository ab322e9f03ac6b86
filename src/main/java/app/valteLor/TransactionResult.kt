/*
 * Pairs a screen state with either loaded transactions or a failure cause, both kept private.
 */
package app.valteLor

import au.com.valrevan.repository.transaction.model.Transaction

sealed class TransactionResult(val type: ScreenState) {
  class Loaded(
      type: ScreenState,
      private val transactions: List<Transaction>
  ) : TransactionResult(type)

  class Failure(type: ScreenState, private val error: Throwable) : TransactionResult(type)
}
