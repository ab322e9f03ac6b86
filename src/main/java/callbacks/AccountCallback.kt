/*
 * Callback contract that receives a single Account through accept.
 */
package callbacks

import au.com.valrevan.repository.accounts.model.Account

interface AccountCallback {
    fun accept(account: Account)
}
