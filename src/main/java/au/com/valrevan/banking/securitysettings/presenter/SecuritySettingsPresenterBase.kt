/*
 * Gathers the raw security data shown on a settings screen and turns it into a score and view
 * items. Three Single chains are held as fields: one for the security level preference, one for
 * the count of registered browsers, and one for an agreement built from two notification statuses
 * and whether the authenticator app is installed. Each chain turns an error into an item built
 * from the throwable, so one failing source does not fail the zip in combineRawData. Subclasses
 * call combineRawData and then mapToViewItems, which needs an attached view, and can pass the same
 * raw list to scorePercent.
 */
package au.com.valrevan.banking.securitysettings.presenter

import app.authenticator.AuthenticatorAppProvider
import app.errors2.BaseErrorHandler
import app.notification.service.NotificationService2
import app.notification.service.NotificationStatus
import app.rx.justSingle
import app.securitysettings.SecuritySettingsRepository
import au.com.valrevan.banking.securitysettings.view.item.SecuritySettingsItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.mvp.Presenter
import connecteddevices.SecurityLevelItem
import connecteddevices.SecurityRawData
import connecteddevices.SuccessAgreement
import connecteddevices.TrustedBrowsersItemProvider
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function3
import hu.akarnokd.rxjava3.bridge.RxJavaBridge

/**
 * Base class to provide common data used by the security settings presenters.
 */
abstract class SecuritySettingsPresenterBase<V : MvpView>(
        notificationRepository: NotificationService2,
        securitySettingsRepository: SecuritySettingsRepository,
        private val authenticatorSetupRepository: AuthenticatorAppProvider,
        private val errorHandler: BaseErrorHandler
) : Presenter<V>() {

    companion object {

        /**
         * Returns the share of satisfied items as a whole percent, rounded down by integer
         * division. For example, four items with three satisfied give 300 / 4 = 75. If any
         * SecurityLevelItem has level "Ultimate", unsatisfied TrustedBrowsersItemProvider entries
         * are dropped first, so the same list with its one unsatisfied browser item gives 3 of 3 =
         * 100.
         */
        fun scorePercent(items: List<SecurityRawData>): Int {
            val hasUltimateLevel = items.any {
                it is SecurityLevelItem
                        && it.securityLevel == "Ultimate"
            }
            val scorableItems = items.filter {
                if (hasUltimateLevel) {
                    if (it is TrustedBrowsersItemProvider) {
                        // With the ultimate level, unsatisfied trusted browsers are left out of the score.
                        it.isSatisfied()
                    } else true
                } else true
            }
            val totalItems = scorableItems.size
            val passedItems = scorableItems.filter { it.isSatisfied() }

            // With no scorable items the result is 0, which avoids a division by zero.
            return if (totalItems > 0) {
                (passedItems.size * 100) / totalItems
            } else 0
        }
    }

    /**
     * Reads the SECURITY_LEVEL preference. A failure becomes a SecurityLevelItem made from the
     * error rather than an error signal reaching the zip.
     */
    private val securityLevel: Single<SecurityLevelItem> = RxJavaBridge.toV3Single(securitySettingsRepository
            .getSecurityPreference("SECURITY_LEVEL"))
            .map { SecurityLevelItem(it) }
            .onErrorReturn { SecurityLevelItem(it) }

    /**
     * Only the size of the registered browser list is kept for scoring.
     */
    private val registeredBrowsers: Single<TrustedBrowsersItemProvider> = RxJavaBridge.toV3Single(securitySettingsRepository
            .getRegisteredBrowsers())
            .map { TrustedBrowsersItemProvider(it.registeredBrowserList.size) }
            .onErrorReturn { TrustedBrowsersItemProvider(it) }

    /**
     * The first SuccessAgreement value is true only when the statuses for false and true are both
     * DisabledStatus. The second value is 2 when the authenticator app is installed and 1
     * otherwise.
     */
    private val securityStatus: Single<SuccessAgreement> = Single.zip(
            RxJavaBridge.toV3Single(notificationRepository.getNotificationStatus(false)),
            RxJavaBridge.toV3Single(notificationRepository.getNotificationStatus(true)),
            authAppInstalledStream(),
            Function3 { mbankingRegisteredStatus: NotificationStatus,
                        authenticatorRegisteredStatus: NotificationStatus,
                        isAuthAppInstalled: Boolean ->
                SuccessAgreement(mbankingRegisteredStatus is NotificationStatus.DisabledStatus
                        && authenticatorRegisteredStatus is NotificationStatus.DisabledStatus,
                        if (isAuthAppInstalled) 2 else 1)
            })
            .onErrorReturn { SuccessAgreement(it) }


    /**
     * The view is read once, when this method is called, not when the Single runs. With no view
     * attached, the upstream is ignored and a Single of an empty list is returned.
     */
    fun Single<List<SecurityRawData>>.mapToViewItems(): Single<List<SecuritySettingsItem>> {
        val currentView = view
        if (currentView != null) {
            return map { rawDataList -> rawDataList.map { it.toSecuritySettingsItem(currentView, errorHandler) } }
        }
        return Single.just(emptyList())
    }

    fun combineRawData(): Single<List<SecurityRawData>> {

        val sources = listOf(
                securityLevel,
                registeredBrowsers,
                securityStatus)
        // The combiner receives the three results as an array in the order of sources (level,
        // browsers, status), so it is cast to the raw-data list type.
        return Single.zip(sources) {
            it.toList() as List<SecurityRawData>
        }
    }


    /**
     * Deferred so that the authenticator check runs at each subscription rather than while the
     * field initialisers run.
     */
    private fun authAppInstalledStream():
            Single<Boolean> = Single.defer {
        RxJavaBridge.toV3Single(authenticatorSetupRepository.isAuthenticatorAppInstalled().justSingle())
    }
}
