/*
 * Pairs an AccountList and a FacilityList as a Kotlin Pair for RxJava two-source operators;
 * arguments of other types throw ClassCastException.
 */
package accounts2

import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.FacilityList
import io.reactivex.functions.BiFunction

class AccountFacilityMerger<T1, T2, R> : BiFunction<Any, Any, Any> {
    override fun apply(t: Any, u: Any): Any {
        return (t as AccountList) to (u as FacilityList)
    }
}
