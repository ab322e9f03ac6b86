/*
 * Decides where the app goes right after launch and starts that screen. onAttach records a launch
 * event, then in a coroutine tries a quick profile-switch login. It then checks the session, pay
 * support and login state to open the pay screen, route a notification payload, or run the Play
 * Services and minimum-version checks that lead to login, welcome or dashboard. routeNotification
 * is an ordered when over the NavigationPayload and the notification category, where the first
 * matching branch wins and most failures fall back to the dashboard. Rx subscriptions made while
 * routing are handed to addToComposite.
 */
package launch.presenter

import android.content.Intent
import accounts2.AccountApi
import accounts2.isPartialMatch
import analytics2.Analytics
import app.account.MacUserAccountRepository
import app.auth.UserService2
import app.core.ApiException2
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.TypedPreferences
import app.core.nullIfBlank
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isNotifications3Enabled
import app.analytics.AppAnalytics
import app.data.EncryptedRepository
import app.geofence.GeofenceClickNotificationEvent
import app.inapp.InAppCardService
import app.intents.ActivityIntentFactory
import app.intents2.IntentNavigator
import app.navigation2.IntentNavigationView
import app.notification.service.NotificationService2
import app.rx.AnalyticsSingleObserver
import app.session.SessionManager
import app.shortcuts.ShortcutRefresher
import app.timezone.CountryLookup
import app.token.TokenProvider
import app.util3.ContextUtils
import au.com.valrevan.authentication.view.activity.LoginWithPinActivity
import au.com.valrevan.authentication.view.activity.ValrevanLoginWithMacActivity
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.InAppCardVerificationDetails
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.notification.model.GeofenceAirportNotification
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.repository.support.model.toFullViewScope
import au.com.valrevan.repository.user.repository.AuthorisationRepository
import au.com.valrevan.transaction.view.activity.TransactionDetailsActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.valrevan.service.api.consents.model.toConsentType
import com.valrevan.service.api.tpa.model.toTpaConsentType
import reactive.Scheduler
import arrow.core.Either
import w3.error
import logging.Logger2
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.launch
import io.reactivex.Single
import io.reactivex.disposables.Disposable

/**
 * Launch presenter built from its collaborators. The two Boolean switches gate the
 * transaction-details route and the welcome screen, and tempRepository is only used in init, so it
 * is not kept as a field.
 */
