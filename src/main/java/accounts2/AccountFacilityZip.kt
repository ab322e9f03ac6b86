/*
 * Does the same pairing as AccountFacilityMerger: the first argument is cast to AccountList and
 * the second to FacilityList, and they are returned as a Pair in that order.
 */
package accounts2

import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.FacilityList
import io.reactivex.functions.BiFunction

class AccountFacilityZip<T1, T2, R> : BiFunction<Any, Any, Any> {
    override fun apply(t: Any, u: Any): Any {
        return (t as AccountList) to (u as FacilityList)
    }
}
