/*
 * True only when t is true and the AccountList u holds more than one account; when t is false, u
 * is neither cast nor sized.
 */
package accounts2

import au.com.valrevan.repository.accounts.model.AccountList
import io.reactivex.functions.BiFunction

class MultiAccountCheck<T1, T2, R> : BiFunction<Any, Any, Any> {
    override fun apply(t: Any, u: Any): Any {
        return (t as Boolean) && ((u as AccountList).size() > 1)
    }
}
