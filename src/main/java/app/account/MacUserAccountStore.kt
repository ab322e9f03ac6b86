/*
 * Keeps a list of user accounts, each with per-channel profiles and widget tokens, under one key
 * in an encrypted repository. It also keeps a process-wide in-memory override account and an
 * in-memory encrypted value. Each mutation reads the whole list, rebuilds it with data-class
 * copy(), and writes a new list back inside synchronized(this). Several mutations then call
 * reloadAccounts to refresh an analytics default parameter. Lookups check the in-memory account
 * before the stored list, and getDefaultMacUserAccount can itself write, because its fallback goes
 * through hasBusinessChannel.
 */
package app.account

import analytics2.Analytics
import analytics2.AnalyticsEvent
import app.clock.TimeProvider
import app.core.ApiException2 as ApiException
import app.crypto.Encryptor
import app.data.EncryptedRepository
import app.logging.Logger
import app.util3.getOrLogError
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountList
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetToken
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetType
import au.com.valrevan.repository.support.model.UserBusinessChannel
import org.threeten.bp.Duration

/**
 * environmentName is stamped on every account this class creates and is used to filter reads.
 * kronosRepository supplies both the registration timestamps and the current instant for the
 * token-age arithmetic.
 */
class MacUserAccountStore(
    private val repository: EncryptedRepository,
    private val encryption: Encryptor,
    private val environmentName: String,
    private val kronosRepository: TimeProvider,
    private val analytics: Analytics
) : MacUserAccountRepository {

    /**
     * Drops only the in-memory override; the stored list and the stored encrypted value are left
     * as they are.
     */
    override fun clearCache() = synchronized(this) {
        inMemoryAccount = null
    }

    override fun registerWidget(mac: String?, businessChannel: UserBusinessChannel?, widgetToken: WidgetToken): Unit =
        synchronized(this) {
            // Only the account whose mac equals the given value (null included) and, within it,
            // only profiles whose channel equals businessChannel are changed; every other account
            // and profile is carried over unchanged.
            val users = getAllMBankingMacUserAccounts()
                .map { userAccount ->
                    if (userAccount.mac == mac) {
                        userAccount.copy(
                            channelProfiles = userAccount.channelProfiles
                                .map { channelProfile ->
                                    if (channelProfile.businessChannel == businessChannel) {
                                        channelProfile.copy(
                                            widgetTokenList = channelProfile.widgetTokenList
                                                .filter {
                                                    // Removing same-type tokens before appending keeps
                                                    // at most one token per widgetType. For example,
                                                    // tokens [QUICK_VIEW(old), X] plus a new QUICK_VIEW
                                                    // become [X, QUICK_VIEW(new)].
                                                    it.widgetType != widgetToken.widgetType

                                                } + widgetToken
                                        )
                                    } else channelProfile
                                }
                        )
                    } else userAccount

                }

            val list = MBankingMacUserAccountList()
            list.addAll(users)
            // The whole rebuilt list overwrites the stored one, even when no account matched.
            repository.putValue(KEY_ALL_USERS, list)

        }

    /**
     * Reads the stored list, or an empty list when nothing is stored, then optionally appends the
     * in-memory account and optionally keeps only accounts of the current environment.
     */
    override fun getAllMBankingMacUserAccounts(
        includeInMemoryMacOverride: Boolean,
        inCurrentEnvironment: Boolean
    ): List<MBankingMacUserAccount> {
        var users: List<MBankingMacUserAccount> =
            repository.getValue(MBankingMacUserAccountList::class.java, KEY_ALL_USERS) ?: MBankingMacUserAccountList()

        // The override is appended last, so it can appear alongside a stored entry with the same
        // mac.
        if (includeInMemoryMacOverride) inMemoryAccount?.let { users = users + it }

        return users
            .filter { if (inCurrentEnvironment) it.environment == environmentName else true }

    }


    /**
     * Reverses unlockWithPin: the stored value is decrypted, and if decryption gives no value the
     * stored string is returned as it is, matching the case where unlockWithPin kept an
     * unencrypted value.
     */
    override fun getActiveMac(): String? {
        val pin = storedPin ?: return null
        return runCatching { encryption.decrypt(pin) }.getOrLogError() ?: storedPin
    }

    override fun addMacUserAccount(
        mac: String,
        alias: String?,
        isDefaultMacUserAccount: Boolean,
        activeChannel: UserBusinessChannel?,
        channelProfiles: List<MBankingMacUserAccount.ChannelProfile>
    ) = synchronized(this) {

        // When the new account is the default, every existing account first loses its default flag
        // and active channel, so only one default remains. Any existing entry with the same mac is
        // dropped, so re-adding replaces rather than duplicates.
        val users = getAllMBankingMacUserAccounts()
            .let {
                if (isDefaultMacUserAccount) {
                    it.map { user -> user.copy(isDefaultAccount = false, activeChannel = null) }
                } else {
                    it
                }
            }
            .filterNot { it.mac == mac }

        // activeChannel is kept only for a default account, and only if one of the given
        // channelProfiles has that channel; otherwise it is stored as null.
        val newList = MBankingMacUserAccountList()
        newList.addAll(
            users + MBankingMacUserAccount(
                mac = mac,
                alias = alias,
                isDefaultAccount = isDefaultMacUserAccount,
                activeChannel = activeChannel.takeIf { isDefaultMacUserAccount && channelProfiles.any { it.businessChannel == activeChannel } },
                environment = environmentName,
                channelProfiles = channelProfiles,
                registeredTimeStamp = kronosRepository.now()
            )
        )
        repository.putValue(KEY_ALL_USERS, newList)
        // Refreshes the analytics channel parameter, because the default account may have changed.
        reloadAccounts()
    }

    /**
     * The in-memory account is matched by mac only, whereas stored accounts also match when the
     * argument equals their alias.
     */
    override fun getMacUserAccount(mac: String): MBankingMacUserAccount? {
        inMemoryAccount?.let {
            if (it.mac == mac) return it
        }
        return getAllMBankingMacUserAccounts()
            .firstOrNull { user ->
                user.mac == mac || user.alias == mac
            }
    }

    override fun updateAccountDetails(mac: String, alias: String?, fullName: String?): Unit = synchronized(this) {
        val newList = MBankingMacUserAccountList()
        newList.addAll(
            getAllMBankingMacUserAccounts()
                .map { user ->
                    if (user.mac == mac) {
                        // A null alias keeps the current one. fullName, however, is always
                        // overwritten, even with null, on the profile for the account's active
                        // channel, and that profile is marked as added.
                        val newAlias = alias ?: user.alias
                        user.copy(
                            alias = newAlias,
                            channelProfiles = user.channelProfiles.map { profile ->
                                if (profile.businessChannel == user.activeChannel) {
                                    profile.copy(
                                        fullName = fullName,
                                        isProfileAdded = true
                                    )
                                } else {
                                    profile
                                }
                            })
                    } else {
                        user
                    }
                }
        )
        repository.putValue(KEY_ALL_USERS, newList)
    }

    /**
     * Removes the first account whose mac matches; when none matches, nothing is written.
     */
    override fun removeMacUserAccount(mac: String): Unit = synchronized(this) {
        val users = getAllMBankingMacUserAccounts()
        users.firstOrNull { mac == it.mac }?.let {
            val newList = MBankingMacUserAccountList()
            newList.addAll(users - it)
            repository.putValue(KEY_ALL_USERS, newList)
        }
    }

    /**
     * Runs update only on the matching channel of the matching account, but writes the list back
     * even when nothing matched.
     */
    override fun updateChannelProfile(
        mac: String,
        businessChannel: UserBusinessChannel,
        update: (MBankingMacUserAccount.ChannelProfile) -> MBankingMacUserAccount.ChannelProfile
    ): Unit = synchronized(this) {
        val newList = MBankingMacUserAccountList()

        newList.addAll(
            getAllMBankingMacUserAccounts()
                .map { user ->
                    if (user.mac == mac) {
                        user.copy(channelProfiles = user.channelProfiles
                            .map {
                                if (it.businessChannel == businessChannel) {
                                    update(it)
                                } else {
                                    it
                                }

                            })
                    } else {
                        user
                    }
                }
        )

        repository.putValue(KEY_ALL_USERS, newList)
    }

    override fun updateChannelProfileForAll(
        businessChannel: UserBusinessChannel,
        update: (MBankingMacUserAccount.ChannelProfile) -> MBankingMacUserAccount.ChannelProfile
    ) = synchronized(this) {
        // Only the in-memory account is transformed; the stored list is not read or written, and
        // nothing happens when there is no override.
        inMemoryAccount = inMemoryAccount?.let {
            it.copy(
                channelProfiles = it.channelProfiles
                    .map { profile ->
                        if (profile.businessChannel == businessChannel) {
                            update(profile)
                        } else {
                            profile
                        }

                    })
        }
    }

    override fun clearAccounts() = synchronized(this) {
        val newList = MBankingMacUserAccountList()
        // Every stored account other than the one matching the in-memory account's mac loses its
        // default flag and active channel. The in-memory account itself is not cleared here.
        newList.addAll(
            getAllMBankingMacUserAccounts()
                .map { user ->
                    if (user.mac == inMemoryAccount?.mac) {
                        // Keep the in-memory account as the default account,
                        // with its active channel and channel profiles
                        user.copy(
                            isDefaultAccount = true,
                            activeChannel = inMemoryAccount?.activeChannel,
                            channelProfiles = inMemoryAccount?.channelProfiles ?: emptyList()
                        )
                    } else {
                        user.copy(isDefaultAccount = false, activeChannel = null)
                    }
                }
        )

        repository.putValue(KEY_ALL_USERS, newList)
        // The default account may have changed, so the analytics channel parameter is recomputed.
        reloadAccounts()
    }

    override fun saveMacUserAccount(macUserAccount: MBankingMacUserAccount) = synchronized(this) {
        // The override is always stamped with the current environment, so environment-filtered
        // reads still include it.
        inMemoryAccount = macUserAccount.copy(environment = environmentName)
    }

    /**
     * Turning the flag off also discards the held value. The flag is persisted, and the
     * repository's write result is returned. isUnlocked reads the flag back.
     */
    override fun setInMemoryMacOverride(enabled: Boolean): Boolean {
        if (!enabled) {
            storedPin = null
        }
        return repository.putValue(KEY_QUICK_PROFILE_SWITCH, enabled)
    }

    /**
     * Besides answering the question, a true result has a side effect: the account becomes the
     * stored default with this channel active. The check goes through getMacUserAccount, so it
     * looks at the in-memory account first, while the write only touches the stored list.
     */
    override fun hasBusinessChannel(mac: String, businessChannel: UserBusinessChannel): Boolean = synchronized(this) {
        // Check if the user has the channel
        val hasChannelProfile = getMacUserAccount(mac)?.getChannelProfile(businessChannel)?.isProfileAdded ?: false

        if (!hasChannelProfile) {
            Logger.e(ApiException("Cannot set default mac user account $mac for business channel $businessChannel. No such profile exists"))
        } else {
            // Make this channel the active channel of the account with the given mac
            val newList = MBankingMacUserAccountList()
            newList.addAll(
                getAllMBankingMacUserAccounts().map {
                    // applyDefaultChannel clears the default flag and active channel on all other
                    // accounts, leaving a single default.
                    it.applyDefaultChannel(mac, businessChannel)
                }
            )
            repository.putValue(KEY_ALL_USERS, newList)
            reloadAccounts()
        }
        // False is returned both when there is no such account and when its profile exists but
        // isProfileAdded is false.
        return hasChannelProfile
    }

    override fun setBusinessChannels(mac: String, businessChannels: List<UserBusinessChannel>) {
        synchronized(this) {
            // The first channel becomes active; an empty list gives a null activeChannel and no
            // profiles.
            val channelProfile = businessChannels.firstOrNull()
            inMemoryAccount = MBankingMacUserAccount(
                mac = mac,
                activeChannel = channelProfile,
                environment = environmentName,
                channelProfiles = businessChannels.map { MBankingMacUserAccount.ChannelProfile(businessChannel = it) })
        }
    }

    /**
     * Only the in-memory override counts here; a stored default account does not.
     */
    override fun hasDefaultMacUserAccount(): Boolean = inMemoryAccount != null

    /**
     * Resolution order: the in-memory override, then a stored account flagged default whose
     * activeChannel has a profile, then the fallback below.
     */
    override fun getDefaultMacUserAccount(): MBankingMacUserAccount? = inMemoryAccount ?: run {
        val defaultAccount = getAllMBankingMacUserAccounts()
            .find { account ->
                account.isDefaultAccount &&
                        account.activeChannel?.let { activeChannel ->
                            account.getChannelProfile(activeChannel) != null
                        } ?: false
            }
        // The fallback takes accounts with any added profile and picks the minimum by three keys
        // in turn: no active channel first, then one with a pbProfile first (false sorts before
        // true), then the earliest registeredTimeStamp. For example, A (no channel, pbProfile,
        // time 5) beats B (no channel, no pbProfile, time 1).
        if (defaultAccount != null) {
            return@run defaultAccount
        }

        // Otherwise pick one of the accounts that has an added profile
        val macUserAccount =
            getAllMBankingMacUserAccounts()
                .filter { acc -> acc.channelProfiles.any { it.isProfileAdded } }
                .minWithOrNull(
                    compareBy(
                        {
                            // Accounts without an active channel first
                            it.activeChannel != null
                        },
                        {
                            // Then accounts that have a pbProfile
                            it.pbProfile == null
                        },
                        // Then the earliest registered
                        { it.registeredTimeStamp }
                    )
                )
                ?: return@run null

        // Select a default channel whose profile is still added
        val channelProfile =
            macUserAccount.pbProfile?.let { if (it.isProfileAdded) it else null }
                ?: macUserAccount.channelProfiles.firstOrNull { it.isProfileAdded }

        // Both branches return macUserAccount. hasBusinessChannel is called for its side effect of
        // persisting this account as the default with the chosen channel, so the next call finds
        // it through the flagged-default path.
        return@run channelProfile?.let { defaultChannel ->
            if (hasBusinessChannel(macUserAccount.mac, defaultChannel.businessChannel)) {
                macUserAccount
            } else null
        } ?: macUserAccount
    }

    /**
     * True as soon as any account is returned by the default read, which may include the in-memory
     * override.
     */
    override fun isLoaded(): Boolean = getAllMBankingMacUserAccounts().isNotEmpty()

    /**
     * Clears both in-memory values and stores an empty list; the quick-profile-switch flag is
     * kept.
     */
    override fun reset() {
        synchronized(this) {
            inMemoryAccount = null
            storedPin = null
            repository.putValue(KEY_ALL_USERS, MBankingMacUserAccountList())
        }
    }

    /**
     * Returns the seconds remaining on the QUICK_VIEW widget token, not an id. The result is null
     * when either argument is null, when there is no such token, or when tokenExpiresIn,
     * refreshToken or createdTime is null.
     */
    override fun getChannelProfileId(mac: String?, businessChannel: UserBusinessChannel?): Long? {
        if (mac != null && businessChannel != null) {
            val channelProfile = getMacUserAccount(mac)
            val widgetToken = channelProfile?.getWidgetToken(businessChannel, WidgetType.QUICK_VIEW)

            if (widgetToken != null &&
                widgetToken.tokenExpiresIn != null &&
                widgetToken.refreshToken != null &&
                widgetToken.createdTime != null
            ) {
                val tokenExpiresInSeconds = widgetToken.tokenExpiresIn.toLong()
                val secondsSinceTokenCreated =
                    Duration.between(widgetToken.createdTime, kronosRepository.getNowInstant())
                        .seconds
                // For example, tokenExpiresIn 3600 with a token created 600 s ago gives 3000. An
                // expired token gives a negative value.
                return tokenExpiresInSeconds - secondsSinceTokenCreated
            }
        }
        return null
    }

    /**
     * Marks the channel's profile as not added. If the account still has another added profile,
     * the account is kept. Otherwise the whole account is removed.
     */
    override fun removeBusinessChannel(mac: String, businessChannel: UserBusinessChannel?) = synchronized(this) {
        val macUserAccounts = getAllMBankingMacUserAccounts()
        // Remove the linked profile from the account with the given mac
        macUserAccounts.firstOrNull { mac == it.mac }?.let { account ->
            val newProfiles = account.channelProfiles
                .map {
                    if (it.businessChannel == businessChannel) {
                        it.copy(isProfileAdded = false)
                    } else {
                        it
                    }
                }
            if (newProfiles.any { it.isProfileAdded }) {
                // In this branch every account, not just the target, loses its default flag and
                // active channel, so no stored default remains.
                val users = macUserAccounts.map {
                    if (it.mac == mac) {
                        it.copy(isDefaultAccount = false, activeChannel = null, channelProfiles = newProfiles)
                    } else {
                        it.copy(isDefaultAccount = false, activeChannel = null)
                    }
                }
                repository.putValue(KEY_ALL_USERS, users)
            } else {
                val newList = MBankingMacUserAccountList()
                newList.addAll(macUserAccounts - account)
                repository.putValue(KEY_ALL_USERS, newList)
            }

        }
        // Runs even when no account matched the mac.
        reloadAccounts()
    }


    override fun setAvailableBusinessChannels(
        mac: String,
        availableBusinessChannels: List<UserBusinessChannel>
    ) =
        synchronized(this) {
            try {
                // channels are all of the account's profile channels. savedBusinessChannel holds
                // only the channels whose profile is not added.
                val channels = getMacUserAccount(mac)?.channelProfiles?.map { it.businessChannel } ?: emptyList()
                val savedBusinessChannel =
                    getMacUserAccount(mac)?.channelProfiles?.filterNot { it.isProfileAdded }
                        ?.map { it.businessChannel }
                        ?: emptyList()
                // An update is needed when a channel is newly available or a not-added profile's
                // channel is no longer available. For example, current [PB, BB] with BB not added
                // and available [PB] triggers it through BB.
                val requiredUpdate = (availableBusinessChannels.any { it !in channels }
                        || savedBusinessChannel.isNotEmpty() && savedBusinessChannel.any { it !in availableBusinessChannels })

                if (requiredUpdate) {
                    val list = MBankingMacUserAccountList()
                    list.addAll(getAllMBankingMacUserAccounts().map {
                        it.updateChannels(
                            mac, channels, availableBusinessChannels
                        )
                    })
                    repository.putValue(KEY_ALL_USERS, list)
                }
            } catch (e: Throwable) {
                // Any Throwable is logged and swallowed, so callers never see a failure from this
                // method.
                Logger.f(e, "Error updating mac business channels($availableBusinessChannels) for mac: $mac")
            }
        }

    /**
     * Only recomputes the analytics "channel" parameter. It is "Business Banking" when the stored
     * default account's active profile is UserBusinessChannel.BB, and "Personal Banking"
     * otherwise, including when there is no default.
     */
    override fun reloadAccounts() {
        val defaultChannelProfile =
            getAllMBankingMacUserAccounts().find { it.isDefaultAccount }?.activeProfile?.businessChannel
        val defaultChannelProfileAnalytics =
            if (defaultChannelProfile == UserBusinessChannel.BB) "Business Banking" else "Personal Banking"

        analytics.setDefaultParameter("channel" to defaultChannelProfileAnalytics)
    }


    /**
     * A value is kept only while isUnlocked is true. It is encrypted when encryption gives a
     * result; otherwise the plain value (or null) is stored, which getActiveMac handles.
     */
    override fun unlockWithPin(pin: String?) {
        if (isUnlocked()) {
            var encryptedPin = pin

            if (pin != null) {
                runCatching { encryption.encrypt(pin) }.getOrLogError()?.let {
                    encryptedPin = it
                }
            }
            storedPin = encryptedPin

        }
    }

    /**
     * When the flag has never been written, the default of true applies.
     */
    override fun isUnlocked(): Boolean = repository.getObjectOrDefault(
        Boolean::class.java,
        KEY_QUICK_PROFILE_SWITCH, true
    )


    /**
     * Makes the target the default with the given channel and strips the default flag and active
     * channel from every other account.
     */
    private fun MBankingMacUserAccount.applyDefaultChannel(
        mac: String,
        businessChannel: UserBusinessChannel
    ): MBankingMacUserAccount {
        return if (this.mac == mac) {
            copy(isDefaultAccount = true, activeChannel = businessChannel)
        } else {
            copy(isDefaultAccount = false, activeChannel = null)
        }

    }

    /**
     * Accounts other than mac are returned untouched. For the target, the new profile list is
     * rebuilt over the union of current and available channels.
     */
    private fun MBankingMacUserAccount.updateChannels(
        mac: String, current: List<UserBusinessChannel>, available: List<UserBusinessChannel>
    ): MBankingMacUserAccount {
        return if (this.mac == mac) {
            val channels = (current + available).distinct()
            val profiles = channels.mapNotNull { channelProfile ->
                val existingProfile = getChannelProfile(channelProfile)
                if (existingProfile != null) {
                    // An existing profile survives if it is added or its channel is still
                    // available. Otherwise it is dropped and a RemoveBusinessChannel event is
                    // tracked.
                    existingProfile.takeIf { it.isProfileAdded || it.businessChannel in available }
                        ?: null.also {
                            analytics.trackEvent(AnalyticsEvent("RemoveBusinessChannel") {
                                addParameter("mac", mac)
                                addParameter("businessChannel", channelProfile.value)
                            })
                        }
                } else {
                    // A channel with no existing profile gets a new one carrying the first
                    // existing profile's fullName, and an AddBusinessChannel event is tracked.
                    MBankingMacUserAccount.ChannelProfile(
                        channelProfile, channelProfiles.firstOrNull()?.fullName, null, null, false, emptyList()
                    )
                        .also {
                            analytics.trackEvent(AnalyticsEvent("AddBusinessChannel") {
                                addParameter("mac", mac)
                                addParameter("businessChannel", channelProfile.value)
                            })
                        }
                }

            }
            copy(channelProfiles = profiles)
        } else this
    }

    // In-memory stores
    companion object MutableData {
        /**
         * These companion fields are shared by every instance of the class for the life of the
         * process. The two keys name the stored account list and the quick-profile-switch flag.
         */
        private const val KEY_ALL_USERS = "all_mbanking_mac_users"
        private const val KEY_QUICK_PROFILE_SWITCH = "quick_profile_switch"

        /**
         * storedPin holds the value set by unlockWithPin (encrypted when possible).
         * inMemoryAccount is the override account consulted before the stored list.
         */
        private var storedPin: String? = null
        private var inMemoryAccount: MBankingMacUserAccount? = null
    }

}