class LaunchPresenterImpl (
  private val activity: android.app.Activity,
  private val userModel: UserService2,
  private val appRepository: TypedPreferences,
  private val rsaRepository: TokenProvider,
  private val macUserAccountEnvironment: MBankingMacUserAccountEnvironment,
  private val mBankingMacUserAccountRepository: MacUserAccountRepository,
  private val authorisationRepository: AuthorisationRepository,
  private val sessionManager: SessionManager,
  private val remoteConfig: KeyValueStore2,
  private val accountsRepository: AccountApi,
  private val androidPayRepository: InAppCardService,
  private val notificationRepository: NotificationService2,
  tempRepository: EncryptedRepository,
  private val navigation: NavigationPayload,
  private val category: String?,
  private val analytics: Analytics,
  private val uischeduler: io.reactivex.Scheduler,
  private val shortcutProvider: ShortcutRefresher,
  private val canForwardToTransactionDetails: Boolean,
  private val isNtbEnabled: Boolean,
  private val locationProvider: CountryLookup,
  private val featureFlagManager: FeatureFlags,
  private val mBankingAppNavigator: IntentNavigator,
  private val mboAppNavigator: ActivityIntentFactory,
) : GeofenceAirportNotificationPresenter() {

  /**
   * A banking deep link (the pay app's card activation) keeps its action and data as the card's
   * verification details, which the Android Pay screen reads. The !! throws during construction
   * if either is missing.
   */
  init {
    if (navigation.isBankingDeepLink()) {
      androidPayRepository.verificationDetails =
        InAppCardVerificationDetails(
          navigation.action!!,
          navigation.androidPayData!!
        )
    } else {
      androidPayRepository.refresh()
    }
    // Runs on both branches, so every new presenter starts with this repository reset.
    tempRepository.reset()
  }

  override fun onAttach(view: IntentNavigationView) {
    super.onAttach(view)
    analytics.trackEvent(
      AppAnalytics.AppLaunchEvent(locationProvider.getCountry()?.countryName ?: "N/A")
    )

    // The quick login runs first so that the session check below can already see a restored
    // session; the shortcut refresh runs last, after whichever branch was taken.
    presenterScope.launch {
      quickLoginIfQuickProfileSwitchEnabled()
      if (sessionManager.isSessionValid()) {
        // With a valid session, pay support takes precedence over notification routing.
        if (androidPayRepository.isAndroidPaySupported()) {
          view.startActivityDelayed(mBankingAppNavigator.openAndroidPay(), 0L)
        } else if (isLoggedIn()) {
          routeNotification()
        } else {
          // A valid session without a logged-in user is ended here, and the user is then handled
          // the same way as having no session.
          sessionManager.logout()
          checkAppRequirements()
        }
      } else {
        checkAppRequirements()
      }
      shortcutProvider.refresh()
    }
  }

  /**
   * Throws ApiException2 when the payload has no account number; inside Single.fromCallable this
   * becomes onError, which opens the dashboard.
   */
  private fun fetchNotificationAccountNumber(): String =
    navigation.notificationAccountNumber
      ?: throw ApiException2("Notification Account number is null")

  /**
   * An account matches when the notification number partially matches either its id or its account
   * number.
   */
  private fun matchesAccount(
    fullAccountNumber: String,
    it: Account
  ): Boolean =
    fullAccountNumber.isPartialMatch(it.id) ||
      fullAccountNumber.isPartialMatch(it.accountNumber)

  /**
   * A resource id takes priority over BSB and number. The BSB route needs both values, and when
   * neither route applies every account is rejected, so the lookup finds nothing.
   */
  private fun isMatchingAccount(it: Account): Boolean {
    val resourceId = navigation.notificationResourceId
    val bsb = navigation.notificationAccountBsb
    val accountNumber = navigation.notificationAccountNumber
    return when {
      resourceId != null -> it.resourceId == resourceId
      bsb != null && accountNumber != null ->
        it.mBsb == bsb && it.accountNumber == accountNumber
      else -> false
    }
  }

  /**
   * Any lookup failure is tracked and the user lands on the dashboard variant for the current
   * environment.
   */
  private fun logAccountError(it: Throwable) {
    analytics.trackThrowable(it)
    openDashboard(macUserAccountEnvironment.isMbo())
  }

  private fun showAccountDetails(account: Account) {
    val intent = mBankingAppNavigator.openManageCard(account)
    view?.startActivityDelayed(intent, 0L)
  }

  /**
   * Restores the session after a profile switch when the navigation payload marks the user as
   * logged in and there is no valid session yet. Failures are only logged.
   */
  private suspend fun quickLoginIfQuickProfileSwitchEnabled() {
    try {
      val profileSwitchStatus: NavigationPayload.ProfileSwitchStatus? = navigation.profileSwitchStatus

      // All six conditions must hold, and the && chain stops evaluating at the first false one.
      val shouldTryQuickProfileSwitch = isLoggedIn()
        && profileSwitchStatus != null
        && profileSwitchStatus.isProfileSwitched
        && profileSwitchStatus.isLoggedIn == true
        && !sessionManager.isSessionValid()
        && mBankingMacUserAccountRepository.isUnlocked()

      if (shouldTryQuickProfileSwitch) {
        // A missing mac or business channel abandons the switch without logging anything.
        val mac = macUserAccountEnvironment.mac
          ?: return
        val scope = macUserAccountEnvironment.businessChannel
          ?: return
        // A blank stored mac is treated like no mac, so it falls through to the biometric check.
        val activeMac = mBankingMacUserAccountRepository.getActiveMac()?.nullIfBlank()

        // A stored active mac authorises with the PIN route; without one, the RSA token is used
        // only if biometric login is possible; otherwise nothing is attempted.
        val authenticationResult = if (activeMac != null) {
          authorisationRepository
            .authoriseLoginWithPin(
              mac,
              scope.toFullViewScope(),
              activeMac,
              rsaRepository.getToken()
            ).await()
        } else if (userModel.canLoginWithBiometric()) {
          authorisationRepository
            .authoriseLoginWithRsa(
              mac,
              scope.toFullViewScope(),
              rsaRepository.getToken()
            ).await()
        } else {
          return
        }
        // A Right result needs no action here; the session check that follows in onAttach decides
        // the route.
        if (authenticationResult is Either.Left) {
          Logger2.logError(authenticationResult.error)
        }
      }
    } catch (t: Throwable) {
      // Any exception, including those from await, is logged so that launch routing still
      // continues.
      Logger2.logFailure(t, "Quick profile switch failed")
    }
  }

  /**
   * Removes stored flags before the user is sent on to the login screen.
   * */
  private fun clearOnboardingFlags() {
    appRepository.remove("KEY_IS_BIOMETRIC_ENABLED")
    appRepository.remove("HasShowMeltaTecAcknowledgement")
    appRepository.remove("ConsentLocationServices")
    appRepository.remove("HintLocationServices2")
    appRepository.remove("WhatsNewHasSeenStatus")
    appRepository.remove("WhatsNewHasSeenStatus_BB")
  }

  private fun openLoginScreen() {
    // OAuth v3 uses the navigator's login intent; otherwise the MAC login activity is started
    // directly.
    val intent = if (macUserAccountEnvironment.isOAuthV3Enabled) {
      mBankingAppNavigator.openLoginRegisterMac()
    } else {
      Intent(activity, ValrevanLoginWithMacActivity::class.java)
    }
    view?.startWithSceneTransition(intent)
  }

  /**
   * The flag chooses the dashboard intent factory, with true giving the MBO dashboard.
   */
  private fun openDashboard(isMbo: Boolean) {
    val intent = if (isMbo) {
      mboAppNavigator.buildDashboardIntent()
    } else {
      Intent(activity, DashboardActivity::class.java)
    }
    view?.startActivityDelayed(intent, 0L)
  }

  private fun openAlerts() {
    val intent = DashboardActivity.createIntentForAction(
      activity,
      DashboardActivity.DashboardAction.SelectDashboardOption(DashboardActivity.TabItem.NOTIFICATIONS)
    )
    // The alert id extra is added only with the notifications flag, and its value can be null.
    if (featureFlagManager.isNotifications3Enabled()) {
      intent.putExtra(
        "AUTO_OPEN_ALERT_ID",
        navigation.bellNotificationId
      )
    }
    view?.startActivityDelayed(intent, 0L)
  }

  /**
   * The first true branch wins, so order matters: a payload with both an href id and an account
   * number goes to transaction details when forwarding is allowed. Unmatched payloads open the
   * dashboard.
   */
  private fun routeNotification() {
    when {
      (canForwardToTransactionDetails && navigation.hasHrefId()) -> {
        // No scheduler is given, so the callable runs on the subscribing thread and a missing
        // number is delivered to onError.
        val number: Single<String> = Single.fromCallable { fetchNotificationAccountNumber() }
        number.subscribe(object : AnalyticsSingleObserver<String>(analytics) {
          override fun onSuccess(fullAccountNumber: String) {
            when {
              // With a valid session the transaction details open only when an href id exists;
              // without a session the PIN login screen gets the href id and account number to
              // continue with.
              sessionManager.isSessionValid() -> {
                navigation.hrefId?.let {
                  val intent = TransactionDetailsActivity.newAccountIntent(
                    activity,
                    it,
                    fullAccountNumber,
                    TransactionDetailsActivity.TransactionDetailsEntry.NOTIFICATION
                  )
                  view?.startActivityDelayed(intent, 0L)
                }
              }
              else -> view?.startActivityDelayed(
                LoginWithPinActivity.createIntent(
                  activity,
                  navigation.hrefId,
                  fullAccountNumber
                ),
                0L
              )
            }
          }

          override fun onError(e: Throwable) {
            super.onError(e)
            analytics?.trackThrowable(e)
            // Failures fall back to the dashboard for the current environment.
            openDashboard(macUserAccountEnvironment.isMbo())
          }

          override fun onSubscribe(d: Disposable) {
            addToComposite(d)
          }
        })
      }
      navigation.hasNotificationAccountNumber() -> {
        val fullAccountNumber: String =
          navigation.notificationAccountNumber!!
        accountsRepository
          .findAccountWhere {
            matchesAccount(fullAccountNumber, it)
          }
          .observeOn(uischeduler)
          .subscribe(object : AnalyticsSingleObserver<Account>(analytics) {
            override fun onSuccess(account: Account) {
              val intent = mBankingAppNavigator.openAccountDetails(account)
              view?.startActivityDelayed(intent, 0L)
            }

            override fun onError(e: Throwable) {
              super.onError(e)
              analytics?.trackThrowable(e)
              openDashboard(macUserAccountEnvironment.isMbo())
            }

            override fun onSubscribe(d: Disposable) {
              addToComposite(d)
            }
          })
      }
      // Gift card purchase or redemption categories open the catalogue with true.
      notificationRepository.isGiftCardPurchaseOrRedemption(category) -> {
        view?.startActivityDelayed(
          mBankingAppNavigator.openCatalogue(
            true
          ),
          0L
        )
      }
      navigation.isForwardToTrip() -> {
        val intent = mBankingAppNavigator.openTrip()
        view?.startActivityDelayed(intent, 0L)
      }
      // Needs both the rate review flag and a reprice id; the dashboard and then the outcome
      // screen are opened, in that order.
      featureFlagManager.isFeatureEnabled(FeatureFlag.VARIABLE_RATE_REVIEW.flagName)
        && navigation.vrrRepriceId != null -> {
        val intent = mBankingAppNavigator.openRateReviewOutcome(navigation.vrrRepriceId)

        view?.openScreen(Intent(activity, DashboardActivity::class.java))
        view?.openScreen(intent)
      }
      macUserAccountEnvironment.isOAuthV3Enabled &&
        navigation.fetchAuthCode -> {
        // Keeps only stored macs that the payload did not list as already existing. Example:
        // stored {A, B, C} minus payload {A} gives {B, C}, a count of 2, which opens the chooser.
        val existingMacs = mBankingMacUserAccountRepository.getAllMBankingMacUserAccounts()
          .map { it.mac }
          .toSet()
          .minus(navigation.existingMacs)

        when {
          existingMacs.count() > 1 -> view?.openScreen(
            mBankingAppNavigator.openAddWhichMacToAuthenticator(existingMacs)
          )
          else -> {
            // With zero or one new mac, the single mac is used unless it equals the current
            // environment mac; an empty set also gives null and leads to the dashboard.
            val mac = existingMacs.firstOrNull()
              .takeIf { it != macUserAccountEnvironment.mac }
            if (mac != null) {
              // The business channel comes from the first profile of that mac that is marked as
              // added.
              val businessChannel =
                mBankingMacUserAccountRepository.getMacUserAccount(mac)
                  ?.channelProfiles
                  ?.firstOrNull { it.isProfileAdded }
                  ?.businessChannel

              when (businessChannel) {
                null -> {
                  Logger2.logError(IllegalStateException("mac should have at least 1 added profile"))
                  openDashboard(macUserAccountEnvironment.isMbo())
                }
                else -> {
                  mBankingMacUserAccountRepository.hasBusinessChannel(
                    mac,
                    businessChannel
                  )
                  // A BB channel opens the MBO dashboard intent, and any other channel opens the
                  // standard dashboard.
                  openDashboard(businessChannel == UserBusinessChannel.BB)
                }
              }
            } else {
              openDashboard(macUserAccountEnvironment.isMbo())
            }
          }
        }
      }
      // Messaging notifications need both the category and a conversation id.
      category == "salesforce_messaging" &&
        navigation.conversationId != null-> {
        Logger2.tag(TAG).log(
          "User clicked push notification - convId=${navigation.conversationId}, launcher=Q_PUSH_NOTIFICATION"
        )

        // The Q_CHAT flag picks the Q chat screen with a push-notification launcher; otherwise the
        // MIAW chat opens with the conversation id.
        val intent = when {
          featureFlagManager.isFeatureEnabled(FeatureFlag.Q_CHAT.flagName) ->
            mBankingAppNavigator.openChat("Q_PUSH_NOTIFICATION", navigation.conversationId)
          else -> mBankingAppNavigator.openMiawChat(pushConversationId = navigation.conversationId)
        }

        // A null intent opens nothing, so this branch then leaves the user on the launch screen.
        intent?.let {
          view?.openScreen(it)
        }
      }
      // KYC refresh notifications route only when an alert id is present; otherwise later branches
      // are tried.
      category == "kyc_refresh" && navigation.alertId != null -> {
        view?.startActivityDelayed(mBankingAppNavigator.openKycOccupation(navigation.alertId), 0L)
      }
      category == "go_alerts" -> {
        openAlerts()
      }
      category == "go_manage_card" -> {
        // The lookup disposable is kept via addToComposite. A match opens manage card, and an
        // error tracks it and opens the dashboard.
        addToComposite(
          accountsRepository
            .findAccountWhere {
              isMatchingAccount(it)
            }
            .observeOn(uischeduler)
            .subscribe(
              onError = { logAccountError(it) },
              onSuccess = { showAccountDetails(it) }
            )
        )
      }
      // The consent id is used as the account id for the consent screens.
      category == "go_to_consent_details" ->{
        val accountId = navigation.notificationConsentId
        // The third-party authority flag chooses which consent-type conversion and screen are
        // used; a missing id or an unconvertible type opens the dashboard.
        if(featureFlagManager.isFeatureEnabled(FeatureFlag.THIRD_PARTY_AUTHORITY.flagName)){
          val consentType = navigation.notificationConsentType?.toTpaConsentType()
          if (accountId != null && consentType != null) {
            view?.startActivityDelayed(mBankingAppNavigator.openTpaConsent(accountId, consentType), 0L)
          } else {
            openDashboard(macUserAccountEnvironment.isMbo())
          }
        }else{
          val consentType = navigation.notificationConsentType?.toConsentType()
          if (accountId != null && consentType != null) {
            view?.startActivityDelayed(mBankingAppNavigator.openCdrConsentDetails(accountId, consentType), 0L)
          } else {
            openDashboard(macUserAccountEnvironment.isMbo())
          }
        }
      }
      else -> openDashboard(macUserAccountEnvironment.isMbo())
    }
  }

  /**
   * Under OAuth v3 a known mac is enough; otherwise PIN login must be enabled and the session
   * active.
   */
  private fun isLoggedIn() =
    if (macUserAccountEnvironment.isOAuthV3Enabled) {
      macUserAccountEnvironment.mac != null
    } else {
      userModel.isPinEnabled() && userModel.isSessionActive()
    }

  /**
   * Either check failing stops routing here, and each check shows its own dialog, report or
   * upgrade screen.
   */
  private fun checkAppRequirements() {
    if (isPlayServicesAvailable() && isAppUpToDate()) {
      routeAfterLaunch()
    }
  }

  private fun isPlayServicesAvailable(): Boolean {
    val resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity)
    val isSupported = resultCode == ConnectionResult.SUCCESS
    if (!isSupported) {
      // A resolvable error shows Google's error dialog; an unresolvable one is only reported. Both
      // cases return false.
      if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode)) {
        GoogleApiAvailability.getInstance().getErrorDialog(activity, resultCode, 9000)
          ?.show()
      } else {
        Logger2.tag(TAG).report("This device is not supported.")
      }
    }
    return isSupported
  }

  private fun isAppUpToDate(): Boolean {
    // The minimum supported version code comes from remote config.
    val supportedMinimumVersion = remoteConfig.getLong("app_force_upgrade")
    val currentVersion: Long? = ContextUtils.getOwnPackageInfo(activity)
      ?.let { ContextUtils.getVersionCode(it) }

    // A missing own version code counts as up to date, so routing continues. Example: with a
    // minimum of 500, a current code of 480 returns false and shows the forced upgrade; 500
    // passes.
    return if (currentVersion == null) {
      Logger2.logMessage("the app should always be able to retrieve its own version code.")
      true
    } else {
      (currentVersion >= supportedMinimumVersion).also {
        if (!it) {
          view?.showForcedUpgrade()
        }
      }
    }
  }

  private fun routeAfterLaunch() {
    // Does nothing when the view has detached before the checks finished.
    if (isViewAttached) {
      if (isLoggedIn()) {
        // A logged-in user on a pay-supported device goes to PIN login; otherwise the notification
        // payload is routed.
        if (!androidPayRepository.isAndroidPaySupported()) {
          routeNotification()
        } else {
          view?.startActivityDelayed(Intent(activity, LoginWithPinActivity::class.java), 0L)
        }
      } else {
        clearOnboardingFlags()
        // The forward-to-login flag wins over the welcome screen; without either, the login screen
        // opens.
        when {
          navigation.isForwardToLogin() -> openLoginScreen()
          isNtbEnabled -> view?.showWelcome()
          else -> openLoginScreen()
        }
      }
    }
  }

  override fun handleGeofenceAirportNotification(geofenceAirportNotification: GeofenceAirportNotification) {
    // Always records one click event without a mac.
    analytics.trackEvent(GeofenceClickNotificationEvent(withMac = false, geofenceName = geofenceAirportNotification.geofenceId))

    // With the extra analytics flag on, a second event is recorded with withMac set to true, so
    // one click produces two events.
    if (featureFlagManager.isFeatureEnabled(FeatureFlag.TRAVEL_PLAN_GEOFENCING_EXTRA_ANALYTICS.flagName)) {
      analytics.trackEvent(GeofenceClickNotificationEvent(withMac = true, geofenceName = geofenceAirportNotification.geofenceId))
    }
  }

  companion object {
    /**
     * Simple class name used as the logging tag for this presenter.
     */
    private val TAG = LaunchPresenterImpl::class.java.simpleName
  }
}
