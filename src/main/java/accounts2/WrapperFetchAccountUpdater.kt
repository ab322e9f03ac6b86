/*
 * Turns WrapperFetchAccount.update into an RxJava BiFunction. The first argument goes in as
 * accountList and the second as facilityList, and update's result, which may be null, is returned
 * as it is.
 */
package accounts2

import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.WrapperFetchAccount
import io.reactivex.functions.BiFunction

class WrapperFetchAccountUpdater<T1, T2, R>(private val account: WrapperFetchAccount) :
    BiFunction<Any, Any, Any?> {
    override fun apply(t: Any, u: Any): Any? {
        // The first argument of update keeps its default value
        return account.update(accountList = t as AccountList, facilityList = u as FacilityList)
    }
}
