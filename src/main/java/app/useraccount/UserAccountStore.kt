/*
 * Implements UserAccountManager by keeping all accounts as one UserAccountList under a single key
 * in an EncryptedRepository, with the default environment under a second key. Edits read the whole
 * list, build a new UserAccountList with the changes and write it back, so each write replaces the
 * stored list as a whole. Lookups by mac take the first account with that mac and give false when
 * none matches. observeAccounts follows the stored list on the io scheduler.
 */
package app.useraccount

import Fu.Schedulers
import app.data.EncryptedRepository
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.useraccount.model.UserAccount
import au.com.valrevan.repository.useraccount.model.UserAccountList
import au.com.valrevan.repository.useraccount.model.isAdviserOnlineOnlyChannel
import au.com.valrevan.repository.useraccount.model.isBrokersPortalOnlyChannel
import au.com.valrevan.repository.useraccount.model.isWrapClientPortalOnlyChannel
import au.com.valrevan.repository.useraccount.model.isWrapTPAOnlyChannel
import fu.Scheduler
import java.util.UUID
import io.reactivex.Observable

/**
 * Only observeAccounts uses ioScheduler; the other methods call the repository synchronously.
 */
class UserAccountStore(
    private val repository: EncryptedRepository,
    private val ioScheduler: Scheduler = Schedulers.io()
) : UserAccountManager {

    // Applies the changes to the account with the given id and stores the list; returns whether it was found.
    private fun updateAccounts(userId: String, applyChanges: UserAccount.() -> UserAccount): Boolean {
        val accounts = getAccounts()
        val updated = UserAccountList()
        var changed = false
        updated.addAll(accounts.asSequence().map {
            // Every account with a matching id gets the changes. For ids [a, b] and userId b, only
            // b is rewritten and the call returns true.
            if (it.id == userId) {
                changed = true
                it.applyChanges()
            } else {
                it
            }
        }.toList())
        // The list is written back even when no id matched, so an unknown id stores the list
        // unchanged and returns false.
        repository.putValue(USER_ACCOUNTS, updated)
        return changed
    }

    /**
     * A missing stored list reads as a new empty UserAccountList, so callers never get null.
     */
    override fun getAccounts(): UserAccountList =
        repository.getValue(UserAccountList::class.java, USER_ACCOUNTS) ?: UserAccountList()

    fun findAccountByMac(mac: String): UserAccount? =
        getAccounts().firstOrNull { it.mac == mac }

    override fun createAccount(environment: String?, forceDefault: Boolean): UserAccount {
        val accounts = getAccounts()
        // The id is a random UUID, and a null environment takes the stored default environment.
        val account = UserAccount(
            id = UUID.randomUUID().toString(),
            isDefaultAccount = forceDefault,
            environment = environment ?: getDefaultEnvironment()
        )
        val updated = UserAccountList()
        // With forceDefault every existing account is copied with isDefaultAccount false before
        // the new one is appended, so the new account ends up the only default; without it the
        // existing flags are kept and the new account is not default.
        updated.addAll(accounts.asSequence().map {
            if (forceDefault) it.copy(isDefaultAccount = false) else it
        }.toList())
        updated.add(account)
        repository.putValue(USER_ACCOUNTS, updated)
        return account
    }

    override fun hasDefaultAccount(): Boolean =
        getAccounts().any { it.isDefaultAccount }

    override fun updateAccountDetails(userId: String, mac: String, alias: String, businessChannel: String): Boolean =
        updateAccounts(userId) { copy(mac = mac, alias = alias, businessChannel = businessChannel) }

    override fun isWrapTPAOnlyChannel(mac: String): Boolean =
        getAccounts().firstOrNull { it.mac == mac }?.isWrapTPAOnlyChannel() ?: false

    override fun isAdviserOnlineOnlyChannel(mac: String): Boolean =
        getAccounts().firstOrNull { it.mac == mac }?.isAdviserOnlineOnlyChannel() ?: false

    override fun clearAccounts() {
        // Removes only the account list key; the default environment key is left as it is.
        repository.remove(USER_ACCOUNTS)
    }

    override fun updateBusinessChannel(userId: String, businessChannel: String): Boolean =
        updateAccounts(userId) { copy(businessChannel = businessChannel) }

    override fun getDefaultEnvironment(): String =
        repository.getObjectOrDefault(String::class.java, DEFAULT_ENVIRONMENT_KEY, "prod")

    override fun setDefaultAccount(id: String): Boolean {
        val accounts = getAccounts()
        val updated = UserAccountList()
        // The flag is set on accounts with this id and cleared on all others. With A as default
        // and B, setDefaultAccount(B) gives A false and B true; an id matching none leaves no
        // default.
        updated.addAll(accounts.asSequence().map { it.copy(isDefaultAccount = it.id == id) }.toList())
        // Returns the result of putValue, not whether the id was found.
        return repository.putValue(USER_ACCOUNTS, updated)
    }

    override fun isBrokersPortalOnlyChannel(mac: String): Boolean =
        getAccounts().firstOrNull { it.mac == mac }?.isBrokersPortalOnlyChannel() ?: false

    // Falls back to creating an account, which becomes the default when none exist yet.
    override fun getDefaultAccount(environment: String?): UserAccount {
        // This list decides forceDefault. With no stored accounts the created account becomes the
        // default; with accounts but none marked default, the new account is created without the
        // flag.
        val accounts = getAccounts()
        return getAccounts().firstOrNull { it.isDefaultAccount }
            ?: createAccount(environment, accounts.isEmpty())
    }

    override fun findAccount(additionalFilter: (UserAccount) -> Boolean): UserAccount? =
        getAccounts().firstOrNull { additionalFilter(it) }

    override fun removeAccount(userId: String): Boolean {
        val accounts = getAccounts()
        val account = accounts.firstOrNull { userId == it.id }
        if (account != null) {
            val updated = UserAccountList()
            // Subtracting drops the first account equal to the one found, and the list is written
            // only when such an account exists.
            updated.addAll(accounts - account)
            repository.putValue(USER_ACCOUNTS, updated)
        }
        return account != null
    }

    override fun isWrapClientPortalOnlyChannel(mac: String): Boolean =
        getAccounts().firstOrNull { it.mac == mac }?.isWrapClientPortalOnlyChannel() ?: false

    /**
     * setDefaultAccount runs only when an account with userId was found, so an unknown id changes
     * no flags; a found id writes the list twice.
     */
    override fun updateUserInfo(userId: String, user: User): Boolean =
        updateAccounts(userId) {
            // Null fields in user keep the stored values, and username is stored as alias. This
            // account is marked default, and the other accounts lose their default flag.
            copy(
                mac = user.mac ?: this.mac,
                firstName = user.firstName ?: this.firstName,
                middleName = user.middleName ?: this.middleName,
                lastName = user.lastName ?: this.lastName,
                mobile = user.mobile ?: this.mobile,
                alias = user.username ?: this.alias,
                preferredName = user.preferredName ?: this.preferredName,
                profilePicture = user.profilePicture ?: this.profilePicture,
                isDefaultAccount = true
            )
        }.also { if (it) setDefaultAccount(userId) }

    override fun reset() {
        repository.reset()
    }

    override fun observeAccounts(): Observable<List<UserAccount>> =
        repository.observeValueOrDefault(UserAccountList::class.java, USER_ACCOUNTS, UserAccountList())
            .map { it.toList() }
            .subscribeOn(ioScheduler)

    override fun isPushRegistrationEnabled(macId: String): Boolean =
        findAccountByMac(macId)?.pushRegistrationEnabled == true

    override fun setDefaultEnvironment(environment: String) {
        repository.putString(DEFAULT_ENVIRONMENT_KEY, environment)
    }

    override fun reloadAccounts(forceRefresh: Boolean) {
        if (forceRefresh) {
            repository.putValue(USER_ACCOUNTS, getAccounts())
        }
    }

    companion object {
        /**
         * These are the repository keys, so changing either one leaves previously stored values
         * unread.
         */
        private const val USER_ACCOUNTS = "all_users"
        private const val DEFAULT_ENVIRONMENT_KEY = "default_env"
    }
}
