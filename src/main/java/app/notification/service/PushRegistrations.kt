package app.notification.service

import au.com.valrevan.repository.accounts.model.Account
import fu.b_2

/** Registers every account in [accounts] for push notifications, with no mac. */
fun PushRegistrationService.registerForPushNotifications(accounts: List<Account>, jwtToken: String): b_2 =
    registerAccountsToPushNotification(accounts, jwtToken)
