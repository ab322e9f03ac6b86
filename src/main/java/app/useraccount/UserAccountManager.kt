/*
 * Declares the operations on the stored user accounts: creating, updating and removing accounts,
 * choosing the default account and environment, and checking channel and push settings for the
 * account with a given mac. UserAccountStore implements it over an encrypted repository, and
 * observeAccounts lets callers follow changes to the list.
 */
package app.useraccount

import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.useraccount.model.UserAccount
import io.reactivex.Observable
interface UserAccountManager {

    /**
     * In UserAccountStore a null environment falls back to getDefaultEnvironment, and forceDefault
     * clears the default flag on every existing account.
     */
    fun createAccount(environment: String? = null, forceDefault: Boolean = false): UserAccount

    fun hasDefaultAccount(): Boolean

    fun updateAccountDetails(userId: String, mac: String, alias: String, businessChannel: String): Boolean

    fun getAccounts(): List<UserAccount>

    fun isWrapTPAOnlyChannel(mac: String): Boolean

    fun isAdviserOnlineOnlyChannel(mac: String): Boolean

    fun clearAccounts()

    fun updateBusinessChannel(userId: String, businessChannel: String): Boolean

    fun getDefaultEnvironment(): String

    fun setDefaultAccount(userId: String): Boolean

    fun isBrokersPortalOnlyChannel(mac: String): Boolean

    /**
     * In UserAccountStore this creates and stores an account when no default exists, so it never
     * returns null.
     */
    fun getDefaultAccount(environment: String? = null): UserAccount

    fun findAccount(additionalFilter: (UserAccount) -> Boolean): UserAccount?

    fun removeAccount(userId: String): Boolean

    fun isWrapClientPortalOnlyChannel(mac: String): Boolean

    fun updateUserInfo(userId: String, user: User): Boolean

    fun reset()

    fun observeAccounts(): Observable<List<UserAccount>>

    fun isPushRegistrationEnabled(macId: String): Boolean

    fun setDefaultEnvironment(environment: String)

    /**
     * With forceRefresh the stored accounts are stored anew, so that the subscribers of
     * observeAccounts receive the list again; without it nothing changes.
     */
    fun reloadAccounts(forceRefresh: Boolean = false)
}
