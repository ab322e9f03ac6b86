/*
 * Declares push registration: checking whether the user is registered, registering accounts with a
 * token and an optional mac, and a default helper that pulls installation ids out of a
 * registered-devices list.
 */
package app.notification.service

import au.com.valrevan.repository.accounts.model.Account

import com.valrevan.service.api.gcm.model.RegisteredDevicesToPushNotificationDto

import app.option.Option
import io.reactivex.Completable
import io.reactivex.Single

interface PushRegistrationService {

    /**
     * Keeps only entries whose enabled is exactly true, so null counts as off, and turns a missing
     * installationId into an empty string; a null list gives an empty result. For example, (true,
     * "a"), (null, "b"), (true, null) yields ["a", ""].
     */
    fun getInstallationIdsFromTokenList(gcmTokenListDto: RegisteredDevicesToPushNotificationDto?): List<String> {
        return gcmTokenListDto?.filter {
            it.enabled == true
        }
            ?.map {
                it.installationId ?: ""
            } ?: listOf()
    }

    /**
     * Emits an Option rather than a bare Boolean; isForAuthenticator defaults to false.
     */
    fun isUserPushRegistered(isForAuthenticator: Boolean = false): Single<Option<Boolean>>

    fun registerAccountsToPushNotification(
        accountList: List<Account>,
        jwtToken: String,
        mac: String? = null
    ): Completable

    companion object PushRegistrationServiceHolder {
        /** Registers every account in [accountList] for push notifications through [service]. */
        fun register(service: PushRegistrationService, accountList: List<Account>, jwtToken: String): Completable =
            service.registerAccountsToPushNotification(accountList, jwtToken)
    }
}
