package accounts2

import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.accounts.model.WrapperFetchAccount
import ku.c_2

class WrapperFetchAccountUpdater<T1, T2, R>(private val account: WrapperFetchAccount) :
    c_2<Any, Any, Any?> {
    /**
     * Returns whatever update returns, which may be null, hence the nullable result type.
     */
    override fun apply(t: Any, u: Any): Any? {
        // The first argument of update keeps its default value
        return account.update(accountList = t as AccountList, facilityList = u as FacilityList)
    }
}
