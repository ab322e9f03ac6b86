/*
 * Keeps a login session's tokens and its expiry clock. With the OAuth v3 flag, tokens live
 * encrypted in the in-memory TokenStore; otherwise access tokens go to the cache and the refresh
 * token to the encrypted repository. The expiry time sits in preferences, and extendSession pushes
 * it forward on token refresh, screen interaction and listener registration. checkSession then
 * re-runs itself through the scheduled executor every four seconds while the session stays valid.
 * Once it is not, it logs out any session that is not limited and notifies the registered time-out
 * listeners.
 */
package app.environment

import app.account.MacUserAccountRepository
import app.cache2.Cache
import app.core.FeatureFlags
import app.core.TypedPreferences
import app.crypto.Encryptor
import app.data.EncryptedRepository
import app.provider2.AppSessionHandler
import app.resources5.ScheduledExecutor
import app.session.SessionManager
import app.session.SessionManager.SessionState
import app.session.SessionTimeOutListener
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetToken
import au.com.valrevan.repository.mbankingmacuseraccount.model.WidgetType
import au.com.valrevan.repository.user.model.TokensLogger
import java.io.Serializable
import org.threeten.bp.Instant

/**
 * Session Manager that store and access tokens
 *
 * @property mEncryptedRepository storage to store refresh token
 * @property mCache cache that store the tokens
 */
