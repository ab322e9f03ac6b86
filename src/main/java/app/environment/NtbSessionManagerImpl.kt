package app.environment

import app.cache2.Cache
import app.cache2.SwitchableCache
import app.data.EncryptedRepository
import app.provider2.AppSessionHandler
import app.session.NtbSessionManager
import app.session.SessionTimeOutListener
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.ntb.model.NtbTokenDetails
import au.com.valrevan.repository.user.model.TokensLogger
import app.account.MacUserAccountRepository
import app.core.FeatureFlags
import app.core.TypedPreferences
import app.resources5.ScheduledExecutor
import app.crypto.Encryptor

/**
 * Session manager that also keeps the New To Bank session and notifies listeners
 * when no session is left.
 */
class NtbSessionManagerImpl(
    repository: TypedPreferences,
    encryption: Encryptor,
    mEncryptedRepository: EncryptedRepository,
    mBankingMacUserAccountRepository: MacUserAccountRepository,
    mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    applicationProvider: AppSessionHandler,
    mCache: Cache,
    private val ntbCache: SwitchableCache,
    private val scheduledExecutor: ScheduledExecutor,
    mTokensLogger: TokensLogger,
    isOAuthV3Enabled: Boolean,
    featureFlagManager: FeatureFlags,
    threeFaEnabledFeatureFlagName: String
) : SessionManagerImpl(
    repository,
    encryption,
    mEncryptedRepository,
    mBankingMacUserAccountRepository,
    mBankingMacUserAccountEnvironment,
    applicationProvider,
    mCache,
    scheduledExecutor,
    mTokensLogger,
    isOAuthV3Enabled = isOAuthV3Enabled,
    featureFlagManager = featureFlagManager,
    threeFaEnabledFeatureFlagName = threeFaEnabledFeatureFlagName
), NtbSessionManager {

    /**
     * Guarded by synchronizing on the list itself, never on this. The add path keeps entries
     * unique.
     */
    private val timeOutListeners: MutableList<SessionTimeOutListener> = ArrayList()

    /**
     * Notifies the listeners when neither a New To Bank session nor a valid session is left.
     */
    private fun scheduleTimeOutCheck() {
        // Listeners fire only when both the New To Bank token and the main session are gone.
        // isSessionValid also switches ntbCache into or out of fallback as a side effect.
        if (!hasNtbSession()
            && !isSessionValid()) {
            postListenerNotification()
        }
    }

    /**
     * posts a notification when session timed out.
     */
    private fun postListenerNotification() {
        // Listeners run on scheduledExecutor, not on the caller's thread, so callers holding the
        // list lock never call listeners directly.
        scheduledExecutor.execute(this::notifyTimeOutListeners)
    }

    /**
     * Notify time out the listeners.
     */
    private fun notifyTimeOutListeners() {
        // The lock is held only while copying, and listeners run on the copy outside it, so a
        // listener may add or remove listeners from onSessionTimedOut.
        val listeners = synchronized(timeOutListeners) {
            timeOutListeners.toList()
        }
        for (onSessionTimeOutListener in listeners) {
            onSessionTimeOutListener.onSessionTimedOut()
        }
    }

    fun getNtbTokenStatus(): Long {
        // 3 while a New To Bank token is cached, 4 otherwise
        return if (ntbCache.get(NtbTokenDetails::class.java, NTB_TOKEN_KEY) != null) {
            3L
        } else {
            4L
        }
    }

    override fun clearNtbSession() {
        log("killNtbSession")
        // The reset must come before the check, otherwise the check would still see the cached
        // token.
        ntbCache.reset()
        scheduleTimeOutCheck()
    }

    /**
     * The base device id wins. The New To Bank refresh token is used only when that id is blank,
     * and "" when neither exists.
     */
    override fun getDeviceId(): String {
        return super.getDeviceId()
            .takeUnless { it.isBlank() }
            ?: getNtbToken()?.refreshToken ?: ""
    }

    override fun removeTimeOutListener(onNtbSessionTimeOutListener: SessionTimeOutListener) {
        log("removeOnNtbSessionTimeOutListener")
        synchronized(timeOutListeners) {
            timeOutListeners.remove(onNtbSessionTimeOutListener)
        }
    }

    override fun hasNtbSession(): Boolean {
        // Must stay in step with the 3L value returned by getNtbTokenStatus.
        return getNtbTokenStatus() == 3L
    }

    override fun getAccessToken(): String {
        // The main session token takes precedence. The New To Bank access token is returned only
        // when it is blank.
        return super<SessionManagerImpl>.getAccessToken().takeUnless { it.isBlank() }
                ?: getNtbToken()?.accessToken ?: ""
    }

    override fun httpSessionTimedOut() {
        super.httpSessionTimedOut()
        // Runs after the base timeout handling and may post a timeout notification.
        clearNtbSession()
    }

    override fun saveNtbToken(ntbTokenDetails: NtbTokenDetails) {
        log("Update New To Bank token details, scope ${ntbTokenDetails.scope}")
        // Shares the lock on this with getNtbToken, so readers never see a token between the
        // fallback switch and the put.
        synchronized(this) {
            //if scope is full view or registration
            if (ntbTokenDetails.scope == "FULL_VIEW" || ntbTokenDetails.scope == "REGISTRATION") {
                super.refreshTokens(
                    ntbTokenDetails.refreshToken,
                    ntbTokenDetails.accessToken,
                    "uplift_token_from_ntb"
                )
                ntbCache.enterFallback()
            } else {
                // The put follows exitFallback, so it is made with the cache out of fallback mode.
                ntbCache.exitFallback()
                ntbCache.put(NTB_TOKEN_KEY, ntbTokenDetails)
            }
        }
    }

    override fun addTimeOutListener(onNtbSessionTimeOutListener: SessionTimeOutListener) {
        log("addOnNtbSessionTimeOutListener")
        synchronized(timeOutListeners) {
            if (!timeOutListeners.contains(onNtbSessionTimeOutListener)) {
                timeOutListeners.add(onNtbSessionTimeOutListener)
            }
            // Runs on every add, even for a duplicate, so a new listener still hears about a
            // session that has already ended.
            scheduleTimeOutCheck()
        }
    }

    override fun isNtbTokenValid(): Boolean = super<SessionManagerImpl>.getAccessToken() != ""

    override fun getNtbToken(): NtbTokenDetails? = synchronized(this) {
        ntbCache.get(NtbTokenDetails::class.java, NTB_TOKEN_KEY)
    }

    override fun isSessionValid(): Boolean {
        // Every validity check, including scheduleTimeOutCheck, resets ntbCache's fallback mode to
        // match the main token.
        synchronized(this) {
            if (isNtbTokenValid()) {
                ntbCache.enterFallback()
            } else {
                ntbCache.exitFallback()
            }
        }
        return super.isSessionValid()
    }

    companion object NtbSessionCompanion {

        /**
         * Represents the key used within the [ntbCache]. Represents the value which will be
         * used to locate a possible [NtbTokenDetails] value within the [ntbCache].
         */
        private const val NTB_TOKEN_KEY = "ntb_token_details"
    }
}
