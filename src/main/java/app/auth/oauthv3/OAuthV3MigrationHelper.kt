/*
 * Moves a signed-in user onto OAuth v3 and copies stored preferences from user-level stores to
 * app-level ones. migrateToOAuthV3 asks the device management repository to migrate, then
 * migrateLocalData registers a default MAC user account, snapshots component state, clears
 * accounts, resets the user service and app component, and restores that state. Both paths share
 * one app-level string under "migrate_to_oauth_v3_status", and hasDefaultAccount treats any stored
 * value as done.
 */
package app.auth.oauthv3

import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.core.ApiException2
import app.core.PreferenceStore
import app.core.TypedPreferences
import app.data.EncryptedRepository
import app.di.AppComponentFactory
import app.logging.Logger2
import app.provider2.AppSessionHandler
import arrow.core.Either
import w3.error
import w3.value
import app.useraccount.UserAccountManager
import au.com.valrevan.device.management.repository.DeviceManagementRepository
import au.com.valrevan.device.management.repository.DeviceManagementRepositoryImpl
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccount
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserHelper
import au.com.valrevan.repository.useraccount.model.UserAccount
import au.com.valrevan.repository.useraccount.model.hasBusinessBankingChannel
import kotlinx.coroutines.rx2.await

/**
 * Copies run from the user-level plain and encrypted stores to the app-level ones.
 */
