/*
 * Declares the contract for a store of MBankingMacUserAccount records keyed by a mac string, each
 * holding channel profiles per UserBusinessChannel with optional widget tokens. Implementations
 * supply storage, unlocking by PIN, loading, reloading and the default-account choice. Only two
 * default methods carry logic here: getMacAccounts filters what getAllMBankingMacUserAccounts
 * returns, and getQuickViewTokenExpiryTime reads through getMacUserAccount, so both depend on what
 * those implementations return.
 */
package app.account

import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetToken
import au.com.valrevan.repository.support.model.UserBusinessChannel

interface MacUserAccountRepository {

    /**
     * getMacAccounts calls this with both flags left false, so its filter only ever sees what is
     * returned for those defaults.
     */
    fun getAllMBankingMacUserAccounts(includeInMemoryMacOverride: Boolean = false, inCurrentEnvironment: Boolean = false): List<MBankingMacUserAccount>

    /**
     * The stored accounts. With filterBasedOnNickName, only the accounts that have at least one
     * channel profile carrying a nick name are kept.
     */
    fun getMacAccounts(filterBasedOnNickName: Boolean = false): List<MBankingMacUserAccount> =
        getAllMBankingMacUserAccounts().filter { account ->
            !filterBasedOnNickName || account.channelProfiles.any { !it.nickName.isNullOrBlank() }
        }

    fun setInMemoryMacOverride(enabled: Boolean): Boolean

    fun addMacUserAccount(
        mac: String,
        alias: String?,
        isDefaultMacUserAccount: Boolean,
        activeChannel: UserBusinessChannel?,
        channelProfiles: List<MBankingMacUserAccount.ChannelProfile>,
    )

    fun removeMacUserAccount(mac: String)

    fun clearCache()

    fun getActiveMac(): String?

    fun unlockWithPin(pin: String?)

    fun isUnlocked(): Boolean

    fun clearAccounts()

    fun saveMacUserAccount(macUserAccount: MBankingMacUserAccount)

    fun getMacUserAccount(mac: String): MBankingMacUserAccount?

    fun hasBusinessChannel(mac: String, businessChannel: UserBusinessChannel): Boolean

    fun setAvailableBusinessChannels(mac: String, availableBusinessChannels: List<UserBusinessChannel>)

    fun setBusinessChannels(mac: String, businessChannels: List<UserBusinessChannel>)

    fun removeBusinessChannel(mac: String, businessChannel: UserBusinessChannel?)

    fun hasDefaultMacUserAccount(): Boolean

    fun getDefaultMacUserAccount(): MBankingMacUserAccount?

    fun reset()

    fun isLoaded(): Boolean

    fun getChannelProfileId(mac: String?, businessChannel: UserBusinessChannel?): Long?

    fun updateAccountDetails(mac: String, alias: String?, fullName: String?)

    fun updateChannelProfile(
        mac: String,
        businessChannel: UserBusinessChannel,
        update: (MBankingMacUserAccount.ChannelProfile) -> MBankingMacUserAccount.ChannelProfile,
    )

    fun updateChannelProfileForAll(
        businessChannel: UserBusinessChannel,
        update: (MBankingMacUserAccount.ChannelProfile) -> MBankingMacUserAccount.ChannelProfile,
    )

    fun reloadAccounts()

    fun registerWidget(
        mac: String?,
        businessChannel: UserBusinessChannel?,
        widgetToken: WidgetToken,
    )

    /**
     * Seconds left before the quick view token of [mac]'s [businessChannel] profile expires
     * (its creation time plus its lifetime), or null when no such token is registered.
     */
    fun getQuickViewTokenExpiryTime(mac: String?, businessChannel: UserBusinessChannel?): Long? {
        // The chain yields null when mac is null, no account matches, no profile has an equal
        // businessChannel (a null channel matches only a profile whose channel is null), or the
        // token list is null or empty; only the first token is used.
        val token = mac?.let { getMacUserAccount(it) }?.channelProfiles
            ?.firstOrNull { it.businessChannel == businessChannel }?.widgetTokenList
            ?.firstOrNull() ?: return null
        // tokenExpiresIn is text, so a value that does not parse as a whole number gives null
        // instead of throwing.
        val lifetime = token.tokenExpiresIn?.toLongOrNull() ?: return null
        val created = token.createdTime ?: return null
        // Everything is in epoch seconds: created at 1000 with a lifetime of 300 and checked at
        // 1200 gives 100; after expiry the result goes negative rather than null.
        return created.epochSecond + lifetime - org.threeten.bp.Instant.now().epochSecond
    }
}
