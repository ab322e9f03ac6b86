/*
 * Function4 for combineLatest that casts its inputs to the payee list, nominated accounts, search
 * text and an optional-account and closure-flag pair, then builds PayeeSelectorData. Because it
 * uses casts, callers must pass sources in exactly this order and with these types.
 */
package app.payment.presenter

import app.option.Option
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payee.model.PayeeList
import payee.selector.PayeeSelector.PayeeSelectorData
import io.reactivex.functions.Function4

internal class PayeeStateCombiner<P, A, S, C, R : PayeeSelectorData> : Function4<P, A, S, C, R> {
    override fun apply(
        payees: P,
        nominatedAccounts: A,
        s: S,
        hasFromAccountSelection: C
    ): R {
        return PayeeSelectorData(
            payees as PayeeList,
            nominatedAccounts as List<NominatedAccount>,
            s as String,
            (hasFromAccountSelection as Pair<Option<Account>, Boolean>).first.getOrNull(),
            isAccountClosureFlow = hasFromAccountSelection.second
        ) as R
    }

}
