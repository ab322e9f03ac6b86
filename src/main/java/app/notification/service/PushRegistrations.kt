package app.notification.service

import au.com.valrevan.repository.accounts.model.Account
import io.reactivex.Completable

/** Registers every account in [accounts] for push notifications, with no mac. */
fun PushRegistrationService.registerForPushNotifications(accounts: List<Account>, jwtToken: String): Completable =
    registerAccountsToPushNotification(accounts, jwtToken)
