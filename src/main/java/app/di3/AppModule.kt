/*
 * Dagger module that builds the app's account and storage graph from a preferences store and an
 * encryptor passed in when the module is constructed. The preferences, the encryptor and the
 * serializer combine into one singleton EncryptedRepository, which backs both the user account
 * store and the MAC user account store. The build environment name comes from manifest metadata,
 * or from the user account manager's default when the metadata has none. The environment provider
 * then combines the stored default account, the optional injected MAC id and the OAuth V3 flag
 * into one MBankingMacUserAccountEnvironment.
 */
package app.di3

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import app.account.MacUserAccountRepository
import app.account.MacUserAccountStore
import app.clock.TimeProvider
import app.core.TypedPreferences
import app.crypto.Encryptor
import app.data.EncryptedRepository
import app.dashboard.feature.isOAuthV3
import app.useraccount.UserAccountManager
import app.useraccount.UserAccountStore
import analytics2.Analytics
import serialization2.Serializer
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.support.model.UserBusinessChannel
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(
    private val macId: String?,
    private val userBusinessChannel: UserBusinessChannel?,
    private val appRepository: TypedPreferences,
    private val appEncryption: Encryptor
) {
    /**
     * Reads the build_environment string from the app's manifest metadata. It returns null when
     * there is no metadata bundle or no such key, and throws when the package itself cannot be
     * looked up.
     */
    private fun readBuildEnvironment(context: Context): String? {
        val ai: ApplicationInfo
        try {
            ai = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
        } catch (e: PackageManager.NameNotFoundException) {
            // provideBuildEnvironment does not catch this, so a failed package lookup stops the
            // environment String binding from being created.
            throw NullPointerException("Can not load metadata in manifest")
        }

        val bundle = ai.metaData

        return bundle?.getString("build_environment")
    }

    @Singleton
    @Provides
    fun provideAppEncryptedRepository(serializer: Serializer): EncryptedRepository {
        return EncryptedRepository(
            appRepository, appEncryption, serializer
        )
    }

    @Singleton
    @Provides
    fun provideAppRepository(): TypedPreferences {
        return appRepository
    }

    /**
     * Bound as a plain String with no qualifier, so any unqualified String injected from this
     * component, such as environmentName below, receives this value.
     */
    @Provides
    @Singleton
    fun provideBuildEnvironment(
        context: Context, userAccountRepository: UserAccountManager
    ): String {
        return readBuildEnvironment(context) ?: let {
            userAccountRepository.getDefaultEnvironment()
        }
    }

    @Provides
    @Singleton
    fun provideMacUserAccountRepository(
        appEncryptedRepository: EncryptedRepository,
        environmentName: String,
        kronosRepository: TimeProvider,
        analytics: Analytics
    ): MacUserAccountRepository {
        return MacUserAccountStore(
            appEncryptedRepository,
            appEncryption,
            environmentName,
            kronosRepository,
            analytics
        )
    }

    @Provides
    @Singleton
    fun provideMacUserAccountEnvironment(
        userAccountRepository: UserAccountManager,
        environmentName: String,
        mBankingMacUserAccountRepository: MacUserAccountRepository,
        featureFlagManager: app.core.FeatureFlags
    ): MBankingMacUserAccountEnvironment {
        // Any exception raised in this block, including from the account repositories, yields the
        // fixed fallback environment in the catch.
        return try {
            val hasDefaultAccount = userAccountRepository.hasDefaultAccount()
            val mac =
                if (hasDefaultAccount) userAccountRepository.getDefaultAccount().mac else null
            // True when there is no default account or its MAC is null or blank. For example, a
            // default account with MAC "  " counts as invalid, so the stored accounts are cleared.
            val isInvalid = !hasDefaultAccount || mac == null || mac.isBlank()

            if (isInvalid) {
                userAccountRepository.clearAccounts()
            }

            val featureFlagOAuthV3Enabled = featureFlagManager.isOAuthV3()
            // The injected MAC id takes precedence over the stored default MAC user account
            val macUserAccount =
                if (macId != null && !macId.isBlank()) {
                    mBankingMacUserAccountRepository.getMacUserAccount(macId)
                } else {
                    mBankingMacUserAccountRepository.getDefaultMacUserAccount()
                }
            // && binds before ||, so this is true if a MAC user account was found, or if the
            // default account is invalid and OAuth V3 is on. With no MAC user account and a valid
            // default account it is false.
            val hasErrorInSession =
                macUserAccount != null || isInvalid && featureFlagOAuthV3Enabled

            // When the flag is false, id and MAC come from the default account and the channel is
            // PB. When it is true, id is null, the MAC comes from the MAC user account, the
            // injected channel wins over the stored one, and persistence is disallowed only if a
            // default MAC user account exists.
            MBankingMacUserAccountEnvironment(
                id = if (hasErrorInSession) null else userAccountRepository.getDefaultAccount().id,
                mac = if (hasErrorInSession) macUserAccount?.mac else userAccountRepository.getDefaultAccount().mac,
                businessChannel = if (hasErrorInSession) {
                    userBusinessChannel ?: macUserAccount?.activeChannel
                } else {
                    UserBusinessChannel.PB
                },
                isPersistenceAllowed =
                    !(hasErrorInSession && mBankingMacUserAccountRepository.hasDefaultMacUserAccount()),
                environment = environmentName,
                isOAuthV3Enabled = hasErrorInSession
            )
        } catch (e: Exception) {
            // These arguments are positional, so they must follow the constructor's parameter
            // order.
            MBankingMacUserAccountEnvironment(
                "random_id_encryption_corrupted",
                null,
                null,
                false,
                "Mock",
                true
            )
        }
    }

    @Provides
    @Singleton
    fun provideUserAccountRepository(
        appEncryptedRepository: EncryptedRepository
    ): UserAccountManager {
        return UserAccountStore(appEncryptedRepository)
    }
}