class OAuthV3MigrationHelper(
    private val appLevelRepository: TypedPreferences,
    private val userLevelRepository: TypedPreferences,
    private val appEncryptedRepository: EncryptedRepository,
    private val userEncryptedRepository: EncryptedRepository,
    private val userRepository: UserService2,
    private val userAccountRepository: UserAccountManager,
    private val mBankingMacUserAccountRepository: MacUserAccountRepository,
    private val deviceManagementRepository: DeviceManagementRepository,
    private val isOAuthV3FeatureEnabled: Boolean,
    private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val appComponentProvider: AppComponentFactory,
) {
    /**
     * Returns a result instead of throwing. A null pin or MAC gives LocalError, a Left from the
     * service gives ServiceError, and any exception is caught as LocalError.
     */
    suspend fun migrateToOAuthV3(enableBiometric: Boolean): MigrationResult {
        return try {
            // The value from getDeviceId is sent as the pin; without it no service call is made.
            val pin = userRepository.getDeviceId() ?: return MigrationResult.LocalError(ApiException2("Pin is null"))
            val existingAccount = userAccountRepository.getDefaultAccount()
            // The flag is cleared only when biometric login is possible now but the caller
            // declines it: canLoginWithBiometric true and enableBiometric false gives true.
            val disableBiometric =
                userRepository.canLoginWithBiometric() && !enableBiometric
            val userProfile = userRepository.getCurrentUser().await()
            when (val response = deviceManagementRepository.migrateOAuthV3(
                biometricEnabled = enableBiometric,
                pin = pin,
            ).await()) {
                is Either.Left -> MigrationResult.ServiceError(response.error())
                is Either.Right -> {
                    // The MAC falls back in order: service response, then the default account's
                    // MAC, then the environment's. A null response with an account MAC uses the
                    // account MAC.
                    val oauthV3Mac = response.value() ?: existingAccount.mac ?: macUserAccountEnvironment.mac ?: return MigrationResult.LocalError(ApiException2("MAC is null"))
                    // Local changes run only after the service returned Right; if they throw, the
                    // catch below still returns LocalError.
                    migrateLocalData(
                        mac = oauthV3Mac,
                        defaultAccount = existingAccount,
                        user = userProfile,
                        clearBiometricFlag = disableBiometric,
                    )
                    MigrationResult.Success
                }
            }
        } catch (e: Throwable) {
            MigrationResult.LocalError(e)
        }
    }
    /**
     * The status is written last, so it is stored only if every earlier step finished without
     * throwing.
     */
    private suspend fun migrateLocalData(
        mac: String,
        defaultAccount: UserAccount,
        user: User,
        clearBiometricFlag: Boolean
    ) {
        val accountAlias = defaultAccount.alias
        // Channels
        val transactionalChannel = UserBusinessChannel.PB
        // The list always starts with the PB profile, which carries the user's picture. A default
        // account with business banking adds a BB profile without one, giving two entries.
        val availableChannels = mutableListOf<MBankingMacUserAccount.ChannelProfile>()
        availableChannels.add(
            MBankingMacUserAccount.ChannelProfile(
                businessChannel = transactionalChannel,
                fullName = UserHelper.getFullName(user),
                nickName = UserHelper.getShortDisplayName(user),
                profilePicture = user.profilePicture
                // transactional: the PB profile is the one handed on as the active channel below
            )
        )
        if (defaultAccount.hasBusinessBankingChannel()) {
            availableChannels.add(
                MBankingMacUserAccount.ChannelProfile(
                    businessChannel = UserBusinessChannel.BB,
                    fullName = UserHelper.getFullName(user),
                    nickName = UserHelper.getShortDisplayName(user),
                    profilePicture = null
                    // not transactional: BB is never the active channel here
                )
            )
        }
        // The new account is saved before the old accounts are cleared below.
        mBankingMacUserAccountRepository.addMacUserAccount(
            mac = mac,
            alias = accountAlias,
            isDefaultMacUserAccount = true,
            activeChannel = transactionalChannel,
            channelProfiles = availableChannels.toList()
        )
        // Removes the key only from the app-level store.
        if (clearBiometricFlag) {
            appLevelRepository.remove("KEY_IS_BIOMETRIC_ENABLED")
        }
        // Component state is read before the reset below and written back after it
        val missionToggleState = appComponentProvider.createAppComponent().onBoardingRepository().getItemList()
        val asapToggleState = appComponentProvider.createAppComponent().accountApi().accountIds.await()
        val savingsBalancesExpanded = !appComponentProvider.createAppComponent().savingsBalancesPreferences().isCollapsed()
        val skippedMissionStep = appComponentProvider.createAppComponent().missionPreferences().getSkippedMissionStep()
        // The app component is reset only after the accounts and user service. Each write-back
        // below calls createAppComponent after that reset.
        userAccountRepository.clearAccounts()
        userRepository.reset()
        appComponentProvider.resetAppComponent()
        appComponentProvider.createAppComponent().onBoardingRepository().saveItemList(missionToggleState)
        appComponentProvider.createAppComponent().accountApi().getQuickBalances(asapToggleState).await()
        appComponentProvider.createAppComponent().savingsBalancesPreferences().setExpanded(savingsBalancesExpanded)
        // A null skipped step is not written back.
        if (skippedMissionStep != null) {
            appComponentProvider.createAppComponent().missionPreferences().setSkippedMissionStep(skippedMissionStep)
        }
        // Once "SUCCESS" is stored, later migrateUserPreferences calls return false without moving
        // anything.
        setMigrationStatus("SUCCESS")
    }

    private fun setMigrationStatus(status: String) {
        appLevelRepository.putString("migrate_to_oauth_v3_status", status)
    }

    private fun hasDefaultAccount(): Boolean {
        // Checks only whether any status string is stored, whichever path wrote it.
        return appLevelRepository.getStringOrNull("migrate_to_oauth_v3_status") != null
    }

    /**
     * Moves the USER_PREFERENCE_KEYS through moveKeysToUserPrefs. This needs the user-level store
     * to be a PreferenceStore; a failed cast is caught and logged like any other error.
     */
    private fun clearAccounts() {
        try {
            if (!hasDefaultAccount()) {
                (userLevelRepository as PreferenceStore).moveKeysToUserPrefs(USER_PREFERENCE_KEYS)
            }
        } catch (e: Throwable) {
            Logger2.error(e, "Failed to move user preferences to app repository")
        }
    }

    private fun moveUserEncryptedPreferences() {
        try {
            if (!hasDefaultAccount()) {
                // Tooltip keys are listed from the plain user-level store, but their values are
                // read from the user encrypted store.
                val keysWithPrefix = userLevelRepository.getKeysWithPrefix("tooltipStatus")
                // The union drops duplicate keys. Values are copied without removing them from the
                // source, and keys with no value there are skipped.
                ENCRYPTED_PREFERENCE_KEYS.union(keysWithPrefix)
                    .forEach { key ->
                        userEncryptedRepository.getStringOrNull(key)?.let { value ->
                            appEncryptedRepository.putString(key, value)
                        }
                    }
            }
        } catch (e: Throwable) {
            Logger2.error(e, "Failed to move user encrypted preferences to app encrypted repository")
        }
    }

    /**
     * Returns true only when the pin is enabled and no status is stored yet; it then stores its
     * own status, so later calls return false. Each move step logs its own errors, so the status
     * is written even when a move failed.
     */
    fun migrateUserPreferences(): Boolean {
        try {
            if (!userRepository.isPinEnabled()) {
                return false
            }
            if (!hasDefaultAccount()) {
                clearAccounts()
                moveUserEncryptedPreferences()
                setMigrationStatus("USER_PREFERENCES_MOVED_TO_APP_REPOSITORY")
                return true
            }
        } catch (e: Throwable) {
            Logger2.error(e, "Failed to migrate user preferences")
        }
        return false
    }

    /**
     * All four must hold: the environment is not on OAuth v3, the feature is on, a default user
     * account exists, and no default MAC user account exists yet.
     */
    fun needsOAuthV3Migration(): Boolean {
        return !macUserAccountEnvironment.isOAuthV3Enabled
            && isOAuthV3FeatureEnabled
            && userAccountRepository.hasDefaultAccount()
            && mBankingMacUserAccountRepository.getDefaultMacUserAccount() == null
    }

    companion object Migration {
        private val USER_PREFERENCE_KEYS = arrayListOf(
            "KEY_IS_BIOMETRIC_ENABLED",
            "HasShowMeltaTecAcknowledgement",
            "HintLocationServices2",
            "ConsentLocationServices"
        )

        private val ENCRYPTED_PREFERENCE_KEYS = arrayListOf(
            "WhatsNewHasSeenStatus"
        )

        /**
         * Success passes "SUCCESS" and the error cases pass null. flag is a constructor parameter
         * only, not a property.
         */
        sealed class MigrationResult(flag: String?) {
            object Success : MigrationResult("SUCCESS")
            data class ServiceError(val error: DeviceManagementRepositoryImpl.OAuthV3MigrationError) :
                MigrationResult(null)

            data class LocalError(val error: Throwable) : MigrationResult(null)
        }
    }
}