open class SessionManagerImpl(
  private val repository: TypedPreferences,
  private val encryption: Encryptor,
  private val mEncryptedRepository: EncryptedRepository,
  private val mBankingMacUserAccountRepository: MacUserAccountRepository? = null,
  private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment? = null,
  private val applicationProvider: AppSessionHandler,
  private val mCache: Cache,
  private val scheduledExecutor: ScheduledExecutor,
  private val mTokensLogger: TokensLogger,
  private val shouldReturnWrongRefreshToken: Boolean = false,
  private val isOAuthV3Enabled: Boolean = false,
  private val featureFlagManager: FeatureFlags,
  private val threeFaEnabledFeatureFlagName: String
) : SessionManager {
  /**
   * Stored expiry instant; when none is stored it defaults to the current time, so an unset
   * session reads as already expired.
   */
  private val lastTime: Long
    get() = repository.getLong(
        LAST_TIME_KEY, now()
    )
  /**
   * Guarded by its own monitor rather than by this, so adding and removing listeners does not
   * contend with token updates.
   */
  private val sessionTimeOutListeners = ArrayList<SessionTimeOutListener>()
  private var forcedExpired = false
  /**
   * Lives only in memory, so OAuth v3 tokens do not survive the process.
   */
  private val tokenStore = TokenStore(encryption = encryption)
  private var tokenExpiresAt: Long? = null
  private var tag: String? = null
  private var fallbackAccessToken: String? = null

  /**
   * When the session last expired; 0 when no expiry was ever recorded, so that no ten-minute
   * window follows it.
   */
  open val sessionExpiredAt: Long
    get() = repository.getLong(EXPIRED_KEY, 0L)

  /**
   * Kept as a single instance because scheduledExecutor.cancel must receive the same object that
   * was scheduled.
   */
  private val checkRunnable = Runnable {
    checkSession()
  }

  private fun clearTokens() {
    tokenStore.setRefreshToken(null)
    tokenStore.setAccessToken(null)
  }

  private fun saveRefreshToken(refreshToken: String?) {
    if (refreshToken == null) mEncryptedRepository.remove(REFRESH_TOKEN_KEY) else mEncryptedRepository.putString(REFRESH_TOKEN_KEY, refreshToken)
  }

  /**
   * Returns the refresh token itself, taken from whichever store is active for the OAuth mode.
   */
  override fun getDeviceId(): String {
    return if (isOAuthV3Enabled) {
      tokenStore.getRefreshToken() ?: ""
    } else {
      mEncryptedRepository.getString(REFRESH_TOKEN_KEY, "")
    }
  }

  /**
   * A stored expiry of 5,000 read at 5,200 writes 5,000 under EXPIRED_KEY and returns false, which
   * opens the background window in isLoggedIn. When forcedExpired is set, the method returns true
   * without reading the clock.
   */
  private fun hasTimeLeft(): Boolean {
    if (forcedExpired) {
      return true
    }
    val expires = lastTime
    val currentTime = now()
    // With no stored expiry, lastTime was read first and defaulted to an earlier now(), so this
    // comparison holds.
    if (currentTime >= expires) {
      repository.putLong(
          EXPIRED_KEY, expires
      )
      return false
    }
    log("Expires in ${expires - now()}ms")
    return true
  }

  /**
   * Reads back the QUICK_VIEW widget refresh token that saveTokensWithExpiry registers; empty when
   * there is no repository or no account.
   */
  override fun getWidgetUrl(widgetType: WidgetType): String {
    return mBankingMacUserAccountRepository?.getDefaultMacUserAccount()?.getActiveChannelWidgetToken(widgetType)?.refreshToken.orEmpty()
  }

  override fun saveTokensWithExpiry(
    refreshToken: String?,
    accessToken: String?,
    createdTime: Instant?,
    expiresIn: String?,
    request: String
  ) {
    synchronized(this) {
      log("invalidate quick access token and refresh token")

      // The quick token goes only to the TokenStore, so under OAuth v3 getSessionState reports
      // LIMITED_LOGGED_IN unless a full access token is also present.
      tokenStore.setQuickAccessToken(accessToken)

      mBankingMacUserAccountRepository?.registerWidget(
          mBankingMacUserAccountEnvironment?.mac,
          mBankingMacUserAccountEnvironment?.businessChannel,
          WidgetToken(
              widgetType = WidgetType.QUICK_VIEW,
              refreshToken = refreshToken,
              createdTime = createdTime,
              tokenExpiresIn = expiresIn
          )
      )
    }

    // Logged outside the lock so the logger call does not hold up other synchronized token
    // updates.
    mTokensLogger.updateTokens(
        "partial access",
        accessToken.orEmpty(),
        System.currentTimeMillis(),
        "Quick_view_access_token",
        refreshToken.orEmpty()
    )
  }

  override fun saveTokens(refreshToken: String, accessToken: String, request: String) {
    log("invalidate quick access token")
    // A quick token in the cache, without an access_token entry, makes the non-v3 getSessionState
    // report LIMITED_LOGGED_IN.
    mCache.put("quick_access_token", accessToken)
    log("invalidate refresh token")
    saveRefreshToken(refreshToken)

    mTokensLogger.updateTokens(
        "partial access",
        accessToken,
        System.currentTimeMillis(),
        request,
        refreshToken
    )
  }

  override fun isSessionValid(): Boolean {
    // A limited session is never valid here, because the state must be LOGGED_IN.
    return getSessionState() == SessionState.LOGGED_IN && hasTimeLeft()
  }

  override fun getAccessToken(): String {
      val token = if (isOAuthV3Enabled) {
        tokenStore.getAccessToken()
      } else if (featureFlagManager.isFeatureEnabled(threeFaEnabledFeatureFlagName)) {
        // Falls back from the full token to the quick token, and with the 3FA flag also to
        // fallbackAccessToken; null at every step yields an empty string.
        mCache.get(
            String::class.java,
            "access_token"
        ) ?: mCache.get(
            String::class.java,
            "quick_access_token"
        ) ?: fallbackAccessToken
      } else {
        mCache.get(
            String::class.java,
            "access_token"
        ) ?: mCache.get(
            String::class.java,
            "quick_access_token"
        )
      }
      return token.orEmpty()
    }

  override fun getRefreshToken(): String {
      return if (isOAuthV3Enabled) {
        tokenStore.getRefreshToken().orEmpty()
      } else {
        mEncryptedRepository.getString(REFRESH_TOKEN_KEY, "")
      }
    }

  override fun getSessionState(): SessionManager.SessionState {
      if (isOAuthV3Enabled) {
        if (!tokenStore.getAccessToken().isNullOrBlank()) {
          return SessionManager.SessionState.LOGGED_IN
        }
        if (!tokenStore.getQuickAccessToken().isNullOrBlank()) {
          return SessionManager.SessionState.LIMITED_LOGGED_IN
        }
        return SessionManager.SessionState.LOGGED_OUT
      }
      // Outside OAuth v3, the state comes from cache presence: access_token gives LOGGED_IN, then
      // quick_access_token gives LIMITED_LOGGED_IN, and otherwise LOGGED_OUT.
      var environment = SessionManager.SessionState.LOGGED_OUT
      if (mCache.get(
              String::class.java, "access_token"
          ) != null
      ) {
        environment = SessionManager.SessionState.LOGGED_IN
      } else if (mCache.get(
              String::class.java, "quick_access_token"
          ) != null
      ) {
        environment = SessionManager.SessionState.LIMITED_LOGGED_IN
      }
      // The stored "tokenExpiresIn" defaults to now(), so without a stored value the strict
      // comparison fails and the cache-derived state is kept.
      return if (featureFlagManager.isFeatureEnabled(threeFaEnabledFeatureFlagName)
          && tokenExpiresAt != null
          && now() < repository.getLong("tokenExpiresIn", now())
      ) {
        SessionManager.SessionState.LOGGED_IN
      } else {
        environment
      }
    }

  override fun isLimitedLoggedIn(): Boolean {
      return if (mBankingMacUserAccountEnvironment?.isOAuthV3Enabled == true) {
        // Under the account environment's OAuth v3 flag, true only when the application component
        // is this instance.
        applicationProvider.getComponent() == this
      } else {
        true
      }
    }

  override fun isLoggedIn(): Boolean {
      // Logged in while the session is valid, and in the background for ten minutes after it
      // expired: a session that expired at 1,000,000 stays logged in until 1,600,000.
      return isSessionValid() || System.currentTimeMillis() - sessionExpiredAt <= TIMEOUT_ON_BACKGROUND
    }

  /**
   * Extends the session and keeps exactly one pending check: the earlier one is cancelled before a
   * fresh four-second check is scheduled.
   */
  override fun clearSession() {
    log("onUserInteractionWithScreen")
    extendSession()
    scheduledExecutor.cancel(checkRunnable)
    scheduledExecutor.schedule(checkRunnable, CHECK_TIME_MILLIS)
  }

  override fun removeSessionTimeOutListener(onSessionTimeOutListener: SessionTimeOutListener) {
    log("removeOnSessionTimeOutListener")
    synchronized(sessionTimeOutListeners) {
      sessionTimeOutListeners.remove(onSessionTimeOutListener)
      // With no listener left there is nobody to notify, so the periodic check stops.
      if (sessionTimeOutListeners.isEmpty()) {
        scheduledExecutor.cancel(checkRunnable)
      }
    }
  }

  override fun addSessionTimeOutListener(onSessionTimeOutListener: SessionTimeOutListener) {
    log("addOnSessionTimeOutListener")
    // The contains test keeps duplicates out, and added stays false for a listener that is already
    // registered.
    val added = synchronized(sessionTimeOutListeners) {
      !sessionTimeOutListeners.contains(onSessionTimeOutListener) &&
          sessionTimeOutListeners.add(onSessionTimeOutListener)
    }
    if (added) {
      scheduledExecutor.cancel(checkRunnable)
      // Runs one check synchronously before the session is extended, so a new listener is told at
      // once about a session that has already expired.
      checkSession()
      scheduledExecutor.execute(object: Runnable {
        override fun run() {
          extendSession()
        }
      })
    }
  }

  override fun refreshTokens(refreshToken: String, accessToken: String, request: String) {
    synchronized(this) {
      if (isOAuthV3Enabled) {
        log("invalidate refresh token")
        tokenStore.setRefreshToken(refreshToken)
        tokenStore.setAccessToken(accessToken)

        // Drops every pending task, including an earlier check, before the new expiry is written.
        scheduledExecutor.cancelAll()
        extendSession()
      } else {
        log("invalidate refresh token")
        saveRefreshToken(refreshToken)
        scheduledExecutor.cancelAll()
        log("invalidate access token")
        // Records when the full session was created.
        repository.putLong(
            SESSION_KEY,
            now()
        )
        mCache.put("access_token", accessToken)
        // Removing the quick token leaves access_token alone, so the state reads LOGGED_IN.
        mCache.remove("quick_access_token")
        extendSession()
      }
    }
    // Starts the check loop again; while the session is valid, each run schedules the next one
    // four seconds later.
    scheduledExecutor.execute(checkRunnable)

    mTokensLogger.updateTokens(
        "full access",
        accessToken,
        System.currentTimeMillis(),
        request,
        refreshToken
    )
  }

  /**
   * Replaces only the stored refresh token; access tokens and the expiry are left untouched.
   */
  override fun refreshSession(refreshToken: String) {
    log("force invalidate refresh token")
    saveRefreshToken(refreshToken)
  }

  open fun extendSession() {
    // Four minutes by default: extending at 1,000,000 stores 1,240,000. With the 3FA flag, a
    // non-null tokenExpiresAt is used as the duration instead.
    var expiresIn = 240000L // default 4 min
    if (featureFlagManager.isFeatureEnabled(threeFaEnabledFeatureFlagName)) {
      expiresIn = tokenExpiresAt ?: expiresIn
    }
    val expiresAt  = now() + expiresIn
    log("Expires in ${expiresIn}ms")
    repository.putLong(
        LAST_TIME_KEY, expiresAt
    )
  }

  override fun logout() {
    log("setAsDirty")
    mCache.reset()
    if (isOAuthV3Enabled) {
      clearTokens()
      // Also passes null to unlockWithPin on the account repository.
      mBankingMacUserAccountRepository?.unlockWithPin(null)
    }
  }

  override fun removeTokensByTag(tag: String) {
    this.tag = tag
  }

  /**
   * Records timeExpired so that isLoggedIn keeps reporting logged in for ten minutes after it,
   * even though the cache and tokens are cleared.
   */
  open fun expireSession(timeExpired: Long) {
    mCache.reset()

    repository.putLong(
        EXPIRED_KEY, timeExpired
    )

    if (isOAuthV3Enabled) {
      clearTokens()
      mBankingMacUserAccountRepository?.unlockWithPin(null)
    }
  }

  fun notifyListeners() {
    // The lock is held only while copying, and listeners run on the copy outside it, so a
    // listener never blocks add and remove on other threads.
    val listeners = synchronized(sessionTimeOutListeners) {
      sessionTimeOutListeners.toList()
    }
    for (listener in listeners) {
      listener.onSessionTimedOut()
    }
  }

  fun checkSession() {
    log("check")
    synchronized(this) {
      if (!isSessionValid()) {
        log("check expired")
        // Limited sessions always land here, since they are never valid, but their tokens are
        // kept; listeners are still told.
        if (getSessionState() != SessionManager.SessionState.LIMITED_LOGGED_IN) {
          logout()
        }
        notifyListeners()
      } else {
        log("check no expired executeDelayed")
        scheduledExecutor.schedule(checkRunnable, CHECK_TIME_MILLIS)
      }
    }
  }

  protected fun now(): Long {
    return System.currentTimeMillis()
  }

  /**
   * Discards text, so the log calls throughout produce no output.
   */
  protected fun log(text: String) {
  }

  override fun httpSessionTimedOut() {
    val timeInMills = System.currentTimeMillis()
    expireSession(timeInMills)
  }

  companion object {
    private const val SESSION_KEY = "sessionTimeCreated"
    private const val EXPIRED_KEY = "sessions_expired_at"
    private const val REFRESH_TOKEN_KEY = "refresh_token"
    private const val LAST_TIME_KEY = "last_time"
    /**
     * Interval between periodic session checks.
     */
    private const val CHECK_TIME_MILLIS = 4000L
    /**
     * Ten minutes: how long isLoggedIn stays true after a recorded expiry.
     */
    private const val TIMEOUT_ON_BACKGROUND = 600000L
  }

  /**
   * Holds each token only in encrypted form, encrypting on set and decrypting on every get; a null
   * value is stored and returned as null without calling the encryptor.
   */
  class TokenStore(private val encryption: Encryptor) : Serializable {
    private var accessToken: String? = null
    private var quickAccessToken: String? = null
    private var refreshToken: String? = null

    fun getAccessToken(): String? {
      return accessToken?.let { encryption.decrypt(it) }
    }

    fun getQuickAccessToken(): String? {
      return quickAccessToken?.let { encryption.decrypt(it) }
    }

    fun getRefreshToken(): String? {
      return refreshToken?.let { encryption.decrypt(it) }
    }

    fun setAccessToken(value: String?) {
      this.accessToken = value?.let { encryption.encrypt(it) }
    }

    fun setQuickAccessToken(value: String?) {
      this.quickAccessToken = value?.let { encryption.encrypt(it) }
    }

    fun setRefreshToken(value: String?) {
      this.refreshToken = value?.let { encryption.encrypt(it) }
    }

  }
}
