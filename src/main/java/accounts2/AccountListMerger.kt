/*
 * Pairs a List of any element type with an AccountList, in argument order, for RxJava two-source
 * operators.
 */
package accounts2

import au.com.valrevan.repository.accounts.model.AccountList
import io.reactivex.functions.BiFunction

class AccountListMerger<T1, T2, R> : BiFunction<Any, Any, Any> {
    override fun apply(t: Any, u: Any): Any {
        return (t as List<*>) to (u as AccountList)
    }
}
