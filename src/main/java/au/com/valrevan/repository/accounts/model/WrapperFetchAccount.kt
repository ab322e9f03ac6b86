/*
 * Gathers the results of separate account fetches as they arrive: each update call may add one
 * account to a side list and passes both lists through newerOf, returning the same instance for
 * chaining.
 */
package au.com.valrevan.repository.accounts.model

import app.core.newerOf
import java.util.ArrayList

class WrapperFetchAccount {
    var accountList: AccountList? = null
    var facilityList: FacilityList? = null
    var accountFetchedOnTheSide: ArrayList<Account> = arrayListOf()
    /**
     * True only once both lists are set; side accounts don't count.
     */
    val isReady
        get() = accountList != null && facilityList != null

    fun update(
        account: Account? = null,
        accountList: AccountList? = null,
        facilityList: FacilityList? = null
    ): WrapperFetchAccount {
        // Side accounts accumulate with no duplicate check.
        account?.let {
            accountFetchedOnTheSide.add(it)
        }
        this.accountList = newerOf(this.accountList, accountList)
        this.facilityList = newerOf(this.facilityList, facilityList)
        return this
    }
}
